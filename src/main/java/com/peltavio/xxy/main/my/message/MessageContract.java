/*
 * Sets out what a message presenter does: load the list, open one notice, mark all read, clear
 * all.
 */
package com.peltavio.xxy.main.my.message;

import com.peltavio.xxy.main.my.message.bean.MessageBean;

public interface MessageContract {

    interface Presenter {

        void getMessageList();//通知栏列表
        void getMessageDetail(MessageBean bean);//通知栏详情
        void markReadAll();//标记为已读
        void clearNoticeAll();//清空通知栏

    }
}
