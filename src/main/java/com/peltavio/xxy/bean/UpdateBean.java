/*
 * Serializable holder for an update record. Only the current version name and number, the download
 * URL, the update notes and the forced-update flag have accessors; the other fields stay private
 * and have none.
 */
package com.peltavio.xxy.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    private String id;

    private String phone_type;

    private String cur_version_name;

    /**
     * The version number is kept as an int next to its name, so versions can be compared as
     * numbers instead of by parsing text.
     */
    private int cur_version_num;

    private String wgt_url;

    private String update_info;

    /**
     * Kept as text, not a boolean, and nothing here checks which values it may hold.
     */
    private String forced_update;

    private String last_version_name;

    private String data_state;

    private int last_version_num;

    private String create_time;

    private String update_date;


    public String getCur_version_name() {
        return cur_version_name;
    }

    public void setCur_version_name(String cur_version_name) {
        this.cur_version_name = cur_version_name;
    }

    public int getCur_version_num() {
        return cur_version_num;
    }

    public void setCur_version_num(int cur_version_num) {
        this.cur_version_num = cur_version_num;
    }

    public String getWgt_url() {
        return wgt_url;
    }

    public void setWgt_url(String wgt_url) {
        this.wgt_url = wgt_url;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public String getForced_update() {
        return forced_update;
    }

    public void setForced_update(String forced_update) {
        this.forced_update = forced_update;
    }
}
