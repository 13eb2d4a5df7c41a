/*
 * Mutable holder with no logic of its own. Every field starts as null or zero until it is set.
 */
package com.peltavio.xxy.main.home.bean;

/**
 * One document of the home "document" section shown by ReadTextAdapter: cover, title, blurb,
 * buyer count and prices.
 */
public class ReadTextBean {
    private String fm_url;
    private String title;
    private String show;
    /**
     * buyNumber is an int, so a count that is missing from the data reads as 0.
     */
    private int buyNumber;
    /**
     * Both prices are doubles, so a value such as 0.1 is stored inexactly. Rounding for display is
     * left to whoever shows the price.
     */
    private double currentPrice;
    private double price;

    public String getFm_url() {
        return fm_url;
    }

    public void setFm_url(String fm_url) {
        this.fm_url = fm_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
