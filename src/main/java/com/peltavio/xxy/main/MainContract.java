/*
 * Declares the model's banner storage and the presenter's banner and medical list loading
 * operations.
 */
package com.peltavio.xxy.main;

import com.peltavio.xxy.main.home.bean.BannerBean;

import java.util.List;

public interface MainContract {
    interface Model{
        void setBanner(List<BannerBean> list);
        List<BannerBean> getBanner();
    }

    interface Presenter{
        void getBanner(boolean isScroll);
        void getMedicalList();
    }

}
