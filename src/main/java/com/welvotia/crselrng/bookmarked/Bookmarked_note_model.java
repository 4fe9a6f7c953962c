package com.welvotia.crselrng.bookmarked;

/**
 * One bookmark heading: the text shown in the list, the id of the stored item and its type.
 */
public class Bookmarked_note_model {

    private String note_head;
    /**
     * Held as a String, as the ids of the other row models are, not as a number.
     */
    private String note_id;
    private String type;

    public String getNote_head() {
        return note_head;
    }

    public void setNote_head(String note_head) {
        this.note_head = note_head;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
