/*
 * Gson model for one node of a content tree. The Childs field holds more nodes of the same type,
 * so the tree can be any depth. The practice adapter reads only name and childData, three levels
 * down. Each field is mapped to a capitalized JSON key, except lock, which has no annotation and
 * is matched by its field name.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ServerContentBean {

    @SerializedName("ID")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("NodeType")
    private String nodeType;
    @SerializedName("DoneNum")
    private int doneNum;
    @SerializedName("TestNum")
    private int testNum;
    @SerializedName("IsHide")
    private String isHide;
    @SerializedName("PermissionID")
    private int permissionID;
    @SerializedName("IsPoint")
    private int isPoint;

    /**
     * With no SerializedName, Gson reads this from a JSON key spelled exactly "lock".
     */
    private int lock;

    @SerializedName("Childs")
    private List<ServerContentBean> childData = new ArrayList<>();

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

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public int getDoneNum() {
        return doneNum;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }

    public int getTestNum() {
        return testNum;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public int getPermissionID() {
        return permissionID;
    }

    public void setPermissionID(int permissionID) {
        this.permissionID = permissionID;
    }

    public int getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(int isPoint) {
        this.isPoint = isPoint;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public List<ServerContentBean> getChildData() {
        return childData;
    }

    /**
     * Copies into the existing list instead of replacing it, so any reference taken from
     * getChildData sees the new contents. A null argument throws NullPointerException from addAll.
     */
    public void setChildData(List<ServerContentBean> childData) {
        this.childData.clear();
        this.childData.addAll(childData);
    }
}
