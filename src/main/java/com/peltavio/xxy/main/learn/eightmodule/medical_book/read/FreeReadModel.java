/*
 * Serializable holder for a book's pages and title, passed as the "data" intent extra and read by
 * FreeReadPresenter.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.read;

import com.peltavio.xxy.main.learn.eightmodule.medical_book.read.bean.FreeReadBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeReadModel implements Serializable {
    private List<FreeReadBean> data;
    private String title;

    public FreeReadModel() {
        this.data=new ArrayList<>();
    }

    public List<FreeReadBean> getData() {
        return data;
    }

    public void setData(List<FreeReadBean> data) {
        // A null list is ignored. A non-null one is copied into the existing list, so getData
        // never returns null and earlier references stay valid.
        if(data!=null){
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
