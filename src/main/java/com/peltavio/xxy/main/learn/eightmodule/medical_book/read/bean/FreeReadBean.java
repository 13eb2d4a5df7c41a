/*
 * Serializable holder for one readable page: an app name, a storage name, a page number, a book id
 * and the URL that the pager loads as the page image, each exposed through a plain getter and
 * setter.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.read.bean;

import java.io.Serializable;

public class FreeReadBean implements Serializable {

    private String appEName;

    private String OssName;
    private int Page;
    private int BookID;
    /**
     * MyReadAdapter loads this value with Glide as the image shown for the page.
     */
    private String Url;

    public String getAppEName() {
        return appEName;
    }

    public void setAppEName(String appEName) {
        this.appEName = appEName;
    }

    public String getOssName() {
        return OssName;
    }

    public void setOssName(String ossName) {
        OssName = ossName;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getBookID() {
        return BookID;
    }

    public void setBookID(int bookID) {
        BookID = bookID;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
