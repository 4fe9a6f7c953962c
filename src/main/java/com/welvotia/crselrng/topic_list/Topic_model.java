/*
 * Plain holder for one topic row: id, name, subject, chapter and attempt, all strings, with no
 * logic. Attempt stays null until set; Topic_List compares it with "1".equals, so null counts as
 * closed.
 */
package com.welvotia.crselrng.topic_list;

/**
 * One topic row of a chapter; attempt "1" means the topic is open.
 */
public class Topic_model {

    private String id;
    private String name;
    private String subject;
    private String chapter;
    private String attempt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }
}
