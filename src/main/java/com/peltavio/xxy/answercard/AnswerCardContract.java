/*
 * Declares the operations an answer-card presenter implements, covering collecting, feedback,
 * notes, practice records, paper time and submission.
 */
package com.peltavio.xxy.answercard;

import java.util.Map;

public interface AnswerCardContract {
    interface Presenter {
        void collectApi();
        void feedback(String type, String opinion);
        void saveNote(String note);
        void getNoteCollect();
        void record_practice_AnswerList();
        void getPaperTime(int i);
        void submit(Map<String, Object> params, int type);
        void submitResult(String title, boolean showView);
    }
}
