/*
 * Holds six integer counters for chapter practice: answered, correct, wrong, collected, noted and
 * appCount. Each starts at 0 and is read and written through plain getters and setters with no
 * range checks, so negative or inconsistent values are stored as given.
 */
package com.peltavio.xxy.main.learn.bean;

public class ChapterPracticeBean {

    private int answerCount;
    private int trueCount;
    private int errCount;
    private int collectCount;
    private int noteCount;
    private int appCount;

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getTrueCount() {
        return trueCount;
    }

    public void setTrueCount(int trueCount) {
        this.trueCount = trueCount;
    }

    public int getErrCount() {
        return errCount;
    }

    public void setErrCount(int errCount) {
        this.errCount = errCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }
}
