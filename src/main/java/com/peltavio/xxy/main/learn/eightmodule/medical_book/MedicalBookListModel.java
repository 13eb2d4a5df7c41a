/*
 * Holds the banner, book and department lists for the medical book screen. Each list is created
 * once in the constructor and then changed only in place, so references handed out by the getters
 * stay current.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book;

import com.peltavio.xxy.main.home.bean.BannerBean;
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KSBean;

import java.util.ArrayList;
import java.util.List;

public class MedicalBookListModel {
    /**
     * Never reassigned after construction, so a list passed to an adapter keeps seeing later
     * updates.
     */
    private List<BannerBean> bannerBeanList;
    private List<MedicalBookBean> bookDataList;
    private List<KSBean> ksBeanList;

    public MedicalBookListModel() {
        bannerBeanList = new ArrayList<>();
        bookDataList = new ArrayList<>();
        ksBeanList = new ArrayList<>();
    }

    public List<BannerBean> getBannerBeanList() {
        return bannerBeanList;
    }

    public void setBannerBeanList(List<BannerBean> bannerBeanList) {
        // A null argument is ignored. Passing the model's own list is skipped too, because clear()
        // would empty it before addAll() copied it, leaving 0 items.
        if (bannerBeanList != null && bannerBeanList != this.bannerBeanList) {
            this.bannerBeanList.clear();
            this.bannerBeanList.addAll(bannerBeanList);
        }
    }

    public List<MedicalBookBean> getBookDataList() {
        // Returns the live list, not a copy; callers that modify it change the model.
        return bookDataList;
    }

    public void setBookDataList(List<MedicalBookBean> bookDataList) {
        // The same guard as setBannerBeanList: a null list or the model's own list leaves the
        // contents unchanged.
        if (bookDataList != null && bookDataList != this.bookDataList) {
            this.bookDataList.clear();
            this.bookDataList.addAll(bookDataList);
        }
    }

    public List<KSBean> getKsBeanList() {
        return ksBeanList;
    }

    public void setKsBeanList(List<KSBean> ksBeanList) {
        // The same guard again: a null list or the model's own list leaves the department list
        // unchanged.
        if (ksBeanList != null && ksBeanList != this.ksBeanList) {
            this.ksBeanList.clear();
            this.ksBeanList.addAll(ksBeanList);
        }
    }
}
