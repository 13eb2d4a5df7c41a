/*
 * Holds one ad entry that Gson builds from an element of the popup list. AdPresenter reads
 * popup_img for the splash image and popup_code to choose the live room, exam or web path. It
 * reads click_type with url, photo or android_url to pick the page address, and show_buy to
 * control the bottom bar. The class is Serializable.
 */
package com.peltavio.xxy.adv_tm;

import java.io.Serializable;

/**
 * adv list bean
 * 备注：
 * //点击广告：
 * 1、click_type==0 或 click_type==1 调用url跳转到webview
 * 2、click_type==3 调用photo这个字段跳转到webview
 * 3、其他 click_type 调用android_url跳转到webview
 * 4、code=“KSBD”时，请根据show_buy这个字段判断是否显示。1：显示；其他隐藏
 */
public class AdvBean implements Serializable {


    /**
     * Sent as the point_id extra by appending it to an empty string; a missing JSON key leaves it
     * at 0.
     */
    private int popup_id;
    /**
     * 0 or 1 selects url, 3 selects photo, and any other value selects android_url.
     */
    private int click_type;
    private String popup_name;
    private String popup_img;
    private String url;
    /**
     * Has no accessors; it is read only by toString.
     */
    private String ios_url;
    private String android_url;
    private String photo;
    /**
     * "ZRDJK" opens the live room, "KSBD" the exam path, and anything else, including null, a
     * plain web page.
     */
    private String popup_code;
    private int sorting;
    /**
     * For KSBD ads, null or empty runs the exam login, "1" opens the page with the bottom bar, and
     * any other value opens it without the bar.
     */
    private String show_buy;

    public int getPopup_id() {
        return popup_id;
    }

    public void setPopup_id(int popup_id) {
        this.popup_id = popup_id;
    }

    public int getClick_type() {
        return click_type;
    }

    public void setClick_type(int click_type) {
        this.click_type = click_type;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getPopup_name() {
        return popup_name;
    }

    public void setPopup_name(String popup_name) {
        this.popup_name = popup_name;
    }

    public String getPopup_img() {
        return popup_img;
    }

    public void setPopup_img(String popup_img) {
        this.popup_img = popup_img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPopup_code() {
        return popup_code;
    }

    public void setPopup_code(String popup_code) {
        this.popup_code = popup_code;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getShow_buy() {
        return show_buy;
    }

    public void setShow_buy(String show_buy) {
        this.show_buy = show_buy;
    }

    @Override
    public String toString() {
        // Lists every field, including ios_url and sorting, which are otherwise unread.
        return "AdvBean{" +
                "popup_id=" + popup_id +
                ", click_type=" + click_type +
                ", popup_name='" + popup_name + '\'' +
                ", popup_img='" + popup_img + '\'' +
                ", url='" + url + '\'' +
                ", ios_url='" + ios_url + '\'' +
                ", android_url='" + android_url + '\'' +
                ", photo='" + photo + '\'' +
                ", popup_code='" + popup_code + '\'' +
                ", sorting=" + sorting +
                ", show_buy='" + show_buy + '\'' +
                '}';
    }
}
