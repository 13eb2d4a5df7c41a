/*
 * Holds one record's stay window, creation details, video length and watched time, all kept as
 * strings. Only video_time and watch_time have accessors; in the shown code the other fields are
 * read only by toString, for logging or debugging output.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.bean;

import java.io.Serializable;

/**
 * Serializable, so an instance can be passed whole through Java serialization, for example in a
 * Bundle.
 */
public class YXGBLastBean implements Serializable {


    private int id;
    private String type;
    private String type_id;
    private String stay_start_time;
    private String stay_end_time;
    private String create_time;
    private String create_user;
    private String video_time;
    private String parent_id;
    private String watch_time;

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    /**
     * Prints every field, including those without getters, with string values quoted and id
     * unquoted.
     */
    @Override
    public String toString() {
        return "YXGBLastBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", type_id='" + type_id + '\'' +
                ", stay_start_time='" + stay_start_time + '\'' +
                ", stay_end_time='" + stay_end_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", create_user='" + create_user + '\'' +
                ", video_time='" + video_time + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", watch_time='" + watch_time + '\'' +
                '}';
    }
}
