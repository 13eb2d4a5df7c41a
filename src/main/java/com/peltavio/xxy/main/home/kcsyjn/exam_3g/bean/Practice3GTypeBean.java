/*
 * Groups practice sections under a Type and Style, with the sections read from the JSON key list
 * into data.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Practice3GTypeBean implements Serializable {

    private String Type;
    private String Style;

    @SerializedName("list")
    private List<Practice3GBean> data = new ArrayList<>();

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        Style = style;
    }

    public List<Practice3GBean> getData() {
        return data;
    }

    /**
     * Unlike the other list setters in these beans, this stores the given list itself, so null is
     * kept and later edits to the caller's list show through getData.
     */
    public void setData(List<Practice3GBean> data) {
        this.data = data;
    }
}
