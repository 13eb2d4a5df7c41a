package com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment;

/**
 * One watch record for buriedPoint/addBuriedPoint. It is turned into JSON with Gson, so the field
 * names are the keys sent inside "arr".
 */
public class AddBuriedPointBean {

    private String type;
    private String typeId;
    private String stayStartTime;
    private String stayEndTime;
    private String videoTime;
    private String watchTime;
    private String parentId;

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setStayStartTime(String stayStartTime) {
        this.stayStartTime = stayStartTime;
    }

    public void setStayEndTime(String stayEndTime) {
        this.stayEndTime = stayEndTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
