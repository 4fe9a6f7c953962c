/*
 * Holds one extra-study row in plain getter and setter pairs with no logic. Unlike Question_model
 * and Notes_Model it does not implement Serializable, so it cannot travel as a Serializable intent
 * extra.
 */
package com.welvotia.crselrng.extra_study;

/**
 * One extra-study row: either a note (question null) or a question (note null).
 */
public class Extra_Content_Model {

    /**
     * The id is kept as text, as the other models keep theirs.
     */
    private String id;
    private String note;
    /**
     * Both getters for the image arrays hand back the stored array itself, so a caller that
     * changes the bytes changes this row too.
     */
    private byte[] notes_imges;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * Stored as text; how it is matched to a chosen option is left to the code that reads it.
     */
    private String answer;
    private byte[] question_imgs;
    private String explaination;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public byte[] getNotes_imges() {
        return notes_imges;
    }

    public void setNotes_imges(byte[] notes_imges) {
        this.notes_imges = notes_imges;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public byte[] getQuestion_imgs() {
        return question_imgs;
    }

    public void setQuestion_imgs(byte[] question_imgs) {
        this.question_imgs = question_imgs;
    }

    public String getExplaination() {
        return explaination;
    }

    public void setExplaination(String explaination) {
        this.explaination = explaination;
    }
}
