/*
 * Holds mock exam totals in which only count is an int; totalCount, expressCount, accuracy and
 * falsenessCount are Strings, so each is null until set and must be parsed before any arithmetic
 * is done with it.
 */
package com.peltavio.xxy.main.learn.bean;

public class MockExamTotalBean {

    private String totalCount;
    private int count;
    private String expressCount;
    private String accuracy;
    private String falsenessCount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getExpressCount() {
        return expressCount;
    }

    public void setExpressCount(String expressCount) {
        this.expressCount = expressCount;
    }

    public String getFalsenessCount() {
        return falsenessCount;
    }

    public void setFalsenessCount(String falsenessCount) {
        this.falsenessCount = falsenessCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }
}
