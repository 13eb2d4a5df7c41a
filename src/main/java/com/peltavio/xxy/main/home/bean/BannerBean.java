/*
 * Holds one banner entry read from JSON and hands its image and title to the banner library
 * through BaseBannerInfo. The annotated fields take their values from the JSON keys cover_id,
 * cover_name, cover_img and url, while the unannotated ones bind by their own names.
 */
package com.peltavio.xxy.main.home.bean;

import com.google.gson.annotations.SerializedName;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class BannerBean implements BaseBannerInfo {
    /**
     * The JSON key in the annotation, not the field name, decides the mapping, so a field can be
     * renamed freely but the key cannot.
     */
    @SerializedName("cover_id")
    private int id;
    @SerializedName("cover_name")
    private String name;
    @SerializedName("cover_img")
    private String img_url;
    @SerializedName("url")
    private String tz_url;
    private int itype;
    private int show_buy;
    private String cover_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTz_url() {
        return tz_url;
    }

    public void setTz_url(String tz_url) {
        this.tz_url = tz_url;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public int getShow_buy() {
        return show_buy;
    }

    public void setShow_buy(int show_buy) {
        this.show_buy = show_buy;
    }

    public String getCover_code() {
        return cover_code;
    }

    public void setCover_code(String cover_code) {
        this.cover_code = cover_code;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", img_url='" + img_url + '\'' +
                '}';
    }

    @Override
    public Object getXBannerUrl() {
        return img_url;
    }

    @Override
    public String getXBannerTitle() {
        return name;
    }
}
