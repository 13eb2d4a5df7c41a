/*
 * Serializable holder for the full description of one live room: title, id, state, several times,
 * stream addresses and page URLs, all kept as text except the int id.
 */
package com.peltavio.xxy.play_rtmp.bean;

import java.io.Serializable;

public class LiveRoomDetailBean implements Serializable {

    private String live_title;
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    private String live_state;
    private String stream_name;
    private String app_name;
    private String begin_time;
    private String end_time;
    private String create_time;
    private String wechat_live_url;
    private String history_live_url;
    private String detail_live_url;
    private String live_room;
    private String live_person;
    private String show_index;
    private String data_state;
    private String isSubScript;
    /**
     * The stream address fields below are plain strings, and nothing here checks their form.
     */
    private String pushRTMP;
    private String liveFLV;
    private String liveRTMP;
    private String liveM3U8;
    private String pushRTS;
    private String liveRTS;
    private String live_begin_time;
    private String live_end_time;

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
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

    public String getLiveRTMP() {
        return liveRTMP;
    }

    public void setLiveRTMP(String liveRTMP) {
        this.liveRTMP = liveRTMP;
    }

    public String getIsSubScript() {
        return isSubScript;
    }

    public void setIsSubScript(String isSubScript) {
        this.isSubScript = isSubScript;
    }

    /**
     * Kept as the text received; no parsing or time-zone handling happens in this class.
     */
    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    /**
     * LiveAttentionFragment loads this address as an image into its long-pressable view. It then
     * decodes that same image as a QR code when the user asks for it.
     */
    public String getWechat_live_url() {
        return wechat_live_url;
    }

    public void setWechat_live_url(String wechat_live_url) {
        this.wechat_live_url = wechat_live_url;
    }

    public String getHistory_live_url() {
        return history_live_url;
    }

    public void setHistory_live_url(String history_live_url) {
        this.history_live_url = history_live_url;
    }

    /**
     * LiveDetailFragment passes this address straight to WebView.loadUrl whenever new detail data
     * arrives.
     */
    public String getDetail_live_url() {
        return detail_live_url;
    }

    public void setDetail_live_url(String detail_live_url) {
        this.detail_live_url = detail_live_url;
    }
}
