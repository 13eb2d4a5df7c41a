/*
 * Serializable data holder for an id, a code and its display name, a creation time string, two
 * integer fields and a remark, each with a plain getter and setter and no logic. Serializable lets
 * an instance travel inside an Intent or Bundle.
 */
package com.peltavio.xxy.main.my.fav.bean;

import java.io.Serializable;

public class GoodsFavTypeBean implements Serializable {

    private int id;
    private String kc_code;
    private String kc_code_name;
    private String create_time;
    /**
     * Both int fields default to 0 when the source gives no value.
     */
    private int enable;
    private int itype;
    private String Remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKc_code() {
        return kc_code;
    }

    public void setKc_code(String kc_code) {
        this.kc_code = kc_code;
    }

    public String getKc_code_name() {
        return kc_code_name;
    }

    public void setKc_code_name(String kc_code_name) {
        this.kc_code_name = kc_code_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * The parameter differs from the field only by case, so the assignment needs no this
     * qualifier.
     */
    public void setRemark(String remark) {
        Remark = remark;
    }
}
