/*
 * Holds one reply listing invited users: the total count, the inviter's name, and AgentDetailBean
 * rows. The rows list starts out empty. setData turns a null argument into a new empty list.
 * userName can be written but not read, and each row only offers getters plus a toString for
 * logging.
 */
package com.peltavio.xxy.main.my.share.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The people I invited, from agent/getRelatedPeople: {total, userName, data:[…]}.
 */
public class AgentBean {

    private int total;
    /**
     * Written only through setUserName; no getter exists.
     */
    private String userName;
    private List<AgentDetailBean> data = new ArrayList<>();

    public AgentBean() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Never null, so a list adapter can be built before the first load.
     */
    public List<AgentDetailBean> getData() {
        return data;
    }

    public void setData(List<AgentDetailBean> data) {
        // A null argument becomes a new empty list instead of leaving the field null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /**
     * One invited user.
     */
    public static class AgentDetailBean {

        /**
         * Ids are kept as the strings received; they are not parsed to numbers.
         */
        private String user_id;
        private String agent_id;
        private String userName;
        private String hospitalName;
        /**
         * ISO time in UTC, e.g. 2020-06-24T05:06:07.890Z.
         */
        private String create_time;

        public String getUser_id() {
            return user_id;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public String getUserName() {
            return userName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * Lists every field with its value in quotes, so a null shows as 'null'.
         */
        @Override
        public String toString() {
            return "AgentDetailBean{" +
                    "user_id='" + user_id + '\'' +
                    ", agent_id='" + agent_id + '\'' +
                    ", userName='" + userName + '\'' +
                    ", hospitalName='" + hospitalName + '\'' +
                    ", create_time='" + create_time + '\'' +
                    '}';
        }
    }
}
