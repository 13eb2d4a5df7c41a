/*
 * Serializable holder for one live room entry: its title, app and stream names, begin time,
 * numeric id and state, each read and written only through a plain getter and setter.
 */
package com.peltavio.xxy.play_rtmp.bean;

import java.io.Serializable;

public class IndexLiveRoomBean implements Serializable {

    private String live_title;
    private String app_name;
    private String stream_name;
    /**
     * Kept as text exactly as given; no date parsing happens here.
     */
    private String begin_time;
    /**
     * The only numeric field; it stays 0 until setId is called.
     */
    private int id;
    private String live_state;

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLive_state() {
        return live_state;
    }

    public void setLive_state(String live_state) {
        this.live_state = live_state;
    }
}
