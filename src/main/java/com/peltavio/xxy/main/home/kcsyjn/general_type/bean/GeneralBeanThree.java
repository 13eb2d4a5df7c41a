/*
 * Holds one third-level entry, a single lesson, with its name, code, address, explanation and
 * format stored as Strings behind plain accessors. GeneralTypeExpandAdapter uses getContentName
 * for each child row's title, and because the class is Serializable it can travel in a Bundle.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type.bean;

import java.io.Serializable;

/**
 * 21世纪通识体系课程
 * 三级
 */
public class GeneralBeanThree implements Serializable {

    /**
     * contentName	String	课程内容名称	"第一次课 读书的方法及学习习惯"
     * contentCode	String	课程内容编码	2019
     * contentURL	String	课程地址
     * contentExplain	String	课程内容说明   "详细说明"
     * format ： 格式
     */

    private String contentName;
    private String contentCode;
    /**
     * Kept as given, with no check that it parses as an address.
     */
    private String contentURL;
    private String contentExplain;
    /**
     * Free text here; no set of allowed values is enforced.
     */
    private String format;

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public String getContentURL() {
        return contentURL;
    }

    public void setContentURL(String contentURL) {
        this.contentURL = contentURL;
    }

    public String getContentExplain() {
        return contentExplain;
    }

    public void setContentExplain(String contentExplain) {
        this.contentExplain = contentExplain;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
