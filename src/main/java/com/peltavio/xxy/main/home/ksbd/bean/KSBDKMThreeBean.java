/*
 * Serializable leaf item with a class ID, an app ID and two name strings. The shown adapters
 * display only Name, and they report taps by list index, not by the IDs stored here.
 */
package com.peltavio.xxy.main.home.ksbd.bean;

import java.io.Serializable;

public class KSBDKMThreeBean implements Serializable {

    private int KsbClassID;
    private int AppID;
    private String AppEName;
    private String Name;

    public int getKsbClassID() {
        return KsbClassID;
    }

    public void setKsbClassID(int ksbClassID) {
        KsbClassID = ksbClassID;
    }

    public int getAppID() {
        return AppID;
    }

    public void setAppID(int appID) {
        AppID = appID;
    }

    public String getAppEName() {
        return AppEName;
    }

    public void setAppEName(String appEName) {
        AppEName = appEName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
