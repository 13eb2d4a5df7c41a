package com.peltavio.xxy.main.learn.eightmodule.jncp.bean;

/**
 * One entry of a skill products group (an element of ModelPointBean's "point" array): its title,
 * icon, short intro and the web address it opens.
 */
public class PointBean {

    private String title;
    private String jumpUrl;
    private String iconUrl;
    private String intro;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public String toString() {
        return "PointBean{title='" + title + "', jumpUrl='" + jumpUrl + "', iconUrl='" + iconUrl
                + "', intro='" + intro + "'}";
    }
}
