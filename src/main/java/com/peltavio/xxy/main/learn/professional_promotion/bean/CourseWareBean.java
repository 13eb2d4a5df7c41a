/*
 * Holds one courseware entry as Gson reads it from JSON, with class, file, time, pricing and
 * paid-type fields. Entries can nest through childList to form a category tree. The annotated
 * fields map capitalized JSON keys onto camel-case names. The others are matched by their exact
 * field names under Gson's default naming. Every accessor is a plain get or set, except
 * setChildList, which copies.
 */
package com.peltavio.xxy.main.learn.professional_promotion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so an entry can go through Java serialization together with its children; every
 * field is a primitive, a String or a list of this class.
 */
public class CourseWareBean implements Serializable {

    /**
     * The annotation string, not the field name, decides which JSON key is read, so renaming the
     * field keeps parsing unchanged.
     */
    @SerializedName("CoursewareID")
    private int courseWareID;
    @SerializedName("HospitalID")
    private int hospitalID;
    @SerializedName("CoursewareName")
    private String courseWareName;
    @SerializedName("CoursewareExplain")
    private String courseWareExplain;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("BeginTime")
    private String beginTime;
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("FileSize")
    private String fileSize;
    @SerializedName("Format")
    private String format;
    /**
     * No annotation, so the JSON key must match the field name exactly, capital letter included;
     * renaming this field changes which key is read.
     */
    private String CreateTime;
    private int Sorting;
    @SerializedName("CoursewareClassID")
    private String courseWareClassID;
    @SerializedName("CoursewareClassName")
    private String courseWareClassName;
    /**
     * Level, ParentID and Enable are read from keys spelled with capitals, and an absent key
     * leaves 0.
     */
    private int Level;
    private int ParentID;
    private int Enable;
    private String CoursewareImg;
    /**
     * count is matched by its lowercase name, unlike the capitalized fields around it.
     */
    private int count;
    /**
     * Stays false when the JSON has no isVip key.
     */
    private boolean isVip = false;
    //付费类型
    private String vipType;
    private double price;
    /**
     * discount and disCountPrice are separate fields read from the keys "discount" and
     * "disCountPrice"; Gson matches names case-sensitively, so they do not collide.
     */
    private double discount;
    private double originalPrice;
    private double disCountPrice;
    /**
     * buy_number is kept as text, not as a number.
     */
    private String buy_number;
    private String counterMark;
    /**
     * Starts empty, so getChildList never gives null for a bean built in code.
     */
    private List<CourseWareBean> childList = new ArrayList<>();

    public int getHospitalID() {
        return hospitalID;
    }

    public void setHospitalID(int hospitalID) {
        this.hospitalID = hospitalID;
    }

    public int getCourseWareID() {
        return courseWareID;
    }

    public void setCourseWareID(int courseWareID) {
        this.courseWareID = courseWareID;
    }

    public String getCourseWareName() {
        return courseWareName;
    }

    public void setCourseWareName(String courseWareName) {
        this.courseWareName = courseWareName;
    }

    public String getCourseWareExplain() {
        return courseWareExplain;
    }

    public void setCourseWareExplain(String courseWareExplain) {
        this.courseWareExplain = courseWareExplain;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * The field name starts with a capital letter, so the parameter does not shadow it and no
     * "this." is needed.
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getSorting() {
        return Sorting;
    }

    public void setSorting(int sorting) {
        Sorting = sorting;
    }

    public String getCourseWareClassID() {
        return courseWareClassID;
    }

    public void setCourseWareClassID(String courseWareClassID) {
        this.courseWareClassID = courseWareClassID;
    }

    public String getCourseWareClassName() {
        return courseWareClassName;
    }

    public void setCourseWareClassName(String courseWareClassName) {
        this.courseWareClassName = courseWareClassName;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the live internal list; adding or removing through it changes this bean's children.
     */
    public List<CourseWareBean> getChildList() {
        return childList;
    }

    /**
     * A null argument keeps the current children; an empty list clears them. The entries are
     * copied into the owned list, so the caller's list can change afterwards without affecting
     * this bean.
     */
    public void setChildList(List<CourseWareBean> childList) {
        if (childList!=null){
            this.childList.clear();
            this.childList.addAll(childList);
        }
    }

    public String getCoursewareImg() {
        return CoursewareImg;
    }

    public void setCoursewareImg(String coursewareImg) {
        CoursewareImg = coursewareImg;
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

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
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

    public String getBuy_number() {
        return buy_number;
    }

    public void setBuy_number(String buy_number) {
        this.buy_number = buy_number;
    }

    public String getCounterMark() {
        return counterMark;
    }

    public void setCounterMark(String counterMark) {
        this.counterMark = counterMark;
    }

    /**
     * The accessors follow the boolean "is" naming, while Gson reads the field itself, so the JSON
     * key stays "isVip".
     */
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
