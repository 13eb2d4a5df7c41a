package com.peltavio.xxy.main.learn.eightmodule.medical_book.read.bean;

/**
 * The last read page of a book, an element of the kcsyjn/kcBook/getHistoryBook array.
 */
public class FreeReadHistoryBean {

    private int page_num;

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }
}
