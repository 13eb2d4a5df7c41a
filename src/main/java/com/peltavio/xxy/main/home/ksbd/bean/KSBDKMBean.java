/*
 * Serializable category node. It holds IDs and names, an AppNum count, nested child categories of
 * the same type in Childs, and leaf items in twoList. Both list setters copy into the existing
 * list and ignore null, so a list obtained from a getter stays the live list of the node.
 */
package com.peltavio.xxy.main.home.ksbd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KSBDKMBean implements Serializable {

    private int KsbClassID;
    private String KsbClassName;
    private int AppNum; //应用数量
    private int MediClassID;
    private String CName;
    /**
     * Starts as an empty list rather than null, so the adapters' size checks on Childs and twoList
     * work on a fresh object.
     */
    private List<KSBDKMBean> Childs = new ArrayList<>();
    private int PID;
    private int IsMedi;
    private String SName;

    public int getKsbClassID() {
        return KsbClassID;
    }

    public void setKsbClassID(int ksbClassID) {
        KsbClassID = ksbClassID;
    }

    public String getKsbClassName() {
        return KsbClassName;
    }

    public void setKsbClassName(String ksbClassName) {
        KsbClassName = ksbClassName;
    }

    public int getAppNum() {
        return AppNum;
    }

    public void setAppNum(int appNum) {
        AppNum = appNum;
    }

    public List<KSBDKMBean> getChilds() {
        return Childs;
    }

    /**
     * Replaces the contents in place instead of swapping the reference, so a caller already
     * holding getChilds() sees the new children.
     */
    public void setChilds(List<KSBDKMBean> childs) {
        if (childs!=null){
            Childs.clear();
            Childs.addAll(childs);
        }
    }

    /**
     * Leaf items. The right-hand adapter reads these only when Childs is empty.
     */
    private List<KSBDKMThreeBean> twoList = new ArrayList<>();

    public List<KSBDKMThreeBean> getTwoList() {
        return twoList;
    }

    public void setTwoList(List<KSBDKMThreeBean> twoList) {
        if (twoList!=null){
            this.twoList.clear();
            this.twoList.addAll(twoList);
        }
    }
}
