/*
 * Holds two int values and a content string, all given together to the single constructor and
 * changeable later through setters.
 */
package com.peltavio.xxy.main.home.bean;

public class ThesisAndForeBean {
    private int icon_bg_id;
    private int icon_title_id;
    private String content;

    /**
     * No no-argument constructor is declared, so every instance starts with all three values.
     */
    public ThesisAndForeBean(int icon_bg_id, int icon_title_id, String content) {
        this.icon_bg_id = icon_bg_id;
        this.icon_title_id = icon_title_id;
        this.content = content;
    }

    public int getIcon_bg_id() {
        return icon_bg_id;
    }

    public void setIcon_bg_id(int icon_bg_id) {
        this.icon_bg_id = icon_bg_id;
    }

    public int getIcon_title_id() {
        return icon_title_id;
    }

    public void setIcon_title_id(int icon_title_id) {
        this.icon_title_id = icon_title_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
