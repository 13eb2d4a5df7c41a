/*
 * Holds one record with an int id and four strings (kc_code, kc_code_name, create_time, enable),
 * exposed only through getters and setters, plus a toString for printing.
 */
package com.peltavio.xxy.main.my.order_pay.bean;

public class OrderPayedTitleBean {
    private int id;
    private String kc_code;
    private String kc_code_name;
    private String create_time;
    private String enable;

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

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        // The output starts with "OrderPayedBean{" and lists the fields in declaration order, with
        // string values in single quotes and null strings printed as null.
        return "OrderPayedBean{" +
                "id=" + id +
                ", kc_code='" + kc_code + '\'' +
                ", kc_code_name='" + kc_code_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", enable='" + enable + '\'' +
                '}';
    }
}
