package com.peltavio.xxy.answercard.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question type of the answer card: its type code (for example "ATEST", "BTEST", "A3TEST"),
 * its section title and the cards of that type. The cards are the same objects as in the flat
 * card list, so an answer set on one shows in the other.
 */
public class CardDataType implements Serializable {
    private String type;
    private String style;
    private List<CardDataBean> dataBeans = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<CardDataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<CardDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }
}
