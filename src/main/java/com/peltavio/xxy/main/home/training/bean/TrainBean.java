/*
 * Gson-mapped, serializable holder pairing a training record, read from the JSON key trainingDO,
 * with a list of TrainingPath entries.
 */
package com.peltavio.xxy.main.home.training.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainBean implements Serializable {
    @SerializedName("trainingDO")
    private TrainingDo trainingDo;
    private List<TrainingPath> attrPathList;

    public TrainBean() {
        // Starts empty, so getAttrPathList returns a list before any setter call.
        attrPathList = new ArrayList<>();
    }


   public TrainingDo getTrainingDo() {
        return trainingDo;
    }

    public void setTrainingDo(TrainingDo trainingDo) {
        this.trainingDo = trainingDo;
    }

   public void setAttrPathList(List<TrainingPath> beans) {
        // Copies the entries into the existing list rather than keeping the caller's list; a null
        // argument leaves the current contents unchanged.
        if (beans != null){
            this.attrPathList.clear();
            this.attrPathList.addAll(beans);
        }

    }

    public List<TrainingPath> getAttrPathList() {
        return attrPathList;
    }

}
