package com.peltavio.xxy.main.learn.eightmodule.jncp.bean;

import java.util.List;

/**
 * One group of the skill products page: an element of the "server" array of
 * homeShow/ksbdJnShowList, with its title and its entries.
 */
public class ModelPointBean {

    private String title;
    private List<PointBean> point;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PointBean> getPoint() {
        return point;
    }

    public void setPoint(List<PointBean> point) {
        this.point = point;
    }
}
