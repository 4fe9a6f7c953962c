/*
 * Walks the study path of the first subject's first chapter: its topic list, the notes pager, the
 * timed question test, bookmarks, sharing and round trips through settings. Helpers tap rows,
 * click views and select bottom-bar items, each idling the main looper afterwards so posted work
 * has run before an assertion. Screens are chained with follow, which opens the last started
 * intent and stores its controller in UserFlow.screen for turn and the pause test. page(i) reads
 * fragments from MyPagerAdapter's static registry, so it sees whichever page i was registered
 * last. Several tests rely on the bundled content: topics 1 and 2 and questions 101 and 102.
 */
package com.welvotia.crselrng;

import static com.welvotia.crselrng.UserFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotia.crselrng.mcqs.Questions;
import com.welvotia.crselrng.notes.Notes;
import com.welvotia.crselrng.settings.Settings;
import com.welvotia.crselrng.subject_chapters.MainActivity;
import com.welvotia.crselrng.topic_list.Topic_List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudyPathTest {

    private static final String STAGES = "Stages of Development";

    /**
     * Taps chapter row chapter under subject row subject and opens the topic list it starts.
     */
    private static Topic_List chapter(Activity home, int subject, int chapter) {
        RecyclerView subjects = home.findViewById(R.id.rv_subjects);
        tapRow(subjects.getLayoutManager().findViewByPosition(subject).findViewById(R.id.recycler), chapter);
        return follow();
    }

    private static RecyclerView topics(Activity list) {
        return list.findViewById(R.id.bookmark_recycler);
    }

    /**
     * The result type is taken from the caller's variable; a different screen fails with a
     * ClassCastException there.
     */
    private static <T extends Activity> T openTopic(Activity list, int row) {
        tapRow(topics(list), row);
        return follow();
    }

    /**
     * Idling after the click lets posted work such as a page change finish before the caller
     * checks it.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selecting the item fires the bar's listener as a tap would.
     */
    private static void barItem(View page, int item) {
        ((BottomNavigationView) page.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the first bar item's icon was made from, which changes when a bookmark
     * swaps the icon.
     */
    private static int icon(View page) {
        return shadowOf(((BottomNavigationView) page.findViewById(R.id.bottom_nav)).getMenu().getItem(0).getIcon())
                .getCreatedFromResId();
    }

    /** The page's bottom bar as it is drawn on screen. */
    private static Bitmap bar(View page) {
        // The bar must already be laid out: createBitmap throws for a zero width or height.
        View bar = page.findViewById(R.id.bottom_nav);
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Reads the first chapter's notes to the end and opens its test, as a user must. */
    private static Questions openFirstTest() {
        // The test topic unlocks only after the notes are left from their last page, hence the
        // arrow before back.
        Notes notes = openTopic(chapter(startApp(), 0, 0), 0);
        click(notes, R.id.right_arrow);
        notes.onBackPressed();
        return openTopic(follow(), 1);
    }

    @Test
    public void topicListOpensTheFirstTopicAndTheTestOnlyAfterTheNotes() {
        Topic_List list = chapter(startApp(), 0, 0);
        assertEquals(2, topics(list).getAdapter().getItemCount());
        // Topic 1, the test, is locked while the notes are unfinished: a toast and no started
        // screen.
        tapRow(topics(list), 1);
        assertEquals("Study previous topic first!", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        tapRow(topics(list), 0);
        Intent notes = nextIntent();
        assertEquals(Notes.class.getName(), notes.getComponent().getClassName());
        assertEquals(STAGES, notes.getStringExtra("topic"));
        // next_topicid is "2", the _id of the test topic whose attempt the finished notes set to
        // 1.
        assertEquals("2", notes.getStringExtra("next_topicid"));
        Notes screen = open(notes);
        click(screen, R.id.right_arrow);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        tapRow(topics(follow()), 1);
        Intent test = nextIntent();
        assertEquals(Questions.class.getName(), test.getComponent().getClassName());
        assertEquals(STAGES, test.getStringExtra("topic"));
        // back_stat is 0 for a test opened from the list and 1 when it returns from settings.
        assertEquals("0", test.getStringExtra("back_stat"));
        assertEquals("2", test.getStringExtra("position"));
    }

    @Test
    public void notesPageWithArrowsAndOnlyLeavingFromTheLastPageFinishesTheTopic() {
        openTopic(chapter(startApp(), 0, 0), 0);
        // The notes screen is rebuilt at once, so the pager's pages and arrows are checked after
        // recreation.
        Notes notes = turn();
        ViewPager pager = notes.findViewById(R.id.vp_notes);
        assertTrue(text(page(0), R.id.note).startsWith("Growth and development"));
        // The left arrow hides on the first page and the right arrow on the last.
        assertEquals(View.INVISIBLE, notes.findViewById(R.id.left_arrow).getVisibility());
        click(notes, R.id.right_arrow);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(text(page(1), R.id.note).startsWith("Piaget's stages"));
        assertEquals(View.INVISIBLE, notes.findViewById(R.id.right_arrow).getVisibility());
        assertEquals(View.VISIBLE, notes.findViewById(R.id.left_arrow).getVisibility());
        click(notes, R.id.left_arrow);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, notes.findViewById(R.id.left_arrow).getVisibility());

        // Leaving from the first page starts the list but changes no row.
        pressUp(notes);
        assertEquals(Topic_List.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("0", value("SELECT finished FROM topics WHERE _id = 1"));
        assertEquals("0", value("SELECT attempt FROM topics WHERE _id = 2"));

        // Leaving from the last page finishes topic 1 and sets attempt 1 on topic 2, which then
        // opens the test.
        click(notes, R.id.right_arrow);
        pressUp(notes);
        assertEquals("1", value("SELECT finished FROM topics WHERE _id = 1"));
        assertEquals("1", value("SELECT attempt FROM topics WHERE _id = 2"));
        tapRow(topics(follow()), 1);
        assertEquals(Questions.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void mcqTestTimesPaintsPicksExplainsAndScores() {
        Questions test = openFirstTest();
        // After 5 seconds the timer is expected to read 01:54 of 2:00.
        idle(Duration.ofSeconds(5));
        assertEquals("01:54 / 2:00", text(test.getWindow().getDecorView(), R.id.timer));

        View first = page(0);
        // Asking for the answer before any pick opens a dialog instead.
        first.findViewById(R.id.save).performClick();
        assertEquals("You need to select answer before viewing answer", message());
        // A pick locks all four options; opt1 is red as the wrong pick and opt2 green as the right
        // one.
        first.findViewById(R.id.opt1).performClick();
        for (int opt : new int[]{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4}) {
            assertFalse(first.findViewById(opt).isEnabled());
        }
        assertEquals(color(R.color.red), tint(first, R.id.opt1));
        assertEquals(color(R.color.green), tint(first, R.id.opt2));
        assertEquals(color(R.color.light_red), tint(first, R.id.opt3));
        // Comparing with a SELECT of literals gives the same string form, NULL included: the pick
        // is stored with attempt 1 and no result yet.
        assertEquals(query("SELECT 'opt1', '1', NULL").get(0),
                query("SELECT selected_options, attempt, result FROM mcq WHERE _id = 101").get(0));
        // A second tap of the same button shows the answer and the explanation read from row 101.
        first.findViewById(R.id.save).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.answer).getVisibility());
        assertEquals("Answer:  Increase in height", text(first, R.id.answer));
        assertEquals(value("SELECT explaination FROM mcq WHERE _id = 101"), text(first, R.id.tv_explaination));

        click(test, R.id.right_arrow);
        View last = page(1);
        // The last page shows the submit button.
        assertEquals(View.VISIBLE, last.findViewById(R.id.submit).getVisibility());
        // opt3 is right on question 102, so its result is stored as 1.
        last.findViewById(R.id.opt3).performClick();
        assertEquals(color(R.color.green), tint(last, R.id.opt3));
        assertEquals("1", value("SELECT result FROM mcq WHERE _id = 102"));
        last.findViewById(R.id.submit).performClick();
        assertEquals("Are you sure you want to finish test?", message());
        // The first yes confirms; 101 answered wrong and 102 right give a score of 1, and the
        // second yes returns to the chapter's topic list.
        yes();
        assertEquals("Your Score is: 1", message());
        yes();
        Topic_List list = follow();
        assertEquals("Growth and Development", list.getIntent().getStringExtra("chapter"));
        // A finished test marks topic 2 finished.
        assertEquals("1", value("SELECT finished FROM topics WHERE _id = 2"));
    }

    @Test
    public void aTurnKeepsTheTestsPickAndAPauseKeepsItsClock() {
        openFirstTest();
        page(0).findViewById(R.id.opt2).performClick();
        // The screen is paused for 5 seconds, then the clock is read and the screen resumed.
        screen.pause();
        idle(Duration.ofSeconds(5));
        assertEquals("01:54 / 2:00", text(screen.get().getWindow().getDecorView(), R.id.timer));
        screen.resume();

        // After a turn the pick comes back: options locked, opt2 green, and the row still holds
        // opt2.
        turn();
        assertFalse(page(0).findViewById(R.id.opt1).isEnabled());
        assertEquals(color(R.color.green), tint(page(0), R.id.opt2));
        assertEquals("opt2", value("SELECT selected_options FROM mcq WHERE _id = 101"));
    }

    @Test
    public void exitingTheTestAsksFirstAndYesClearsTheStoredAnswers() {
        Questions test = openFirstTest();
        page(0).findViewById(R.id.opt2).performClick();
        // Back asks first; no leaves the test open and its pick stored.
        test.onBackPressed();
        assertEquals("Are you sure you want to exit test?", message());
        no();
        assertNull(nextIntent());
        assertEquals("opt2", value("SELECT selected_options FROM mcq WHERE _id = 101"));

        // Yes finishes the test, returns to the list and clears pick, attempt and result of 101 to
        // NULL.
        test.onBackPressed();
        yes();
        assertTrue(test.isFinishing());
        assertEquals(Topic_List.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(query("SELECT NULL, NULL, NULL").get(0),
                query("SELECT selected_options, attempt, result FROM mcq WHERE _id = 101").get(0));
    }

    @Test
    public void timeOutReturnsToTheListAndTheNextTestStartsClean() {
        Questions test = openFirstTest();
        page(0).findViewById(R.id.opt2).performClick();
        // 121 seconds passes the 2:00 limit, so the time-out dialog appears and its yes returns to
        // the list.
        idle(Duration.ofSeconds(121));
        assertEquals("Time Finished!", message());
        yes();
        Topic_List list = follow();
        // The pick made before time ran out is scored: result 1.
        assertEquals("1", value("SELECT result FROM mcq WHERE _id = 101"));

        // Opening the test again clears the stored result and unlocks the options.
        Questions again = openTopic(list, 1);
        assertTrue(page(0).findViewById(R.id.opt2).isEnabled());
        assertNull(value("SELECT result FROM mcq WHERE _id = 101"));
        click(again, R.id.right_arrow);
        // Submitting with no pick scores 0.
        page(1).findViewById(R.id.submit).performClick();
        yes();
        assertEquals("Your Score is: 0", message());
    }

    @Test
    public void finishingEveryTopicOpensTheNextChapterOnHome() {
        Questions test = openFirstTest();
        // Moves to the last page and submits with no pick; the two yes answers confirm and dismiss
        // the score, then back from the list goes home.
        click(test, R.id.right_arrow);
        page(1).findViewById(R.id.submit).performClick();
        yes();
        yes();
        follow().onBackPressed();
        MainActivity home = follow();
        // With both topics finished, chapter 1 is finished.
        assertEquals("1", value("SELECT finished FROM chapters WHERE _id = 1"));
        RecyclerView chapters = ((RecyclerView) home.findViewById(R.id.rv_subjects)).getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.recycler);
        // The next chapter's image is expected as drawable a, and its row now opens its topic
        // list.
        ImageView second = chapters.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_chapter_image);
        assertEquals(R.drawable.a, shadowOf(second.getDrawable()).getCreatedFromResId());
        tapRow(chapters, 1);
        Intent next = nextIntent();
        assertEquals(Topic_List.class.getName(), next.getComponent().getClassName());
        assertEquals("Learning and the Learner", next.getStringExtra("chapter"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bookmarkFromANoteAndAQuestionStoresItOnce() {
        // Native graphics is set on this test alone so the bar can be compared pixel by pixel.
        Notes notes = openTopic(chapter(startApp(), 0, 0), 0);
        Bitmap unmarked = bar(page(0));
        // A bookmark shows a toast, swaps the icon and changes how the bar draws.
        barItem(page(0), R.id.bookmark);
        assertEquals("Note Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(page(0)));
        Bitmap marked = bar(page(0));
        assertFalse(unmarked.sameAs(marked));
        // The heading table gets one row of heading, '1' and 'note', and the note row keeps its
        // topic.
        assertEquals(query("SELECT 'Growth and development', '1', 'note'"), query("SELECT * FROM bookmarked_notes_headings"));
        assertEquals(STAGES, value("SELECT topic FROM bookmarked_notes WHERE _id = 1"));
        // A second bookmark only toasts; the heading count stays 1.
        barItem(page(0), R.id.bookmark);
        assertEquals("Note already bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals("1", value("SELECT count(*) FROM bookmarked_notes_headings"));

        notes.onBackPressed();
        notes = openTopic(follow(), 0);
        // A note already bookmarked opens with the marked bar drawn.
        assertTrue(marked.sameAs(bar(page(0))));
        click(notes, R.id.right_arrow);
        notes.onBackPressed();
        openTopic(follow(), 1);
        unmarked = bar(page(0));
        barItem(page(0), R.id.bookmark);
        assertEquals("Question Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(page(0)));
        assertFalse(unmarked.sameAs(bar(page(0))));
        // The question's heading row holds its text, 101 as text, and 'question'.
        assertEquals(query("SELECT question, '101', 'question' FROM mcq WHERE _id = 101"),
                query("SELECT * FROM bookmarked_mcq_headings"));
        assertEquals("Increase in height", value("SELECT answer FROM bookmarked_mcqs WHERE _id = 101"));
        // Again a second tap adds no row.
        barItem(page(0), R.id.bookmark);
        assertEquals("Question Already Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals("1", value("SELECT count(*) FROM bookmarked_mcq_headings"));
    }

    @Test
    public void aNoteWithoutABoldHeadingIsBookmarkedUnderItsText() {
        startApp();
        // The note is reworded between starts; without a bold heading its full text becomes the
        // bookmark heading.
        change("UPDATE notes SET note = 'Growth is an increase in size.' WHERE _id = 1");
        openTopic(chapter(startApp(), 0, 0), 0);
        barItem(page(0), R.id.bookmark);
        assertEquals("Note Bookmarked", ShadowToast.getTextOfLatestToast());
        assertEquals("Growth is an increase in size.", value("SELECT heading FROM bookmarked_notes_headings"));
    }

    @Test
    public void shareSendsTheTextWithoutAskingForStorage() {
        Notes notes = openTopic(chapter(startApp(), 0, 0), 0);
        barItem(page(0), R.id.share);
        // Sharing starts a chooser around a send intent and asks for no permission.
        assertNull(shadowOf(notes).getLastRequestedPermission());
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Growth and development"));

        click(notes, R.id.right_arrow);
        notes.onBackPressed();
        openTopic(follow(), 1);
        barItem(page(0), R.id.share);
        // Shared question text lists the numbered options and ends with the answer line; the
        // assertion message is the text itself.
        String text = ((Intent) nextIntent().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("\n2. Increase in height") && text.endsWith("\nAnswer: Increase in height"));
    }

    @Test
    public void settingsFromANoteOrAQuestionReturnsToItsTopicWithTheTestKept() {
        Notes notes = openTopic(chapter(startApp(), 0, 0), 0);
        click(notes, R.id.right_arrow);
        // Settings opened from a note page carries STAT 1, and back returns to the same topic's
        // notes.
        barItem(page(1), R.id.settings);
        Settings settings = follow();
        assertEquals("1", settings.getIntent().getStringExtra("STAT"));
        settings.onBackPressed();
        Notes back = follow();
        assertEquals(STAGES, back.getIntent().getStringExtra("topic"));
        click(back, R.id.right_arrow);
        back.onBackPressed();
        // The trip through settings leaves the notes' finish intact: topic 2 keeps attempt 1.
        assertEquals("1", value("SELECT attempt FROM topics WHERE _id = 2"));

        Questions test = openTopic(follow(), 1);
        page(0).findViewById(R.id.opt2).performClick();
        // 10 seconds pass before settings, so the resumed clock should read 01:49.
        idle(Duration.ofSeconds(10));
        barItem(page(0), R.id.settings);
        settings = follow();
        // Settings opened from a question carries STAT 2.
        assertEquals("2", settings.getIntent().getStringExtra("STAT"));
        click(settings, R.id.font);
        click(settings, R.id.large);
        click(settings, R.id.save);
        // Saving reopens Settings; its up arrow returns to the test with back_stat 1.
        pressUp(follow());
        Questions resumed = follow();
        assertEquals("1", resumed.getIntent().getStringExtra("back_stat"));
        assertEquals("opt2", value("SELECT selected_options FROM mcq WHERE _id = 101"));
        // The kept pick is shown locked and green, and the answer still opens.
        assertEquals(color(R.color.green), tint(page(0), R.id.opt2));
        assertFalse(page(0).findViewById(R.id.opt1).isEnabled());
        page(0).findViewById(R.id.save).performClick();
        assertEquals("Answer:  Increase in height", text(page(0), R.id.answer));
        assertEquals("01:49 / 2:00", text(resumed.getWindow().getDecorView(), R.id.timer));
        click(resumed, R.id.right_arrow);
        page(1).findViewById(R.id.submit).performClick();
        yes();
        // opt2 on 101 is right and 102 is left unanswered, so the score is 1.
        assertEquals("Your Score is: 1", message());
    }
}
