/*
 * Serializable record of an id, a dataName string, an int sort value and a point_type_detail
 * string, with plain accessors and a toString.
 */
package com.peltavio.xxy.main.home.bean;

import java.io.Serializable;

public class InfoTitleBean implements Serializable {
    private int id;
    private String dataName;
    private int sort;
    private String point_type_detail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPoint_type_detail() {
        return point_type_detail;
    }

    public void setPoint_type_detail(String point_type_detail) {
        this.point_type_detail = point_type_detail;
    }

    @Override
    public String toString() {
        return "InfoTitleBean{" +
                "id=" + id +
                ", dataName='" + dataName + '\'' +
                ", sort=" + sort +
                ", point_type_detail='" + point_type_detail + '\'' +
                '}';
    }
}
