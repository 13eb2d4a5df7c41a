package com.peltavio.xxy.main.home.training.bean;

import java.io.Serializable;

/**
 * One attachment of a training (an element of attrPathList): its name and file path.
 */
public class TrainingPath implements Serializable {
    private String attrName;
    private String attrPath;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrPath() {
        return attrPath;
    }

    public void setAttrPath(String attrPath) {
        this.attrPath = attrPath;
    }
}
