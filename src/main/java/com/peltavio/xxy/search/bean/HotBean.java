package com.peltavio.xxy.search.bean;

/**
 * A hot search word from kcsyjn/kcBook/getHotBookList.
 */
public class HotBean {
    private String point_name;

    public String getPoint_name() {
        return point_name;
    }
}
