// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.unicorn.api;

/**
 * The user the service is asked to talk to: an id and a JSON array of key/value details.
 */
public class YSFUserInfo {

    public String userId;

    public String data;
}
