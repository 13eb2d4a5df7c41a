/*
 * Plain model for one book. Each accessor only reads or writes its field, with no checks. No field
 * carries a SerializedName, so renaming any field changes the JSON key it is read from and
 * silently leaves it unset.
 */
package com.peltavio.xxy.main.learn.eightmodule.bean;

/**
 * One medical book in a list (the "book" array of kcsyjn/kcBook/getAllBookList and the home page's
 * book list). Parsed by Gson; the JSON keys are the field names.
 */
public class MedicalBookBean {

    /**
     * id (int) and bookID (String) are separate fields, and a missing id parses as 0.
     */
    private int id;
    private String bookID;
    private String bookName;
    private String bookImg;
    private String author;
    /**
     * The prices are doubles, so sums and comparisons can show binary rounding: for example, 0.1 +
     * 0.2 gives 0.30000000000000004, so display code should format them. A missing price parses as
     * 0.0.
     */
    private double kc_price;
    private double kc_sprice;
    private double disCountPrice;
    //付费类型
    private String vipType;
    //角标: "1" 推荐, "2" 最新, "3" 热销
    private String counterMark;
    /**
     * kc_shop_num is a String, unlike the numeric prices, so any count read from it must be parsed
     * and may be null or non-numeric.
     */
    private String kc_shop_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public double getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(double disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getCounterMark() {
        return counterMark;
    }

    public void setCounterMark(String counterMark) {
        this.counterMark = counterMark;
    }

    public String getKc_shop_num() {
        return kc_shop_num;
    }

    public void setKc_shop_num(String kc_shop_num) {
        this.kc_shop_num = kc_shop_num;
    }
}
