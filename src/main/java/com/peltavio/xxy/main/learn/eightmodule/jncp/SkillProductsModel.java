/*
 * Holds the banner and point lists as two list objects created once and kept, whose contents the
 * setters replace in place.
 */
package com.peltavio.xxy.main.learn.eightmodule.jncp;

import com.peltavio.xxy.main.home.bean.BannerBean;
import com.peltavio.xxy.main.learn.eightmodule.jncp.bean.ModelPointBean;

import java.util.ArrayList;
import java.util.List;

public class SkillProductsModel {

    private List<BannerBean> bannerBeanList = new ArrayList<>();
    private List<ModelPointBean> pointList = new ArrayList<>();

    public List<BannerBean> getBannerBeanList() {
        // Returns the live internal list, so callers see later setter updates and their own edits
        // change the model.
        return bannerBeanList;
    }

    public void setBannerBeanList(List<BannerBean> bannerBeanList) {
        // A null argument leaves the current contents untouched rather than clearing them.
        if (bannerBeanList != null) {
            this.bannerBeanList.clear();
            this.bannerBeanList.addAll(bannerBeanList);
        }
    }

    public List<ModelPointBean> getPointList() {
        return pointList;
    }

    public void setPointList(List<ModelPointBean> pointList) {
        if (pointList != null) {
            this.pointList.clear();
            this.pointList.addAll(pointList);
        }
    }
}
