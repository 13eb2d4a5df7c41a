/*
 * Serializable chapter node: book and chapter ids, parent id, chapter name, detail text, book
 * name, a list of child ids and a list of child nodes of the same type, so chapters can nest as a
 * tree. Every setter stores the reference it is given except setChilds, which copies into the list
 * this object already owns.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook.bean;

import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.bean.BookSectionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookChapterBean implements Serializable {

    /**
     * BookID : 24
     * MaterialCptID : 1508
     * PID : 0
     * ChapterName : 第二章 知识链接
     * MaterialDetails :
     * ChildIDArr : []
     * Childs : []
     * BookName
     */

    private int BookID;
    private long MaterialCptID;
    private int PID;
    private String ChapterName;
    private String MaterialDetails;
    private String BookName;
    /**
     * Both lists start empty, so callers such as the pager adapter can take getChildIDArr().size()
     * before any setter runs; setChildIDArr afterwards stores whatever reference it receives, null
     * included.
     */
    private List<Integer> ChildIDArr = new ArrayList<>();
    private List<BookChapterBean> Childs = new ArrayList<>();

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public int getBookID() {
        return BookID;
    }

    public void setBookID(int bookID) {
        BookID = bookID;
    }

    public long getMaterialCptID() {
        return MaterialCptID;
    }

    public void setMaterialCptID(long materialCptID) {
        MaterialCptID = materialCptID;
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

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public String getMaterialDetails() {
        return MaterialDetails;
    }

    public void setMaterialDetails(String materialDetails) {
        MaterialDetails = materialDetails;
    }

    public List<Integer> getChildIDArr() {
        return ChildIDArr;
    }

    public void setChildIDArr(List<Integer> childIDArr) {
        ChildIDArr = childIDArr;
    }

    public List<BookChapterBean> getChilds() {
        return Childs;
    }

    public void setChilds(List<BookChapterBean> childs) {
        // A null argument is ignored. The identity check matters because clear() followed by
        // addAll() on the same list would empty it.
        if (childs != null && childs != Childs) {
            Childs.clear();
            Childs.addAll(childs);
        }
    }

    public void setChilds2(List<BookSectionBean> childs) {

    }
}
