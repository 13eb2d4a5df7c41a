package com.peltavio.xxy.main.my.message.detail;

import com.peltavio.xxy.main.my.message.bean.MessageBean;

/**
 * Payload of notice/noticeDetail: {data:{…}}, the one notification.
 */
public class MessageDetailModel {

    private MessageBean data;

    public MessageBean getData() {
        return data;
    }
}
