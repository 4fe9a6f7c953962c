/*
 * Plain holder for one page of notes: text, optional image bytes, its row number, subject,
 * chapter, topic and an attempt flag. The getters and setters add no logic.
 */
package com.welvotia.crselrng.notes;

import java.io.Serializable;

/**
 * One page of notes; number is its row id. Serializable because lists of notes travel in intent
 * extras.
 */
public class Notes_Model implements Serializable {

    private String note;
    /**
     * Serialized with the object, so a notes list in an intent extra carries every page's image.
     */
    private byte[] image;
    /**
     * Has no initial value, unlike Question_model's, so it is null until set.
     */
    private String attempt;
    private String number;
    private String subject;
    private String chapter;
    private String topic;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
}
