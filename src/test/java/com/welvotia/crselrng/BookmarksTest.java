/*
 * Drives the bookmark features end to end under Robolectric. Notes and questions are bookmarked
 * through the app's own screens or inserted through DBHelper. The bookmarked-notes and
 * bookmarked-MCQ lists are then opened from the drawer, and each row is opened, shared, sent to
 * Settings and deleted. The helpers lay out the shared bookmark_recycler so that row views exist
 * to click. noteRows and questionRows read the heading and item tables directly, so a delete can
 * be checked in both. Each screen is taken from follow() after the action before it, so the steps
 * of a test must run in order.
 */
package com.welvotia.crselrng;

import static com.welvotia.crselrng.UserFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvotia.crselrng.bookmarked.Bookmarked_Notes;
import com.welvotia.crselrng.bookmarked.Bookmarked_Notes_List;
import com.welvotia.crselrng.bookmarked.Bookmarked_mcq_list;
import com.welvotia.crselrng.bookmarked.Bookmarked_question;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.mcqs.Question_model;
import com.welvotia.crselrng.notes.Notes_Model;
import com.welvotia.crselrng.settings.Settings;
import com.welvotia.crselrng.subject_chapters.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Measures and lays out the list at 1080 wide and at most 1920 high, because a RecyclerView
     * that has had no layout pass has created no row views, and findViewByPosition would return
     * null.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.bookmark_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list;
    }

    /**
     * Lays the list out again on every call, so it sees rows the adapter has just changed; it
     * throws if the position has no laid-out row.
     */
    private static View row(Activity listScreen, int pos, int id) {
        return list(listScreen).getLayoutManager().findViewByPosition(pos).findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Counts adapter items rather than child views, and treats a list with no adapter set as
     * having zero rows.
     */
    private static int rows(Activity listScreen) {
        RecyclerView list = list(listScreen);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Idles the main looper after the selection so that whatever the item's listener posted has
     * run before the test checks its effects.
     */
    private static void tapBar(View screen, int item) {
        ((BottomNavigationView) screen.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the first chapter's notes from home and bookmarks both notes; returns to its topics. */
    private static Activity bookmarkBothNotes(Activity home) {
        // Taps the first chapter inside the first subject row, then the first topic, which opens a
        // notes pager; page 0 is bookmarked, then the right arrow moves to page 1, which is
        // bookmarked too.
        RecyclerView subjects = home.findViewById(R.id.rv_subjects);
        tapRow(subjects.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycler), 0);
        Activity topics = follow();
        tapRow(topics.findViewById(R.id.bookmark_recycler), 0);
        Activity notes = follow();
        // The toast shows the first bookmark was stored before the second one is made.
        tapBar(page(0), R.id.bookmark);
        assertEquals("Note Bookmarked", ShadowToast.getTextOfLatestToast());
        notes.findViewById(R.id.right_arrow).performClick();
        // Idling lets the pager finish moving to page 1 before page(1) is read.
        shadowOf(Looper.getMainLooper()).idle();
        tapBar(page(1), R.id.bookmark);
        // Back from the notes pager leads to the topic list, which the caller uses to reach the
        // chapter's test.
        notes.onBackPressed();
        return follow();
    }

    private static String sharedText() {
        // Sharing goes through a chooser, so the shared text is the EXTRA_TEXT of the intent
        // wrapped inside it.
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static List<List<String>> noteRows(String id) {
        // One bound id, ?1, is reused in both halves; UNION ALL keeps both results, so a note
        // stored as heading and item yields two rows and a deleted note yields none.
        return query("SELECT note_id FROM bookmarked_notes_headings WHERE note_id = ?1"
                + " UNION ALL SELECT _id FROM bookmarked_notes WHERE _id = ?1", id);
    }

    /**
     * Gives two rows when both the mcq heading and the question are stored under the id, and none
     * after a delete.
     */
    private static List<List<String>> questionRows(String id) {
        return query("SELECT mcq_id FROM bookmarked_mcq_headings WHERE mcq_id = ?1"
                + " UNION ALL SELECT _id FROM bookmarked_mcqs WHERE _id = ?1", id);
    }

    @Test
    public void bookmarkedNotesListOpensSharesSettingsDeletesAndGoesBack() {
        // The notes are bookmarked in page order, so the list shows "Growth and development" first
        // and "Piaget's stages" second.
        Activity home = startApp();
        bookmarkBothNotes(home);
        Bookmarked_Notes_List list = fromDrawer(home, R.id.nav_bookmarked_notes);
        assertEquals(2, rows(list));
        assertEquals("Growth and development", text(row(list, 0, R.id.name)));
        assertEquals("Piaget's stages", text(row(list, 1, R.id.name)));

        row(list, 1, R.id.name).performClick();
        Bookmarked_Notes note = follow();
        assertTrue(text(note.findViewById(R.id.note)).startsWith("Piaget's stages\n1. Sensorimotor"));

        tapBar(note.getWindow().getDecorView(), R.id.share);
        // Sharing a note requests no runtime permission.
        assertNull(shadowOf(note).getLastRequestedPermission());
        assertTrue(sharedText().startsWith("Piaget's stages\n1. Sensorimotor"));

        // Settings receives STAT "6" from a bookmarked note; back from Settings finishes it and
        // brings the note up again.
        tapBar(note.getWindow().getDecorView(), R.id.settings);
        Settings settings = follow();
        assertEquals("6", settings.getIntent().getStringExtra("STAT"));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        Bookmarked_Notes again = follow();
        assertTrue(text(again.findViewById(R.id.note)).startsWith("Piaget's stages"));

        again.onBackPressed();
        assertTrue(again.isFinishing());
        list = follow();
        assertEquals(2, rows(list));
        // Tapping row 0's letter badge deletes that bookmark: both rows for note 1 go, note 2
        // keeps its heading and item, and the list comes back with one row.
        row(list, 0, R.id.txt_letter).performClick();
        assertTrue(noteRows("1").isEmpty());
        list = follow();
        assertEquals(1, rows(list));
        assertEquals("Piaget's stages", text(row(list, 0, R.id.name)));
        assertEquals(2, noteRows("2").size());

        // Back from the list returns to MainActivity with DRAWER_STAT "close".
        list.onBackPressed();
        Intent back = nextIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("close", back.getStringExtra("DRAWER_STAT"));
    }

    @Test
    public void bookmarkedMcqsListOpensSharesSettingsDeletesAndGoesBack() {
        // Reuses the notes flow only to reach the topic list; row 1 there opens a test, and its
        // first two questions are bookmarked.
        Activity home = startApp();
        Activity topics = bookmarkBothNotes(home);
        tapRow(topics.findViewById(R.id.bookmark_recycler), 1);
        Activity test = follow();
        tapBar(page(0), R.id.bookmark);
        assertEquals("Question Bookmarked", ShadowToast.getTextOfLatestToast());
        test.findViewById(R.id.right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapBar(page(1), R.id.bookmark);

        Bookmarked_mcq_list list = fromDrawer(home, R.id.nav_bookmarked_mcqs);
        assertEquals(2, rows(list));
        assertEquals("Which of these describes growth rather than development?", text(row(list, 0, R.id.name)));
        // Row 0 holds the first question bookmarked; its screen shows the options without number
        // prefixes, plus the answer and the explanation.
        row(list, 0, R.id.name).performClick();
        Bookmarked_question question = follow();
        assertEquals("Which of these describes growth rather than development?", text(question.findViewById(R.id.quest)));
        assertEquals(Arrays.asList("Learning to share toys", "Increase in height", "Improved reasoning", "Better use of language"),
                Arrays.asList(text(question.findViewById(R.id.opt1)), text(question.findViewById(R.id.opt2)),
                        text(question.findViewById(R.id.opt3)), text(question.findViewById(R.id.opt4))));
        assertEquals("Answer: Increase in height", text(question.findViewById(R.id.answer)));
        assertEquals("Growth is a measurable change in size; the other choices are changes in skills.",
                text(question.findViewById(R.id.tv_explaination)));

        // The shared text numbers the options and ends with the answer line, but it leaves out the
        // explanation.
        tapBar(question.getWindow().getDecorView(), R.id.share);
        assertEquals("Which of these describes growth rather than development?\n1. Learning to share toys\n2. Increase in height"
                + "\n3. Improved reasoning\n4. Better use of language\nAnswer: Increase in height", sharedText());
        tapBar(question.getWindow().getDecorView(), R.id.settings);
        Settings settings = follow();
        // A bookmarked question passes STAT "7" to Settings, where a note passes "6".
        assertEquals("7", settings.getIntent().getStringExtra("STAT"));
        settings.onBackPressed();
        Bookmarked_question again = follow();
        assertEquals("Answer: Increase in height", text(again.findViewById(R.id.answer)));

        again.onBackPressed();
        assertTrue(again.isFinishing());
        list = follow();
        // Deleting row 1 removes question 102 from both tables and leaves both rows of 101.
        row(list, 1, R.id.txt_letter).performClick();
        assertTrue(questionRows("102").isEmpty());
        assertEquals(2, questionRows("101").size());
        list = follow();
        assertEquals(1, rows(list));
        assertEquals("Which of these describes growth rather than development?", text(row(list, 0, R.id.name)));

        list.onBackPressed();
        Intent back = nextIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("close", back.getStringExtra("DRAWER_STAT"));
    }

    @Test
    public void deleteOnTheNoteAndQuestionScreensRemovesHeadingAndItemAndReturnsToTheList() {
        Activity home = startApp();
        // Each bookmark is inserted directly as a heading plus an item under the same id, so these
        // screens are tested without going through the bookmarking flow.
        DBHelper db = new DBHelper(app());
        Notes_Model note = new Notes_Model();
        note.setNumber("3");
        note.setNote("<b>Conditioning</b><br>Learning by association.");
        db.insert_bookmark_header("Conditioning", "3", "note");
        db.insert_note_bookmark(note);
        Question_model q = new Question_model();
        q.setQuestion_no("103");
        q.setQuestion("Behaviour that is followed by reinforcement is likely to be");
        q.setOpt1("Repeated");
        q.setOpt2("Forgotten at once");
        q.setOpt3("Punished");
        q.setOpt4("Ignored by the learner");
        q.setAnswer("Repeated");
        db.insert_mcqbookmark_header(q.getQuestion(), "103", "question");
        db.insert_bookmark_question(q, "103");

        Bookmarked_Notes_List notes = fromDrawer(home, R.id.nav_bookmarked_notes);
        row(notes, 0, R.id.name).performClick();
        Bookmarked_Notes noteScreen = follow();
        // Delete on the single-item screen removes both rows and returns to a list that is now
        // empty.
        noteScreen.findViewById(R.id.delete).performClick();
        assertEquals("Note Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(noteRows("3").isEmpty());
        assertEquals(0, rows(follow()));

        Bookmarked_mcq_list questions = fromDrawer(home, R.id.nav_bookmarked_mcqs);
        row(questions, 0, R.id.name).performClick();
        Bookmarked_question questionScreen = follow();
        questionScreen.findViewById(R.id.delete).performClick();
        assertEquals("Question Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(questionRows("103").isEmpty());
        // The screen reached after deleting a question must be the question list itself.
        Activity after = follow();
        assertTrue(after instanceof Bookmarked_mcq_list);
        assertEquals(0, rows(after));
    }

    @Test
    public void withNoBookmarksBothListsAreEmpty() {
        // With nothing bookmarked, both lists count zero rows, and the up button on the questions
        // list leads to MainActivity.
        Activity home = startApp();
        Bookmarked_Notes_List notes = fromDrawer(home, R.id.nav_bookmarked_notes);
        assertEquals(0, rows(notes));
        Bookmarked_mcq_list questions = fromDrawer(home, R.id.nav_bookmarked_mcqs);
        assertEquals(0, rows(questions));
        pressUp(questions);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
