package com.peltavio.xxy.answercard.bean;

import java.io.Serializable;

/**
 * The user's favourite flag (1 = favourite) and note text for one question.
 */
public class NoteCollectBean implements Serializable {
    private int IsFav;
    private String Context;

    public int getIsFav() {
        return IsFav;
    }

    public String getContext() {
        return Context;
    }
}
