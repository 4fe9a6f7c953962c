/*
 * Plain holder for one chapter's name, attempt state, subject, id and image file name, filled
 * through setters by the adapters.
 */
package com.welvotia.crselrng.subject_chapters;

public class Chapter_Model {

    private String name;
    /**
     * Kept as a string; the adapters compare it with "0", "1" and "2".
     */
    private String attempt;
    private String subject;
    private String chapter_id;
    /**
     * A null image name makes Chapter_Adapter show the subject letter instead of a picture.
     */
    private String image;

    public String getName() {
        return name;
    }

    /**
     * The image field is not included in this text.
     */
    @Override
    public String toString() {
        return "Chapter_Model{" +
                "name='" + name + '\'' +
                ", attempt='" + attempt + '\'' +
                ", subject='" + subject + '\'' +
                ", chapter_id='" + chapter_id + '\'' +
                '}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttempt() {
        return attempt;
    }

    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
