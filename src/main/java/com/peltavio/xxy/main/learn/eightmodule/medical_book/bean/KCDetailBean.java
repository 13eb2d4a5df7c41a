/*
 * Holds the detail record of one item as a plain serializable object: a flat set of private
 * fields, each read and written only through its own getter and setter pair, with no checks,
 * conversion or links between fields. Numeric fields start at zero and text fields at null until
 * set, so a reader cannot tell an unset price from a price of zero. Another class in this document
 * keeps one instance of it as its data field.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.bean;

import java.io.Serializable;

/**
 * Serializable covers the whole object because every field is an int, a double or a String.
 */
public class KCDetailBean implements Serializable {

    /**
     * Stays 0 until setId is called; no value is reserved to mean missing.
     */
    private int id;
    private String kc_title;
    private String kc_explain;
    /**
     * The three amounts kc_price, kc_sprice and discountPrice are held as double; each is set on
     * its own and none is computed from another.
     */
    private double kc_price;
    private String kc_image_url;
    private double kc_sprice;
    /**
     * Kept as text, so kc_shop_num, kc_code, kc_book_id and department_id are passed through
     * unparsed and may hold any string, including null.
     */
    private String kc_shop_num;
    private String kc_code;
    private String kc_book_id;
    private String department_id;
    private String author;
    private String press;
    private String kc_bill_url;
    private String kc_app_ename;
    private double discountPrice;

    private String att_url;
    private String att_name;
    private String kc_more_url;
    private String kc_bills_detail_url;
    private String outTradeNo;
    private String subjectName;
    private String departmentName;

    /**
     * kc_file_type and kcFileType below are two separate fields with separate accessors; setting
     * one leaves the other unchanged, so code must read the same one it wrote.
     */
    private String kc_file_type;
    private String kcFileType;
    private String parentName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getKc_image_url() {
        return kc_image_url;
    }

    public void setKc_image_url(String kc_image_url) {
        this.kc_image_url = kc_image_url;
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

    public String getKc_code() {
        return kc_code;
    }

    public void setKc_code(String kc_code) {
        this.kc_code = kc_code;
    }

    public String getKc_book_id() {
        return kc_book_id;
    }

    public void setKc_book_id(String kc_book_id) {
        this.kc_book_id = kc_book_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public String getKc_bill_url() {
        return kc_bill_url;
    }

    public void setKc_bill_url(String kc_bill_url) {
        this.kc_bill_url = kc_bill_url;
    }

    public String getKc_app_ename() {
        return kc_app_ename;
    }

    public void setKc_app_ename(String kc_app_ename) {
        this.kc_app_ename = kc_app_ename;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getAtt_url() {
        return att_url;
    }

    public void setAtt_url(String att_url) {
        this.att_url = att_url;
    }

    public String getAtt_name() {
        return att_name;
    }

    public void setAtt_name(String att_name) {
        this.att_name = att_name;
    }

    public String getKc_more_url() {
        return kc_more_url;
    }

    public void setKc_more_url(String kc_more_url) {
        this.kc_more_url = kc_more_url;
    }

    public String getKc_bills_detail_url() {
        return kc_bills_detail_url;
    }

    public void setKc_bills_detail_url(String kc_bills_detail_url) {
        this.kc_bills_detail_url = kc_bills_detail_url;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Returns kcFileType, the camel-case field, not kc_file_type; getKc_file_type at the end of
     * the class reads the other one.
     */
    public String getKcFileType() {
        return kcFileType;
    }

    public void setKcFileType(String kcFileType) {
        this.kcFileType = kcFileType;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Reads kc_file_type, which setKcFileType never touches.
     */
    public String getKc_file_type() {
        return kc_file_type;
    }

    public void setKc_file_type(String kc_file_type) {
        this.kc_file_type = kc_file_type;
    }
}
