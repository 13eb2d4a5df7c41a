/*
 * Groups exam statistics into four nested parts, Cumulative, JoinTest, Tested and JoinPractice,
 * each reached through a getter on the outer object. Every part is null until its setter is
 * called, so callers must check for null before reading. Inside the parts, counts are ints that
 * default to 0, while Cumulative's correct and beat and JoinTest's recentTime are Strings, so any
 * number or percent in them must be parsed or shown as the text arrives.
 */
package com.peltavio.xxy.main.learn.bean;

public class ExaminationStatisticsBean {

    private Cumulative cumulative;
    private JoinTest joinTest;
    private Tested tested;
    private JoinPractice joinPractice;


    public JoinTest getJoinTest() {
        return joinTest;
    }

    public void setJoinTest(JoinTest joinTest) {
        this.joinTest = joinTest;
    }

    public Tested getTested() {
        return tested;
    }

    public void setTested(Tested tested) {
        this.tested = tested;
    }

    public JoinPractice getJoinPractice() {
        return joinPractice;
    }

    public void setJoinPractice(JoinPractice joinPractice) {
        this.joinPractice = joinPractice;
    }

    public Cumulative getCumulative() {
        return cumulative;
    }

    public void setCumulative(Cumulative cumulative) {
        this.cumulative = cumulative;
    }

    /**
     * Totals across all exams: a count, a question count, and correct and beat kept as text rather
     * than numbers.
     */
    public static class Cumulative {

        int count;
        int questionsCount;
        String correct;
        String beat;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getBeat() {
            return beat;
        }

        public void setBeat(String beat) {
            this.beat = beat;
        }

        public int getQuestionsCount() {
            return questionsCount;
        }

        public void setQuestionsCount(int questionsCount) {
            this.questionsCount = questionsCount;
        }

        public String getCorrect() {
            return correct;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }
    }

    /**
     * Three counters, wait, start and end, each 0 unless set.
     */
    public static class JoinPractice {

        int wait;
        int start;
        int end;

        public int getWait() {
            return wait;
        }

        public void setWait(int wait) {
            this.wait = wait;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }

    /**
     * Two counters, total and push, each 0 unless set.
     */
    public static class Tested {

        int total;
        int push;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPush() {
            return push;
        }

        public void setPush(int push) {
            this.push = push;
        }
    }

    /**
     * Has wait and start like JoinPractice but no end, and adds recentTime as a String that is
     * never parsed here.
     */
    public static class JoinTest {

        int wait;
        int start;
        private String recentTime;

        public void setWait(int wait) {
            this.wait = wait;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getWait() {
            return wait;
        }

        public int getStart() {
            return start;
        }

        public String getRecentTime() {
            return recentTime;
        }

        public void setRecentTime(String recentTime) {
            this.recentTime = recentTime;
        }
    }
}
