package com.welvotia.crselrng;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvotia.crselrng.splash.Splash_Screen;
import com.welvotia.crselrng.viewpager.MyPagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the device: start the app, tap, answer dialogs, and follow the screens. */
public final class UserFlow {

    /** The screen opened last, to turn the device or to cover the screen with another window. */
    public static ActivityController<? extends Activity> screen;

    /**
     * The class holds only static helpers and has no instances.
     */
    private UserFlow() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        // The file name must match the one the app reads and writes.
        return app().getSharedPreferences("com.welvotia.crselrng", Context.MODE_PRIVATE);
    }

    /** Starts the launcher activity, waits out the splash and returns the home screen. */
    public static Activity startApp() {
        // The splash is not kept in screen, since only the screen it starts is followed.
        Robolectric.buildActivity(Splash_Screen.class).setup();
        idle(Duration.ofSeconds(3));
        return follow();
    }

    /** Turns the device: the screen is built again from its saved state, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn() {
        // recreate destroys the activity and builds a new one from its saved state bundle.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked, so the caller's type must match the screen.
        return (T) screen.get();
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The intent of the last screen the app asked for; the ones before it are dropped. */
    public static Intent nextIntent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Drains the rest so a later call cannot return an older start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return intent;
    }

    /** Opens the screen the app asked for last, as the system would. */
    public static <T extends Activity> T follow() {
        Intent intent = nextIntent();
        // Null means the last action started no screen.
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start and resume. The controller is kept so turn and pause act on
            // this screen.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            screen = controller;
            // Lets fragments and posted work finish before the screen is returned.
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row at position of a list, with a real touch down and up over it. */
    public static void tapRow(RecyclerView list, int position) {
        // Nothing lays out by itself here, and findViewByPosition needs laid-out rows. The width
        // is exactly 1080 and the height at most 1920, so the list sizes to its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        // This is the centre of the row in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up at the same point 50 ms after the down reads as a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the home screen's drawer and follows the screen it opens. */
    public static <T extends Activity> T fromDrawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The item fires through the view's menu as a tap would, and follow then opens the screen
        // it started.
        return follow();
    }

    /** The view of the pager's page i. */
    public static View page(int i) {
        // Page i must have been created by the pager and registered with the adapter.
        return MyPagerAdapter.getRegisteredFragment(i).getView();
    }

    /** The colour an option of a question page is painted in. */
    public static int tint(View page, int option) {
        return page.findViewById(option).getBackgroundTintList().getDefaultColor();
    }

    public static int color(int id) {
        return ContextCompat.getColor(app(), id);
    }

    /** The message of the latest dialog. */
    public static String message() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the toolbar's up arrow. */
    public static void pressUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the up arrow.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the latest dialog. */
    public static void answerDialog(int which) {
        Dialog dialog = latestDialog();
        // Support and framework alert dialogs are separate classes, each with its own getButton.
        Button button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void yes() {
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    public static void no() {
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
    }

    /** The rows of a query on the app's database, each as its column values. */
    public static List<List<String>> query(String sql, String... args) {
        List<List<String>> rows = new ArrayList<>();
        // Opens the app's database file directly, so the name must match the app's. It is
        // read-only so a query changes nothing.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("DemoDB").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Every column is read as text and SQL NULL as null, so expected rows compare
                    // as strings.
                    row.add(c.getString(i));
                }
                rows.add(row);
            }
        } finally {
            // The database is closed even when the query throws.
            db.close();
        }
        return rows;
    }

    /** Changes the app's data as its content would: a new row or a reworded one. */
    public static void change(String sql, Object... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("DemoDB").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // args are bound to the ? placeholders.
        db.execSQL(sql, args);
        db.close();
    }

    public static String value(String sql, String... args) {
        List<List<String>> rows = query(sql, args);
        // No row gives null, as a NULL first column does.
        return rows.isEmpty() ? null : rows.get(0).get(0);
    }
}
