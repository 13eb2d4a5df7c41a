/*
 * Holds one first-level course: its title, explanation, regular and special price, code,
 * timestamps, discount, parent id, episode count, course type, VIP flag and poster URL, each read
 * and written through a plain getter and setter. Because it is Serializable, it can be passed
 * whole in an Intent or Bundle. PayViewGeneralAdapter shows kc_title and kc_price, and
 * GeneralTypeExpandAdapter reads isVip to decide which lessons are locked.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type.bean;

import java.io.Serializable;

/**
 * 21世纪通识体系课程
 * 一级
 */
public class GeneralBeanOne implements Serializable{

    /**
     * id : id
     * kc_title : 课程标题
     * kc_explain : 课程说明
     * kc_price : 课程价格
     * kc_sprice : 优惠价
     * kc_shop_num : 优惠码
     * create_time : 创建时间
     * update_time : 修改时间
     * discount : 折数
     * parent_id : 父课程id
     * kc_num : 总共集数
     * is_delete_type : 课程类型 0 普通，1 vip，2 体验课
     * isVip : 在总体系一下的对应代码 1 是vip
     * kc_bill_url : 海报对应url
     */

    private String id;
    private String kc_title;
    private String kc_explain;
    /**
     * Prices and discount are doubles with no rounding here, so 99.0 keeps its decimal when
     * concatenated into text.
     */
    private double kc_price;
    private double kc_sprice;
    private String kc_shop_num;
    private String create_time;
    private String update_time;
    private double discount;
    private String parent_id;
    /**
     * Stored as given; nothing in this class ties it to the size of any lesson list.
     */
    private int kc_num;
    private int is_delete_type;
    /**
     * GeneralTypeExpandAdapter counts only the value 1 as VIP. Any other value, including the
     * default 0, locks every lesson except the first one of the first group.
     */
    private int isVip;
    /**
     * Kept as a plain String, with no format check.
     */
    private String kc_bill_url;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKc_title() {
        return kc_title;
    }

    public void setKc_title(String kc_title) {
        this.kc_title = kc_title;
    }

    public String getKc_explain() {
        return kc_explain;
    }

    public void setKc_explain(String kc_explain) {
        this.kc_explain = kc_explain;
    }

    public double getKc_price() {
        return kc_price;
    }

    public void setKc_price(double kc_price) {
        this.kc_price = kc_price;
    }

    public double getKc_sprice() {
        return kc_sprice;
    }

    public void setKc_sprice(double kc_sprice) {
        this.kc_sprice = kc_sprice;
    }

    public String getKc_shop_num() {
        return kc_shop_num;
    }

    public void setKc_shop_num(String kc_shop_num) {
        this.kc_shop_num = kc_shop_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getKc_num() {
        return kc_num;
    }

    public void setKc_num(int kc_num) {
        this.kc_num = kc_num;
    }

    public int getIs_delete_type() {
        return is_delete_type;
    }

    public void setIs_delete_type(int is_delete_type) {
        this.is_delete_type = is_delete_type;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getKc_bill_url() {
        return kc_bill_url;
    }

    public void setKc_bill_url(String kc_bill_url) {
        this.kc_bill_url = kc_bill_url;
    }


}
