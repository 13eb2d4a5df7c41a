/*
 * Gson target for the retrieve-list entries, nested as entry, then child list, then contact list.
 * Only each contact's qq is kept, and any list is null when its key is absent.
 */
package com.peltavio.xxy.login.forget_pwd.bean;

import java.util.List;

/**
 * An entry of user/retrieve/list: sub-entries that carry customer-service contacts.
 */
public class ForgetPwdBean {
    private List<Child> child;

    public List<Child> getChild() {
        return child;
    }

    public static class Child {
        private List<Contact> contact;

        public List<Contact> getContact() {
            return contact;
        }
    }

    public static class Contact {
        private String qq;

        public String getQq() {
            return qq;
        }
    }
}
