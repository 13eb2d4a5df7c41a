package com.peltavio.xxy.main.home.kcsyjn.yxgs.bean;

/**
 * One comment of goodsDiscuss/getGoodsDiscuss. isLike is 1 when the current user liked it, and
 * likes is the like count; both are flipped locally before the like is sent.
 */
public class GoodsDiscussBean {

    private int id;
    private String user_id;
    private int likes;
    private int isLike;
    private String content;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
