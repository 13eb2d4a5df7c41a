package com.peltavio.xxy.main.my.message;

import com.peltavio.xxy.main.my.message.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of notifications from notice/noticeList: {totalCount, totalPage, data:[…]}.
 */
public class MessageModel {

    private int totalCount;
    private int totalPage;
    private List<MessageBean> data = new ArrayList<>();

    public MessageModel() {
    }

    /**
     * Never null: a reply without data gives an empty list.
     */
    public List<MessageBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<MessageBean> data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
