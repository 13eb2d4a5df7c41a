/*
 * Holds one node of a video tree. The same type carries category fields such as class ID, class
 * name, level and parent, and video fields such as ID, name, address, pricing, player settings and
 * course links. Nodes nest through childList. VideoExpandAdapter reads those children as the
 * videos under a group, and PlatformVideoListAdapter shows a node by its class name. Gson fills
 * the fields, through annotated keys or exact field names. The accessors are plain, except the
 * copying setChildList and an int overload of setPrice.
 */
package com.peltavio.xxy.main.learn.professional_promotion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoBean implements Serializable {
    @SerializedName("VideoClassID")
    private int videoClassID;
    /**
     * The annotation string is the exact key read from JSON and differs from the field name, so
     * this string, not the field, must match the incoming data.
     */
    @SerializedName("VedeoClassName")
    private String videoClassName;
    @SerializedName("HospitalID")
    private int hospitalID;
    @SerializedName("Level")
    private int level;
    @SerializedName("ParentID")
    private int parentID;
    @SerializedName("Sorting")
    private int sorting;
    @SerializedName("Enable")
    private int enable;
    /**
     * Package-private and unannotated, so Gson reads it from the key "childList". It starts empty.
     */
    List<VideoBean> childList = new ArrayList<>();


    @SerializedName("VideoID")
    private String videoID;
    @SerializedName("VideoName")
    private String videoName;
    @SerializedName("VideoExplain")
    private String videoExplain;
    @SerializedName("Format")
    private String format;
    @SerializedName("FileSize")
    private long fileSize;//文件大小
    @SerializedName("CreateTime")
    private String createTime;
    @SerializedName("BeginTime")
    private String beginTime;
    @SerializedName("EndTime")
    private String endTime;
    /**
     * From here on, fields without annotations are read from keys spelled exactly like the field
     * names, for example "vTime" and "video_source".
     */
    private String vTime;

    /**
     * Starts as an empty string. The class has a no-argument constructor, so Gson runs this
     * initializer, and a JSON object with no url key leaves getUrl returning "" rather than null.
     */
    private String url = ""; //视频地址
    /**
     * Compared as text in VideoExpandAdapter: "0" and "3" through "7" show the open icon for
     * non-playing rows in paid lists.
     */
    private String vipType;//付费类型
    private double price;
    private double discount;
    private String vConfig;
    private String vid;
    private String vWidth;
    private String vHeight;
    private String vUrl;
    private String vStatus;
    private String buy_number;
    private String videoImg;
    private double originalPrice;
    private double disCountPrice;
    private String counterMark;
    private String video_code;
    private String video_book_id;
    /**
     * In VideoExpandAdapter, "2" makes child rows show the summary instead of the video name.
     */
    private String video_source;//视频来源标识
    ///////////课程所属
    private String summary;
    private String chapterName;
    private String materialCptID;
    private String knowledgeText;
    private String sortID; //视频在课程中的顺序
    private String type; //所属板块
    private String id; //视频所在课程ID
    private String pid; // 所属分类
    private String bookID;//所属教材ID
    private String videoType;//视频类型
    private String newVideo;//新视频标识
    private String permissionID;//视频权限

    private String videoUpdateTime;//视频更新编号


    public int getVideoClassID() {
        return videoClassID;
    }

    public void setVideoClassID(int videoClassID) {
        this.videoClassID = videoClassID;
    }

    public String getVideoClassName() {
        return videoClassName;
    }

    public void setVideoClassName(String videoClassName) {
        this.videoClassName = videoClassName;
    }

    public int getHospitalID() {
        return hospitalID;
    }

    public void setHospitalID(int hospitalID) {
        this.hospitalID = hospitalID;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public int getSorting() {
        return sorting;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Returns the live list, so VideoExpandAdapter's group and child counts follow any change made
     * through it.
     */
    public List<VideoBean> getChildList() {
        return childList;
    }

    /**
     * A null argument keeps the current children; otherwise the entries are copied into the owned
     * list.
     */
    public void setChildList(List<VideoBean> childList) {
        if (childList!=null){
            this.childList.clear();
            this.childList.addAll(childList);
        }
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoExplain() {
        return videoExplain;
    }

    public void setVideoExplain(String videoExplain) {
        this.videoExplain = videoExplain;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Returns the size as a long number, with no unit conversion.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getvTime() {
        return vTime;
    }

    public void setvTime(String vTime) {
        this.vTime = vTime;
    }

    /**
     * Gives "" rather than null when no address was ever set.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public double getPrice() {
        return price;
    }

    /**
     * An int overload of setPrice: setPrice(5) picks this one and stores 5.0, setPrice(5.5) picks
     * the double version below, and both write the same field.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getvConfig() {
        return vConfig;
    }

    public void setvConfig(String vConfig) {
        this.vConfig = vConfig;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getvWidth() {
        return vWidth;
    }

    public void setvWidth(String vWidth) {
        this.vWidth = vWidth;
    }

    public String getvHeight() {
        return vHeight;
    }

    public void setvHeight(String vHeight) {
        this.vHeight = vHeight;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public String getvStatus() {
        return vStatus;
    }

    public void setvStatus(String vStatus) {
        this.vStatus = vStatus;
    }

    public String getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    /**
     * The double overload of setPrice writes the same price field as the int one.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(double disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public String getCounterMark() {
        return counterMark;
    }

    public void setCounterMark(String counterMark) {
        this.counterMark = counterMark;
    }

    public String getVideo_code() {
        return video_code;
    }

    public void setVideo_code(String video_code) {
        this.video_code = video_code;
    }

    public String getVideo_book_id() {
        return video_book_id;
    }

    public void setVideo_book_id(String video_book_id) {
        this.video_book_id = video_book_id;
    }

    /**
     * Read by VideoExpandAdapter on the playing group to choose the title field for every child
     * row.
     */
    public String getVideo_source() {
        return video_source;
    }

    public void setVideo_source(String video_source) {
        this.video_source = video_source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Title text for child rows whose playing group has source "2".
     */
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
