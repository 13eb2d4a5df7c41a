/*
 * Holds the reading screen's chapter list and the course detail bean, which the presenter fills
 * and reads.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook;

import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.bean.BookChapterBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TextBookModel {
    private List<BookChapterBean> data = new ArrayList();
    private KCDetailBean bean;

    public List<BookChapterBean> getData() {
        return data;
    }

    /**
     * Replaces the contents in place and ignores null, so a list already obtained from getData
     * stays the same object and sees the new chapters.
     */
    public void setData(List<BookChapterBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public KCDetailBean getBean() {
        return bean;
    }

    public void setBean(KCDetailBean bean) {
        this.bean = bean;
    }

}
