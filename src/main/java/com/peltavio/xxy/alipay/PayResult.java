/*
 * Turns the string map that Alipay's payV2 returns into three fields. A null map leaves every
 * getter returning null.
 */
package com.peltavio.xxy.alipay;

import java.util.Map;

/**
 * Result of {@code PayTask.payV2}: the map's "resultStatus", "result" and "memo" entries.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A key that is missing also gives null, because Map.get returns null for absent entries.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
