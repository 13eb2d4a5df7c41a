/*
 * One favourite of any kind, kept as a flat record of every field a kind can carry. Apart from
 * select, each field has only a getter, so code outside can read these values but not change them.
 * A field that the item's kind does not fill stays null for strings and 0 for numbers.
 */
package com.peltavio.xxy.main.my.fav.bean;

/**
 * One favourite from goodsFav/getGoodsFav. {@code code} names the kind (kcjn, information, video,
 * course, book) and decides which of the fields are filled. {@code select} is a local flag for
 * the batch-delete mode and is not sent by the server.
 */
public class GoodsFavBean {

    /**
     * Compare it with equals; each kind is told apart only by this string.
     */
    private String code;
    private String kc_code;
    private int id;
    private String kc_image_url;
    /**
     * A price of 0 can also mean the field was not filled for this kind, so check code before
     * reading prices.
     */
    private double kc_price;
    private double kc_sprice;
    private String kc_title;
    private String kc_bill_url;
    private String kc_file_type;
    private String app_id;
    private String title;
    private int goods_id;
    private String url;
    private String photo;
    private int classID;
    private String className;
    private String img;
    /**
     * Prices are binary doubles, so sums such as 0.1 + 0.2 are not exact; round or format them
     * before showing them or comparing them.
     */
    private double disCountPrice;
    private double price;
    private double originalPrice;
    private String vipType;
    private String video_source;
    private String video_book_id;
    private String bookName;
    private String bookID;
    private String bookImg;
    /**
     * Defaults to 0 when the kind carries no view count.
     */
    private int lookNum;
    /**
     * Starts as false on every new instance, so nothing is selected until setSelect is called.
     */
    private boolean select;

    public String getCode() {
        return code;
    }

    public String getKc_code() {
        return kc_code;
    }

    public int getId() {
        return id;
    }

    public String getKc_image_url() {
        return kc_image_url;
    }

    public double getKc_price() {
        return kc_price;
    }

    public double getKc_sprice() {
        return kc_sprice;
    }

    public String getKc_title() {
        return kc_title;
    }

    public String getKc_bill_url() {
        return kc_bill_url;
    }

    public String getKc_file_type() {
        return kc_file_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getTitle() {
        return title;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getUrl() {
        return url;
    }

    public String getPhoto() {
        return photo;
    }

    public int getClassID() {
        return classID;
    }

    public String getClassName() {
        return className;
    }

    public String getImg() {
        return img;
    }

    public double getDisCountPrice() {
        return disCountPrice;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVideo_source() {
        return video_source;
    }

    public String getVideo_book_id() {
        return video_book_id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookID() {
        return bookID;
    }

    public String getBookImg() {
        return bookImg;
    }

    public int getLookNum() {
        return lookNum;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only setter, so the selection is the only state the list can change on a favourite.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
