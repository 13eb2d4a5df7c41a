/*
 * Holds the section list and one KCDetailBean. setData copies a non-null list into the list this
 * object owns and ignores null, and getData returns that same owned list, so changes to it are
 * seen by every holder.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook2;

import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.bean.BookSectionBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TextBook2Model {
    private List<BookSectionBean> data = new ArrayList<>();
    private KCDetailBean bean;

    public List<BookSectionBean> getData() {
        return data;
    }

    public void setData(List<BookSectionBean> lists) {
        if (lists != null) {
            data.clear();
            data.addAll(lists);
        }
    }

    public KCDetailBean getBean() {
        return bean;
    }
    public void setBean(KCDetailBean bean) {
        this.bean = bean;
    }

}
