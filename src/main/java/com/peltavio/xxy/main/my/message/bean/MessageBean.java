/*
 * One notification as a flat record: most fields have only a getter, while noticeType and
 * createTime can also be set. Codes and times stay strings and are never parsed here, so callers
 * compare or parse them themselves.
 */
package com.peltavio.xxy.main.my.message.bean;

import java.io.Serializable;

/**
 * One notification from notice/noticeList or notice/noticeDetail. Serializable: it travels in the
 * "data" extra to MessageDetailActivity.
 */
public class MessageBean implements Serializable {

    /**
     * An int, so it reads 0 when not filled.
     */
    private int noticeID;
    /**
     * "0" 公告, "1" 学习, "2" 共享专区.
     */
    private String noticeType;
    private String noticeName;
    private String noticeContent;
    /**
     * "0" unread, "1" read.
     */
    private String isRead;
    private String createTime;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String updateTime;
    /**
     * These times have no format rule here; unlike updateTime, they must be checked before any
     * parsing.
     */
    private String testTime;
    private String beginTime;
    private String endTime;
    private String checkTime;
    /**
     * Like the other strings, null when the reply leaves it out.
     */
    private String publisher;

    public int getNoticeID() {
        return noticeID;
    }

    /**
     * Compare with equals; the codes are strings such as "0", not ints.
     */
    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    /**
     * Compare with "1".equals(...); a missing value is null and counts as neither read nor unread.
     */
    public String getIsRead() {
        return isRead;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getPublisher() {
        return publisher;
    }
}
