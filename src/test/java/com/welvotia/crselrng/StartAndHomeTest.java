/*
 * Checks start-up, the home screen's subject and chapter lists, and the settings, theme and font
 * screens by driving them through UserFlow as a user would. Each test reads its outcome from
 * views, from the preference keys FONT_COLOR, FONT_SIZE and NIGHT_MODE, or from SQL on the app's
 * database. Robolectric gives each test a fresh application, so the preferences a test writes
 * before startApp are the only ones present. Because nextIntent drains every started intent,
 * assertNull(nextIntent()) means nothing was started since the last drain.
 */
package com.welvotia.crselrng;

import static com.welvotia.crselrng.UserFlow.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvotia.crselrng.change_theme.Change_Font;
import com.welvotia.crselrng.change_theme.Change_Theme;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.settings.Settings;
import com.welvotia.crselrng.splash.Splash_Screen;
import com.welvotia.crselrng.subject_chapters.MainActivity;
import com.welvotia.crselrng.topic_list.Topic_List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndHomeTest {

    /**
     * Returns the inner chapter list of a subject row; that row must be laid out, or
     * findViewByPosition gives null and this throws.
     */
    private static RecyclerView chapters(Activity home, int subject) {
        RecyclerView subjects = home.findViewById(R.id.rv_subjects);
        return subjects.getLayoutManager().findViewByPosition(subject).findViewById(R.id.recycler);
    }

    /**
     * Resolving colorPrimary with references followed leaves the final colour int in data, so it
     * compares directly with color().
     */
    private static int themeColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void splashSpinnerTakesTheSavedColourAndHomeListsSubjectsWithChapters() {
        // commit writes synchronously, so the colour is in place before the splash reads it.
        prefs().edit().putString("FONT_COLOR", "magenta").commit();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        Drawable spinner = ((ProgressBar) splash.findViewById(R.id.progress)).getIndeterminateDrawable();
        // The spinner drawable is drawn into a 50 by 50 bitmap and its centre pixel (25, 25) is
        // sampled; native graphics mode gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        spinner.setBounds(0, 0, 50, 50);
        spinner.draw(new Canvas(bitmap));
        assertEquals(color(R.color.magenta), bitmap.getPixel(25, 25));

        // 3 seconds lets the splash's delayed start run; follow then opens that screen, and the
        // splash must be finishing.
        idle(java.time.Duration.ofSeconds(3));
        Activity home = follow();
        assertTrue(home instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        RecyclerView subjects = home.findViewById(R.id.rv_subjects);
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("Childhood and Growing Up",
                ((TextView) subjects.getLayoutManager().findViewByPosition(0).findViewById(R.id.name)).getText().toString());
        RecyclerView first = chapters(home, 0);
        assertEquals(2, first.getAdapter().getItemCount());
        assertEquals("Growth and Development",
                ((TextView) first.getLayoutManager().findViewByPosition(0).findViewById(R.id.chap_name)).getText().toString());
    }

    @Test
    public void secondStartKeepsWhatTheFirstChanged() {
        startApp();
        // A change made between two starts must survive the second one: the topic's finished
        // column stays 1.
        new DBHelper(app()).set_finished_question("Stages of Development");
        startApp();
        assertEquals("1", value("SELECT finished FROM topics WHERE topic = ?", "Stages of Development"));
    }

    @Test
    public void aSubjectWithoutChaptersAndAChapterWithoutTopicsOpenEmpty() {
        startApp();
        // The database exists only after the first start, so rows are added between starts: a
        // subject with no chapters and a third chapter with no topics.
        change("INSERT INTO subjects (subject_name) VALUES ('School Leadership')");
        change("INSERT INTO chapters (subject, chapter, attempt) VALUES ('Childhood and Growing Up', 'Play', '2')");
        Activity home = startApp();
        RecyclerView subjects = home.findViewById(R.id.rv_subjects);
        assertEquals(3, subjects.getAdapter().getItemCount());
        // Row 2 is the new subject; its chapter list must open with zero items.
        tapRow(subjects, 2);
        assertEquals(0, chapters(home, 2).getAdapter().getItemCount());
        View row = subjects.getLayoutManager().findViewByPosition(2);
        // These arrow clicks on an empty row and on the first row carry no assertion; the test
        // only needs them not to throw.
        row.findViewById(R.id.img_right).performClick();
        row.findViewById(R.id.img_left).performClick();
        subjects.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_right).performClick();

        // Row 2 of the first subject is the added chapter; its topic screen takes the chapter name
        // as title and lists nothing.
        tapRow(chapters(home, 0), 2);
        Topic_List topics = follow();
        assertEquals("Play", topics.getSupportActionBar().getTitle());
        assertEquals(0, ((RecyclerView) topics.findViewById(R.id.bookmark_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void firstChapterOpensItsTopicsAndALockedChapterSaysSo() {
        Activity home = startApp();
        // Row 1 is locked until row 0 is finished: a toast and no started screen.
        tapRow(chapters(home, 0), 1);
        assertEquals("Study previous chapter first!", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        tapRow(chapters(home, 0), 0);
        Intent intent = nextIntent();
        assertEquals(Topic_List.class.getName(), intent.getComponent().getClassName());
        assertEquals("Growth and Development", intent.getStringExtra("chapter"));
        assertEquals("2", intent.getStringExtra("position"));
    }

    @Test
    public void settingsSavesTheChangesAndReopensInTheNewTheme() {
        // fromDrawer fires the menu item as a tap would and opens the screen it starts.
        Settings settings = fromDrawer(startApp(), R.id.nav_settings);
        // The size group only shows after tapping font, so the size button is hit while visible.
        settings.findViewById(R.id.font).performClick();
        assertTrue(settings.findViewById(R.id.size_grp).isShown());
        settings.findViewById(R.id.large).performClick();
        settings.findViewById(R.id.color).performClick();
        settings.findViewById(R.id.violet).performClick();
        settings.findViewById(R.id.night).performClick();
        settings.findViewById(R.id.save).performClick();

        assertEquals("large", prefs().getString("FONT_SIZE", null));
        assertEquals("violet", prefs().getString("FONT_COLOR", null));
        assertTrue(prefs().getBoolean("NIGHT_MODE", false));
        // Saving finishes this Settings and starts a new one, which is built with the stored
        // colour, night mode and size.
        assertTrue(settings.isFinishing());
        Settings reopened = follow();
        assertEquals("5", reopened.getIntent().getStringExtra("STAT"));
        assertEquals(color(R.color.violet), themeColor(reopened));
        TypedValue dark = new TypedValue();
        reopened.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, dark, true);
        assertEquals(0, dark.data);
        // large is expected as 22sp converted to pixels under the current display metrics, within
        // 0.01.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, app().getResources().getDisplayMetrics());
        assertEquals(large, ((TextView) reopened.findViewById(R.id.font)).getTextSize(), 0.01);

        // Back from the reopened Settings returns home with the drawer marked closed.
        reopened.onBackPressed();
        assertTrue(reopened.isFinishing());
        Intent home = nextIntent();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("close", home.getStringExtra("DRAWER_STAT"));
    }

    @Test
    public void settingsWritesOnlyTheChangedKeysAndNothingWithoutAChange() {
        Settings settings = fromDrawer(startApp(), R.id.nav_settings);
        // Saving with nothing changed writes no keys and starts no screen.
        settings.findViewById(R.id.save).performClick();
        assertFalse(prefs().contains("FONT_SIZE"));
        assertNull(nextIntent());

        settings.findViewById(R.id.font).performClick();
        settings.findViewById(R.id.small).performClick();
        settings.findViewById(R.id.save).performClick();
        // Only the changed key is written; colour and night mode stay absent rather than stored
        // with defaults.
        assertEquals("small", prefs().getString("FONT_SIZE", null));
        assertFalse(prefs().contains("FONT_COLOR"));
        assertFalse(prefs().contains("NIGHT_MODE"));

        // The up arrow also leads home.
        pressUp(settings);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void changeThemeAndChangeFontStoreTheChoiceAndGoHome() {
        Activity home = startApp();
        Change_Theme theme = fromDrawer(home, R.id.nav_change_theme);
        theme.findViewById(R.id.violet).performClick();
        theme.findViewById(R.id.save).performClick();
        assertEquals("violet", prefs().getString("FONT_COLOR", null));
        // Saving the theme starts a new home screen, whose colorPrimary is violet.
        MainActivity rethemed = follow();
        assertEquals(color(R.color.violet), themeColor(rethemed));

        Change_Font font = fromDrawer(rethemed, R.id.nav_change_font);
        font.findViewById(R.id.small).performClick();
        font.findViewById(R.id.save).performClick();
        assertEquals("small", prefs().getString("FONT_SIZE", null));
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void changeThemeSavedWithoutATapKeepsTheColour() {
        // Saving without a tap must keep the stored colour, not reset it.
        prefs().edit().putString("FONT_COLOR", "ambar").commit();
        Change_Theme theme = fromDrawer(startApp(), R.id.nav_change_theme);
        theme.findViewById(R.id.save).performClick();
        assertEquals("ambar", prefs().getString("FONT_COLOR", null));
    }

    @Test
    public void anUnknownColourFallsBackToTeal() {
        // A stored name outside the app's colour set leaves the home screen teal.
        prefs().edit().putString("FONT_COLOR", "purple").commit();
        assertEquals(color(R.color.teal), themeColor(startApp()));
    }
}
