package com.peltavio.xxy.play_rtmp.bean;

/**
 * One chat message of a live room: sender, channel, local time ("yyyy-MM-dd HH:mm:ss"), text, and
 * whether the current user sent it (shown on the right).
 */
public class MessageBean {
    private String userId;
    private String channelId;
    private String sendTime;
    private String msgContent;
    private boolean isSelfMsg;

    public MessageBean(String userId, String channelId, String sendTime, String msgContent, boolean isSelfMsg) {
        this.userId = userId;
        this.channelId = channelId;
        this.sendTime = sendTime;
        this.msgContent = msgContent;
        this.isSelfMsg = isSelfMsg;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public boolean isSelfMsg() {
        return isSelfMsg;
    }
}
