/*
 * Serializable tree node for a book section: names, ids, a details string and a list of child
 * nodes of the same type, so sections nest to any depth.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookSectionBean implements Serializable{

    private String BookName;
    private int BookID;
    private long MaterialCptID;
    private int PID;
    private String ChapterName;
    private String MaterialDetails;
    /**
     * Starts as an empty list and is never replaced, so getChilds never returns null;
     * MyTextBook2ReadAdapter sums its size with no null check.
     */
    private List<BookSectionBean> Childs = new ArrayList<>();

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String BookName) {
        this.BookName = BookName;
    }

    public int getBookID() {
        return BookID;
    }

    public void setBookID(int BookID) {
        this.BookID = BookID;
    }

    public long getMaterialCptID() {
        return MaterialCptID;
    }

    public void setMaterialCptID(long MaterialCptID) {
        this.MaterialCptID = MaterialCptID;
    }

    public int getPID() {
        return PID;
    }

    public void setPID(int PID) {
        this.PID = PID;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String ChapterName) {
        this.ChapterName = ChapterName;
    }

    public String getMaterialDetails() {
        return MaterialDetails;
    }

    public void setMaterialDetails(String MaterialDetails) {
        this.MaterialDetails = MaterialDetails;
    }

    public List<BookSectionBean> getChilds() {
        return Childs;
    }

    /**
     * Copies the elements into the existing list instead of keeping the caller's list, so later
     * changes to the argument are not seen here; a null argument leaves the current children
     * untouched.
     */
    public void setChilds(List<BookSectionBean> Childs) {
        if (Childs != null){
            this.Childs.clear();
            this.Childs.addAll(Childs);
        }

    }

    @Override
    public String toString() {
        // Includes Childs, so printing a node walks its whole subtree through each child's
        // toString.
        return "BookSectionBean{" +
                "BookName='" + BookName + '\'' +
                ", BookID=" + BookID +
                ", MaterialCptID=" + MaterialCptID +
                ", PID=" + PID +
                ", ChapterName='" + ChapterName + '\'' +
                ", MaterialDetails='" + MaterialDetails + '\'' +
                ", Childs=" + Childs +
                '}';
    }
}
