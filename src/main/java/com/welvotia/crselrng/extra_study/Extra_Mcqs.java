package com.welvotia.crselrng.extra_study;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.mcqs.Question_model;
import com.welvotia.crselrng.viewpager.Extra_Questions_Fragment;
import com.welvotia.crselrng.viewpager.MyPagerAdapter;

import java.util.ArrayList;

/**
 * A timed test on one extra-study topic, as Questions is for a chapter topic: one minute per
 * question, or the time left when returning from Settings (time_stat 1). The chapter is the tier
 * stored as EXTRA_CHAPTER; every extra-study row belongs to the subject "Extra Study".
 */
public class Extra_Mcqs extends AppCompatActivity {

    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;
    ImageView left, right;
    TextView txt_timer, bucket;
    CountDownTimer timer;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    DBHelper db;
    ArrayList<Question_model> question = new ArrayList<>();
    ArrayList<String> topic_list = new ArrayList<>();
    String topic, from, back_stat;

    /**
     * start_timer replaces this field, and onStop cancels the old timer, so callers should fetch
     * it again rather than keep a reference.
     */
    public CountDownTimer get_timer() {
        return timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again below from the intent and the database; the framework could
        // not fill in the ones it would restore, so none is restored.
        super.onCreate(null);
        preferences = getSharedPreferences("com.welvotia.crselrng", MODE_PRIVATE);
        editor = preferences.edit();
        Utils.changeTheme(this);
        setContentView(R.layout.activity_questions);

        Intent intent = getIntent();
        // The casts are unchecked; the extras must hold ArrayLists of these types, and
        // question_list must not be empty.
        question = (ArrayList<Question_model>) intent.getSerializableExtra("question_list");
        topic_list = (ArrayList<String>) intent.getSerializableExtra("topic_list");
        topic = intent.getStringExtra("topic");
        from = intent.getStringExtra("from");
        back_stat = intent.getStringExtra("back_stat");

        db = new DBHelper(this);
        // a fresh test clears the stored answers; a return from Settings or a rebuild keeps them
        if (!"1".equals(back_stat) && savedInstanceState == null) {
            db.reset_extra_mcqs();
        }

        viewPager = (ViewPager) findViewById(R.id.vp_questions);
        left = (ImageView) findViewById(R.id.left_arrow);
        right = (ImageView) findViewById(R.id.right_arrow);
        txt_timer = (TextView) findViewById(R.id.timer);
        bucket = (TextView) findViewById(R.id.bucket);
        // Shows 0 when BUCKET_TIME was never stored.
        bucket.setText(String.valueOf(preferences.getInt("BUCKET_TIME", 0)));

        // Empty when EXTRA_CHAPTER was never stored; every page then gets "" as its chapter.
        String chapter = preferences.getString("EXTRA_CHAPTER", "");
        // Taken from the final entry, so an empty list fails here; every page receives the same
        // last number.
        String last = question.get(question.size() - 1).getQuestion_no();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < question.size(); i++) {
            // Page numbers are 1-based strings: the first page gets "1", the tenth "10".
            pagerAdapter.addFragments(new Extra_Questions_Fragment(question.get(i), question.size(), last, topic,
                    "Extra Study", chapter, String.valueOf(i + 1), question, topic_list, from));
        }
        pagerAdapter.attach(viewPager, left, right);

        // elapsed_time carries the time left, as stored under ELAPSED_TIME; a fresh test gets one
        // minute per question, so 10 questions give 600000 ms.
        if (intent.getIntExtra("time_stat", 0) == 1) {
            start_timer(intent.getLongExtra("elapsed_time", 0));
        } else {
            start_timer(question.size() * 60000);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(topic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Counts down from millis, storing the time left as ELAPSED_TIME on every tick so Settings can
     * hand it back; at the end the test is over and the topic list opens.
     */
    private void start_timer(long millis) {
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long l) {
                // Stored every second, so leaving the screen loses at most about one second of the
                // count.
                editor.putLong("ELAPSED_TIME", l);
                editor.apply();
                // For l = 125000: minute = 2, sec = 125 - 120 = 5, shown as "02:05 / 10:00" for 10
                // questions.
                long minute = l / 60000;
                long sec = (l / 1000) - (60 * minute);
                txt_timer.setText(String.format("%02d:%02d / %d:00", minute, sec, question.size()));
            }

            @Override
            public void onFinish() {
                // Not cancelable, so the only way out of a finished test is OK, which opens the
                // topic list.
                new AlertDialog.Builder(Extra_Mcqs.this).setMessage("Time Finished!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        open_topic_list();
                    }
                }).setCancelable(false).show();
            }
        };
        timer.start();
    }

    /**
     * Finishing removes the test, so back from the topic list does not return to it.
     */
    private void open_topic_list() {
        Intent intent = new Intent(Extra_Mcqs.this, Extra_Topic_List.class);
        intent.putExtra("topic_list", topic_list);
        intent.putExtra("from", from);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.changeTheme(this);
    }

    @Override
    protected void onRestart() {
        // Runs after onStop cancelled the old timer; with no stored ELAPSED_TIME the count starts
        // at 0 and ends at once.
        super.onRestart();
        // resume the countdown from the last stored remaining time
        start_timer(preferences.getLong("ELAPSED_TIME", 0));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No ticks run while the screen is hidden; onRestart starts a new timer from the stored
        // time.
        timer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(Extra_Mcqs.this).setMessage("Are you sure you want to exit test?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelled before leaving so onFinish cannot show its dialog over a test
                        // that is already closed.
                        timer.cancel();
                        open_topic_list();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();
    }
}
