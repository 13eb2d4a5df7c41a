package com.peltavio.xxy.main.home.bean;

import java.io.Serializable;

/**
 * One information article of a list (selectInformationNew): id, title, link, photo and view count.
 * Serializable, since it travels in the "data" extra to ZXWebActivity.
 */
public class InfoListBean implements Serializable {
    private int id;
    private String title;
    private String url;
    private String photo;
    private int lookNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }
}
