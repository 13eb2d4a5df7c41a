/*
 * Holds one chapter entry that the user can pick for a mock exam. Gson fills the three annotated
 * fields from the JSON keys ExamCptID, ChapterName and AppEName. The unannotated selection flag
 * records only the on-screen choice. Equality and hashing use just the three server fields, so a
 * bean can be found in a list whatever its selection state.
 */
package com.peltavio.xxy.main.learn.mockexam.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/*
 * 描述：考试 --- 选课科目  data -list数据项
 */
public class SubjectExamBean implements Serializable {
    @SerializedName("ExamCptID")
    private int examCptID;

    @SerializedName("ChapterName")
    private String chapterName;

    @SerializedName("AppEName")
    private String appEName;

    /**
     * Mirrors the checked state of the row. It is kept out of equals and hashCode, so flipping it
     * does not change which list entries count as equal to this bean.
     */
    private boolean isSelected;

    public int getExamCptID() {
        return examCptID;
    }

    public void setExamCptID(int examCptID) {
        this.examCptID = examCptID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getAppEName() {
        return appEName;
    }

    public void setAppEName(String appEName) {
        this.appEName = appEName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "SubjectExamBean{" +
                "examCptID=" + examCptID +
                ", chapterName='" + chapterName + '\'' +
                ", appEName='" + appEName + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Two beans are equal when ID, chapter name and app name all match (null names match null).
     * The presenter's contains and remove calls on selectedData depend on this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SubjectExamBean))
            return false;
        SubjectExamBean otherObject = (SubjectExamBean) obj;
        return examCptID == otherObject.examCptID &&
                Objects.equals(chapterName, otherObject.chapterName) &&
                Objects.equals(appEName, otherObject.appEName);
    }

    /**
     * Hashes the same three fields that equals compares, so equal beans always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(examCptID,chapterName,appEName);
    }
}
