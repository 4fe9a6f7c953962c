/*
 * Tests the extra-study section. A points balance, kept in shared preferences under BUCKET_TIME,
 * buys tiers of topics. Each purchase sets a CLICK_ key and each opening records the tier's name
 * in EXTRA_CHAPTER. A bought tier's topic list opens notes pagers or a timed two-question quiz.
 * Answers are checked in the extra_study table, and the final score is checked in
 * extra_study_result and on the results screen. Helpers set the balance before starting the app,
 * mark the first tier bought and open its quiz, so most tests begin from a prepared state.
 */
package com.welvotia.crselrng;

import static com.welvotia.crselrng.UserFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.extra_study.Extra_Mcqs;
import com.welvotia.crselrng.extra_study.Extra_Notes;
import com.welvotia.crselrng.extra_study.Extra_Study_List;
import com.welvotia.crselrng.extra_study.Extra_Topic_List;
import com.welvotia.crselrng.extra_study_result.ExtraStudyResultActivity;
import com.welvotia.crselrng.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtraStudyTest {

    /**
     * Topics listed for the first tier, lay10: a notes topic in row 0 and its quiz in row 1.
     */
    private static final List<String> TIER_10 = Arrays.asList("Inclusive Education", "Inclusive Education Quiz");

    /**
     * The balance is written before startApp so the screen reads it when created; commit writes it
     * synchronously.
     */
    private static Extra_Study_List extraStudy(int points) {
        prefs().edit().putInt("BUCKET_TIME", points).commit();
        Activity home = startApp();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_extra_study, 0);
        return follow();
    }

    /** The topics of the first tier, bought before. */
    private static Extra_Topic_List boughtTopics() {
        // With CLICK_10 set, the tier opens at a zero balance with no confirmation dialog.
        prefs().edit().putBoolean("CLICK_10", true).commit();
        extraStudy(0).findViewById(R.id.lay10).performClick();
        return follow();
    }

    private static Extra_Mcqs quiz() {
        // Row 1 of the first tier is its quiz.
        tapRow(boughtTopics().findViewById(R.id.rv_extra_topic), 1);
        return follow();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the laid-out child rows, so rows beyond the 1920-pixel height would not be
     * included.
     */
    private static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Idles after the click so that handlers the click posted have run before the test asserts.
     */
    private static void tap(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads one column of one extra_study row; the column name is spliced into the SQL and the id
     * is bound.
     */
    private static String stored(String column, String id) {
        return value("SELECT " + column + " FROM extra_study WHERE _id = ?", id);
    }

    @Test
    public void extraStudyShowsThePointsAndSellsATierOnceWhenAffordable() {
        // With 100 points, answering no keeps the balance and buys nothing; answering yes
        // withdraws 70, leaves 30, sets CLICK_10 and opens the topics.
        Extra_Study_List list = extraStudy(100);
        assertEquals("100", text(list, R.id.txt_bucket));
        list.findViewById(R.id.lay10).performClick();
        assertEquals("Are you sure you want to select Withdraw 70 Points", message());
        no();
        assertEquals(100, prefs().getInt("BUCKET_TIME", 0));
        assertFalse(prefs().getBoolean("CLICK_10", false));
        assertNull(nextIntent());

        list.findViewById(R.id.lay10).performClick();
        yes();
        assertEquals(30, prefs().getInt("BUCKET_TIME", 0));
        assertTrue(prefs().getBoolean("CLICK_10", false));
        assertEquals("Withdraw 70 Points", prefs().getString("EXTRA_CHAPTER", null));
        Extra_Topic_List topics = follow();
        assertEquals(TIER_10, texts(topics.findViewById(R.id.rv_extra_topic), R.id.option));

        topics.onBackPressed();
        Extra_Study_List again = follow();
        assertEquals("30", text(again, R.id.txt_bucket));
        // Once bought, lay10 opens its topics without spending again, while lay20, unaffordable at
        // 30, opens nothing and raises no new dialog: the latest dialog stays the same object.
        Dialog asked = latestDialog();
        again.findViewById(R.id.lay10).performClick();
        assertEquals(TIER_10, nextIntent().getSerializableExtra("topic_list"));
        assertEquals(30, prefs().getInt("BUCKET_TIME", 0));
        again.findViewById(R.id.lay20).performClick();
        assertNull(nextIntent());
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTierCostsItsOwnPrice() {
        // 1085 is exactly the sum of the five prices, 70+140+210+297+368, so buying them in order
        // leaves 1015, 875, 665, 368 and finally 0.
        Extra_Study_List list = extraStudy(1085);
        int[] tiers = {R.id.lay10, R.id.lay20, R.id.lay30, R.id.lay40, R.id.lay50};
        String[] names = {"Withdraw 70 Points", "Withdraw 140 Points", "Withdraw 210 Points",
                "Withdraw 297 Points", "Withdraw 368 Points"};
        int[] left = {1015, 875, 665, 368, 0};
        for (int i = 0; i < tiers.length; i++) {
            list.findViewById(tiers[i]).performClick();
            assertEquals("Are you sure you want to select " + names[i], message());
            yes();
            assertEquals(left[i], prefs().getInt("BUCKET_TIME", -1));
            // The purchase key is built from the index: i = 0 gives CLICK_10 and i = 4 gives
            // CLICK_50.
            assertTrue(prefs().getBoolean("CLICK_" + (i + 1) + "0", false));
            assertEquals(names[i], prefs().getString("EXTRA_CHAPTER", null));
            // The first topic the tier sends is looked up in extra_study to check that its chapter
            // is the tier's name.
            assertEquals(names[i], value("SELECT chapter FROM extra_study WHERE topic = ?",
                    ((List<?>) nextIntent().getSerializableExtra("topic_list")).get(0).toString()));
        }
    }

    @Test
    public void aBoughtTierOpensFreeAtAnyBalanceAndRecordsItsChapter() {
        // Tiers 10 and 30 are already bought, so opening lay30 at 300 points costs nothing and
        // still records its name.
        prefs().edit().putBoolean("CLICK_10", true).putBoolean("CLICK_30", true).commit();
        Extra_Study_List list = extraStudy(300);
        list.findViewById(R.id.lay30).performClick();
        assertEquals(Arrays.asList("Educational Technology", "Educational Technology Quiz"),
                nextIntent().getSerializableExtra("topic_list"));
        assertEquals(300, prefs().getInt("BUCKET_TIME", 0));
        assertEquals("Withdraw 210 Points", prefs().getString("EXTRA_CHAPTER", null));

        // At 100 points, below tier 30's price of 210, the bought tier still opens and the balance
        // stays 100; each opening overwrites EXTRA_CHAPTER.
        Extra_Study_List poorer = extraStudy(100);
        poorer.findViewById(R.id.lay10).performClick();
        assertEquals("Withdraw 70 Points", prefs().getString("EXTRA_CHAPTER", null));
        poorer.findViewById(R.id.lay30).performClick();
        assertNotNull(nextIntent());
        assertEquals(100, prefs().getInt("BUCKET_TIME", 0));
        assertEquals("Withdraw 210 Points", prefs().getString("EXTRA_CHAPTER", null));
    }

    @Test
    public void aNotesTopicOpensItsNotesInAPagerAndBackReturnsToTheTopics() {
        // Row 0 opens a two-page notes pager titled with the topic; on page 0 the left arrow is
        // hidden, and after one right click the pager is on its last page, so the right arrow
        // hides and the left arrow shows.
        Extra_Topic_List topics = boughtTopics();
        tapRow(topics.findViewById(R.id.rv_extra_topic), 0);
        Extra_Notes notes = follow();
        assertEquals("Inclusive Education", notes.getSupportActionBar().getTitle());
        ViewPager pager = notes.findViewById(R.id.vp_notes);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(text(notes, R.id.note).startsWith("Meaning of inclusion"));
        assertEquals(View.INVISIBLE, notes.findViewById(R.id.left_arrow).getVisibility());
        notes.findViewById(R.id.right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((TextView) page(1).findViewById(R.id.note)).getText().toString().startsWith("Supporting every learner"));
        assertEquals(View.VISIBLE, notes.findViewById(R.id.left_arrow).getVisibility());
        assertEquals(View.INVISIBLE, notes.findViewById(R.id.right_arrow).getVisibility());

        notes.onBackPressed();
        Extra_Topic_List back = follow();
        assertEquals(TIER_10, texts(back.findViewById(R.id.rv_extra_topic), R.id.option));
    }

    @Test
    public void aTierWithoutTopicsSaysSo() {
        // Deleting the tier's rows after the app has started leaves the bought tier with no
        // topics, so the topic screen shows a toast and sets no adapter.
        prefs().edit().putBoolean("CLICK_10", true).commit();
        Extra_Study_List list = extraStudy(0);
        SQLiteDatabase db = new DBHelper(app()).getWritableDatabase();
        db.execSQL("DELETE FROM extra_study WHERE chapter = ?", new Object[]{"Withdraw 70 Points"});
        db.close();
        list.findViewById(R.id.lay10).performClick();
        Extra_Topic_List topics = follow();
        assertEquals("No extra topics found", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) topics.findViewById(R.id.rv_extra_topic)).getAdapter());
    }

    @Test
    public void aTestIsTimedColouredScoredAndListedInTheResults() {
        // The quiz counts down from two minutes and shows the remaining time against 2:00; after
        // five seconds it reads 01:5x, matched loosely so the exact second does not matter.
        Extra_Mcqs test = quiz();
        assertEquals("Inclusive Education Quiz", test.getSupportActionBar().getTitle());
        idle(Duration.ofSeconds(5));
        assertTrue(text(test, R.id.timer).matches("01:5\\d / 2:00"));
        // Back asks before leaving; answering no keeps the test open and starts nothing.
        test.onBackPressed();
        assertEquals("Are you sure you want to exit test?", message());
        no();
        assertNull(nextIntent());

        // Picking opt2, the correct answer, tints it green and the other options light red, and
        // stores opt2 with attempt 1 and result 1 in row 1003.
        tap(page(0), R.id.opt2);
        assertEquals(color(R.color.green), tint(page(0), R.id.opt2));
        assertEquals(color(R.color.light_red), tint(page(0), R.id.opt1));
        assertEquals(Arrays.asList("opt2", "1", "1"),
                query("SELECT selected_options, attempt, result FROM extra_study WHERE _id = 1003").get(0));
        // On the screen turn() returns, page 0 still shows the stored answer: opt2 is green, the
        // options are disabled and submit is hidden.
        test = turn();
        assertEquals(color(R.color.green), tint(page(0), R.id.opt2));
        assertFalse(page(0).findViewById(R.id.opt1).isEnabled());
        assertEquals(View.GONE, page(0).findViewById(R.id.submit).getVisibility());
        test.findViewById(R.id.right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong pick on question 1004 tints it red and the right answer, opt3, green, and its
        // stored result stays null rather than 0.
        tap(page(1), R.id.opt1);
        assertEquals(color(R.color.red), tint(page(1), R.id.opt1));
        assertEquals(color(R.color.green), tint(page(1), R.id.opt3));
        assertEquals(Arrays.asList("opt1", "1", null),
                query("SELECT selected_options, attempt, result FROM extra_study WHERE _id = 1004").get(0));

        // Submit asks for confirmation, then shows the score; with one right and one wrong answer,
        // the stored row holds 1 correct, 1 incorrect and 1 in total_marks, and the results list
        // shows the same numbers.
        tap(page(1), R.id.submit);
        assertEquals("Are you sure want to finish test?", message());
        yes();
        assertEquals("Your Score is: 1", message());
        yes();
        assertEquals(Arrays.asList(Arrays.asList("Inclusive Education Quiz", "1", "1", "1")),
                query("SELECT topic, correct_answer, incorrect_answer, total_marks FROM extra_study_result"));
        assertTrue(test.isFinishing());
        ExtraStudyResultActivity results = follow();
        RecyclerView rows = results.findViewById(R.id.rv_extra_study_result);
        assertEquals(Arrays.asList("Inclusive Education Quiz"), texts(rows, R.id.tv_topic_name));
        assertEquals(Arrays.asList("1"), texts(rows, R.id.tv_correct_ans));
        assertEquals(Arrays.asList("1"), texts(rows, R.id.tv_incorrect_ans));
        assertEquals(Arrays.asList("1"), texts(rows, R.id.tv_score));
    }

    @Test
    public void anAnswerWrittenWithAnEntityCountsWhenPicked() {
        startApp();
        // Option 2 and the answer both hold the entity &amp;; picking that option is still tinted
        // green and scored 1.
        change("UPDATE extra_study SET option2 = ?1, answer = ?1 WHERE _id = 1003", "Pupils &amp; teachers");
        quiz();
        tap(page(0), R.id.opt2);
        assertEquals(color(R.color.green), tint(page(0), R.id.opt2));
        assertEquals("1", stored("result", "1003"));
    }

    @Test
    public void unansweredQuestionsCountAsIncorrectAndASecondSubmitDoesNotAddUp() {
        // Only question 2 is answered, with opt3 correct, and the unanswered question 1 counts as
        // incorrect; submitting again after cancelling the score dialog still leaves one result
        // row of 1, 1, 1.
        quiz().findViewById(R.id.right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(page(1), R.id.opt3);
        tap(page(1), R.id.submit);
        yes();
        latestDialog().cancel();
        tap(page(1), R.id.submit);
        yes();
        assertEquals("Your Score is: 1", message());
        yes();
        assertEquals(Arrays.asList("1", "1", "1"),
                query("SELECT correct_answer, incorrect_answer, total_marks FROM extra_study_result").get(0));
    }

    @Test
    public void theTestEndsWhenTheTimeRunsOutAndExitAsksFirst() {
        Extra_Mcqs test = quiz();
        // Once the full two minutes pass, the time-up dialog's confirmation sends the tier's topic
        // list, and a later back press confirmed with yes returns to the topics.
        idle(Duration.ofMinutes(2));
        assertEquals("Time Finished!", message());
        yes();
        assertEquals(TIER_10, nextIntent().getSerializableExtra("topic_list"));

        test.onBackPressed();
        yes();
        Extra_Topic_List topics = follow();
        assertEquals(TIER_10, texts(topics.findViewById(R.id.rv_extra_topic), R.id.option));
    }

    @Test
    public void settingsFromAnExtraNoteReturnsToIt() {
        // Settings opened from a notes page gets STAT "4"; saving a colour brings Settings up
        // again, and back then leads to the notes pager, which keeps both pages and the first note
        // but shows the app name as its title.
        tapRow(boughtTopics().findViewById(R.id.rv_extra_topic), 0);
        Extra_Notes notes = follow();
        assertEquals("Inclusive Education", notes.getSupportActionBar().getTitle());
        ((BottomNavigationView) page(0).findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.settings);
        Settings settings = follow();
        assertEquals("4", settings.getIntent().getStringExtra("STAT"));
        settings.findViewById(R.id.color).performClick();
        settings.findViewById(R.id.violet).performClick();
        settings.findViewById(R.id.save).performClick();
        settings = follow();
        settings.onBackPressed();
        Extra_Notes back = follow();
        assertEquals(back.getString(R.string.app_name), back.getSupportActionBar().getTitle());
        assertEquals(2, ((ViewPager) back.findViewById(R.id.vp_notes)).getAdapter().getCount());
        assertTrue(text(back, R.id.note).startsWith("Meaning of inclusion"));
        back.onBackPressed();
        Extra_Topic_List topics = follow();
        assertEquals(TIER_10, texts(topics.findViewById(R.id.rv_extra_topic), R.id.option));
    }

    @Test
    public void settingsFromAnExtraQuestionKeepsTheAnswersAndTimeWhileAFreshTestClearsThem() {
        // Answers opt1 wrongly and lets 10 seconds pass before opening Settings, which gets STAT
        // "3"; the returned test carries elapsed_time between 100000 and 110000 ms, and the timer
        // shows it, so 105000 gives 01:45.
        Extra_Mcqs test = quiz();
        tap(page(0), R.id.opt1);
        idle(Duration.ofSeconds(10));
        ((BottomNavigationView) page(0).findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.settings);
        Settings settings = follow();
        assertEquals("3", settings.getIntent().getStringExtra("STAT"));
        settings.onBackPressed();
        Extra_Mcqs back = follow();
        assertEquals("opt1", stored("selected_options", "1003"));
        assertEquals(color(R.color.red), tint(page(0), R.id.opt1));
        assertEquals(color(R.color.green), tint(page(0), R.id.opt2));
        assertFalse(page(0).findViewById(R.id.opt2).isEnabled());
        long left = back.getIntent().getLongExtra("elapsed_time", 0);
        assertTrue(left <= 110000 && left > 100000);
        assertEquals(String.format("%02d:%02d / 2:00", left / 60000, left / 1000 % 60), text(back, R.id.timer));

        // Leaving the test and opening the quiz again clears selected_options and attempt for
        // question 1003.
        back.onBackPressed();
        yes();
        tapRow(((Extra_Topic_List) follow()).findViewById(R.id.rv_extra_topic), 1);
        follow();
        assertNull(stored("selected_options", "1003"));
        assertNull(stored("attempt", "1003"));
    }
}
