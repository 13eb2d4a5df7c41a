/*
 * Plain holder for one reading-history entry: book id, chapter id, material chapter id, chapter
 * name and the time of the visit, each with a getter and setter, plus a toString that prints every
 * field.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook.bean;

/**
 * 历史
 */
public class BookHistoryBean {
    
    /**
     * BookID : 24
     * CptID : 7
     * MaterialCptID : 1509
     * ChapterName : 第四章 学习目标
     * HistoryTime : 2019.10.24 14:10:37
     */
    
    private int bookID;
    private int cptID;
    /**
     * Held as an int here, while BookChapterBean keeps a same-named id as a long, so moving a
     * value from that class into this one narrows it.
     */
    private int materialCptID;
    private String chapterName;
    /**
     * The time is kept as the text it arrives as and is never parsed.
     */
    private String historyTime;
    
    public int getBookID() {
        return bookID;
    }
    
    public void setBookID(int bookID) {
        this.bookID = bookID;
    }
    
    public int getCptID() {
        return cptID;
    }
    
    public void setCptID(int cptID) {
        this.cptID = cptID;
    }
    
    public int getMaterialCptID() {
        return materialCptID;
    }
    
    public void setMaterialCptID(int materialCptID) {
        this.materialCptID = materialCptID;
    }
    
    public String getChapterName() {
        return chapterName;
    }
    
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
    
    public String getHistoryTime() {
        return historyTime;
    }
    
    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }
    
    @Override
    public String toString() {
        return "BookHistoryBean{" +
                "bookID=" + bookID +
                ", cptID=" + cptID +
                ", materialCptID=" + materialCptID +
                ", chapterName='" + chapterName + '\'' +
                ", historyTime='" + historyTime + '\'' +
                '}';
    }
}
