/*
 * Holds one stream description with every attribute as a capitalised string field. Only PlayURL
 * and Definition have accessors. The remaining fields are reachable only through reflection-based
 * mapping.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.bean;

import java.io.Serializable;

public class YXGSVideo implements Serializable {
    private String CreationTime;
    private String Definition;
    private String Bitrate;
    private String Encrypt;
    private String Duration;
    private String NarrowBandType;
    private String StreamType;
    private String PlayURL;
    private String Fps;
    private String Status;
    private String WatermarkId;
    private String Size;
    private String Width;
    private String ModificationTime;
    private String Height;
    private String JobId;
    private String EncryptType;
    private String Format;
    private String Specification;
    private String PreprocessStatus;

    public String getPlayURL() {
        return PlayURL;
    }

    /**
     * The parameter is lower-case while the field is capitalised, so the assignment needs no this.
     */
    public void setPlayURL(String playURL) {
        PlayURL = playURL;
    }

    public String getDefinition() {
        return Definition;
    }

    public void setDefinition(String definition) {
        Definition = definition;
    }
}
