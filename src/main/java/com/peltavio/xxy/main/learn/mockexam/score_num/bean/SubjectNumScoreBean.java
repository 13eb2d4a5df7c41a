/*
 * Pairs one InfoBean summary with the TestBean rows of a mock exam; setTest ignores null and
 * copies into the list it already holds rather than storing the argument.
 */
package com.peltavio.xxy.main.learn.mockexam.score_num.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectNumScoreBean implements Serializable {

    private InfoBean info;
    private List<TestBean> test = new ArrayList<TestBean>();

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<TestBean> getTest() {
        return test;
    }

    public void setTest(List<TestBean> test) {
        if(test!=null){
            this.test.clear();
            this.test.addAll(test);
        }
    }
}
