/*
 * Carries one question: its text, four options, answer, optional image bytes, where it belongs
 * (subject, chapter, topic, question_no) and the user's state in sel_option, attempt and result.
 * The getters and setters add no logic.
 */
package com.welvotia.crselrng.mcqs;

import java.io.Serializable;

/**
 * One multiple-choice question. Serializable because whole lists travel in intent extras; attempt
 * starts as "0" (not attempted) until an option is picked.
 */
public class Question_model implements Serializable {

    /**
     * Text, not a number; Extra_Mcqs reads the last question's value and passes it to every
     * fragment as the last marker.
     */
    private String question_no;
    private String question;
    private String opt1;
    private String opt2;
    private String opt3;
    private String opt4;
    private String answer;
    /**
     * Image arrays are serialized with the object, so every list passed in an intent extra carries
     * all its image bytes.
     */
    private byte[] image;
    private byte[] ans_img;
    private String subject;
    private String chapter;
    private String topic;
    /**
     * Null until an option is chosen, since it has no initial value.
     */
    private String sel_option;
    private String explaianation;
    /**
     * Compare with equals, as Topic_List does for its own attempt strings, not with ==.
     */
    private String attempt = "0";
    /**
     * An int field, so it reads 0 until setResult is called.
     */
    private int result;

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOpt1() {
        return opt1;
    }

    public void setOpt1(String opt1) {
        this.opt1 = opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public void setOpt2(String opt2) {
        this.opt2 = opt2;
    }

    public String getOpt3() {
        return opt3;
    }

    public void setOpt3(String opt3) {
        this.opt3 = opt3;
    }

    public String getOpt4() {
        return opt4;
    }

    public void setOpt4(String opt4) {
        this.opt4 = opt4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public byte[] getAns_img() {
        return ans_img;
    }

    public void setAns_img(byte[] ans_img) {
        this.ans_img = ans_img;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSel_option() {
        return sel_option;
    }

    public void setSel_option(String sel_option) {
        this.sel_option = sel_option;
    }

    public String getExplaianation() {
        return explaianation;
    }

    public void setExplaianation(String explaianation) {
        this.explaianation = explaianation;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
