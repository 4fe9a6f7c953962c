/*
 * Holds one extra-study test result as a plain bean: a topic name and counts of correct, incorrect
 * and total answers, each with its own getter and setter.
 */
package com.welvotia.crselrng.viewpager;

/**
 * One stored result of an extra-study test.
 */
public class ExtraStudyResultModel {

    private String topic_name;
    private int correct_ans;
    private int incorrect_ans;
    /**
     * Set on its own, like the other two counts; nothing in the class derives one count from the
     * others.
     */
    private int total_answer;

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public int getCorrect_ans() {
        return correct_ans;
    }

    public void setCorrect_ans(int correct_ans) {
        this.correct_ans = correct_ans;
    }

    public int getIncorrect_ans() {
        return incorrect_ans;
    }

    public void setIncorrect_ans(int incorrect_ans) {
        this.incorrect_ans = incorrect_ans;
    }

    public int getTotal_answer() {
        return total_answer;
    }

    public void setTotal_answer(int total_answer) {
        this.total_answer = total_answer;
    }
}
