/*
 * Runs a timed multiple-choice test for one topic. onCreate reads subject, chapter and topic from
 * the launching intent, loads that topic's questions through DBHelper, and gives the ViewPager one
 * Question_Fragment per question, with two arrow images that step between pages. A CountDownTimer
 * shows the time left and writes it to shared preferences under ELAPSED_TIME on every tick; onStop
 * cancels it and onRestart starts a new one from that stored value. Leaving through Back or the
 * toolbar Up button, once confirmed, resets the topic's stored answers and opens Topic_List. The
 * end of the countdown also opens Topic_List, but without the reset.
 */
package com.welvotia.crselrng.mcqs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.topic_list.Topic_List;
import com.welvotia.crselrng.viewpager.MyPagerAdapter;
import com.welvotia.crselrng.viewpager.Question_Fragment;
import com.welvotia.crselrng.viewpager.SimpleTransformation;

import java.util.ArrayList;

public class Questions extends AppCompatActivity {

    ArrayList<String> options = new ArrayList<>();
    /**
     * Questions of the topic as read from the database. Its size sets the number of pages, the
     * countdown length in minutes and the last page index that the arrows check against.
     */
    ArrayList<Question_model> question = new ArrayList<>();
    /**
     * Reduced copies of the questions, filled by get_questions, holding only number, text, the
     * four options, answer, image and explanation.
     */
    ArrayList<Question_model> quest = new ArrayList<>();

    int q_no = 0;
    int size = 0;
    long time=0;
    RecyclerView rv_options;
    TextView ques, opt1, opt2, opt3, opt4, txt_timer,questions,qno,bucket;
    ImageView img;
    BottomNavigationView navigation;
    RecyclerView.LayoutManager options_layoutmgr;
    RecyclerView.Adapter options_adapter;
    ImageView ans_img;
    CountDownTimer timer;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Button save;
    ImageView right, left,next,prev;
    String subject, chapter, topic;
    TextView answer;
    DBHelper db;
    ViewPager viewPager;
    boolean ans_stat=false;
    Intent intent;
    MyPagerAdapter pagerAdapter;
    /**
     * Counts timer ticks across every countdown of this screen; it is only read for logging.
     */
    int j=0;
    /**
     * Milliseconds still left at the latest tick of whichever countdown is running.
     */
    long elapsedtime = 0;
    String position="";
    String next_topicid="";
    int index=0;
    /**
     * Reassigned on every get_Question call, so after the pages are built it holds the copy made
     * for the last question.
     */
    Question_model question_model = new Question_model();
    /**
     * Remaining milliseconds handed in by the caller; it is read only when the time_stat extra is
     * 1.
     */
    long time_left = 0;
    /**
     * When it is "1", onCreate keeps the stored answers of this topic instead of clearing them;
     * the same value is passed to every page.
     */
    String back_stat="";
    /**
     * Gives other code the current countdown; onRestart replaces it, so the object returned can
     * differ after a stop and restart.
     */
    public CountDownTimer get_Timer(){
        return timer;
    }
    /**
     * Returns the left arrow, the image that steps back one page.
     */
    public ImageView getPrev(){
        return left;
    }
    public ImageView getNext(){
        return next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again below from the intent and the database; the framework could
        // not fill in the ones it would restore, so none is restored.
        super.onCreate(null);
        // One preferences file holds both BUCKET_TIME, shown in the bucket view, and ELAPSED_TIME,
        // the time left that the countdown stores on each tick.
        preferences = getSharedPreferences("com.welvotia.crselrng",MODE_PRIVATE);
        editor = preferences.edit();
        Utils.changeTheme(this);
        setContentView(R.layout.activity_questions);
        viewPager = findViewById(R.id.vp_questions);
        bucket = findViewById(R.id.bucket);
        txt_timer = findViewById(R.id.timer);
        right = findViewById(R.id.right_arrow);
        left = findViewById(R.id.left_arrow);
        bucket.setText(String.valueOf(preferences.getInt("BUCKET_TIME",0)));
        Intent intent = getIntent();
        subject = intent.getStringExtra("subject");
        chapter = intent.getStringExtra("chapter");
        topic = intent.getStringExtra("topic");
        position = intent.getStringExtra("position");
        next_topicid = intent.getStringExtra("next_topicid");
        index = intent.getIntExtra("index",0);
        back_stat = intent.getStringExtra("back_stat");
        // With time_stat set to 1 the test resumes from the time passed in; if elapsed_time is
        // missing, time_left stays 0 and that countdown ends almost at once.
        if(intent.getIntExtra("time_stat",0)==1) {
            time_left = intent.getLongExtra("elapsed_time", 0);
        }

        Log.e("time_left_stat",String.valueOf(intent.getIntExtra("elapsed_time",0))+" "+time_left);
        if(position!=null)
        Log.e("next_chapter_id",position);

        // The helper must exist before get_questions runs, and the list must be loaded before the
        // reset loop and the page building below, since both read question.
        db = new DBHelper(this);
        get_questions();
        // a fresh attempt clears the stored answers of this topic; one rebuilt, as on a rotation,
        // keeps them
        if(!back_stat.equals("1") && savedInstanceState == null){
            for(int i=0;i < question.size();i++){
                db.reset_mcqs(subject,chapter,topic,question.get(i).getQuestion_no());
            }}

        // All fragments are added to the adapter before it is set on the ViewPager, so the pager
        // sees the full page count from the start.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        addingFragmentsTOpagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        SimpleTransformation simpleTransformation = new SimpleTransformation();
        viewPager.setPageTransformer(true, simpleTransformation);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("scrollposition",String.valueOf(position));
                // Arrow visibility follows the scrolled position: with 5 questions, position 0
                // hides the left arrow, position 4 hides the right one and positions 1 to 3 show
                // both.
                if(position==0){
                    left.setVisibility(View.INVISIBLE);
                }
                else {
                    left.setVisibility(View.VISIBLE);
                }
                if(position==question.size() - 1){
                    right.setVisibility(View.INVISIBLE);
                }
                else {
                    right.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                Question_Fragment question_fragment = (Question_Fragment) MyPagerAdapter.getRegisteredFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager opens on the first page, so the back arrow starts hidden.
        left.setVisibility(View.INVISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left.setVisibility(View.VISIBLE);
                // The right arrow hides itself when the page it moves to is the last: with 5
                // questions and the current item 3, 3+1 equals 4, so it hides and the pager moves
                // to page 4.
                if(viewPager.getCurrentItem()+1 == question.size() - 1){
                    right.setVisibility(View.INVISIBLE);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right.setVisibility(View.VISIBLE);
                // The same check in reverse: from item 1, 1-1 equals 0, so the left arrow hides
                // before the pager moves to the first page.
                if(viewPager.getCurrentItem()-1 == 0){
                    left.setVisibility(View.INVISIBLE);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
            }
        });
        Log.e("intentss", subject + " " + chapter);
        // Both branches build the same tick display; they differ in the starting time and in how
        // the finish is announced.
        if(intent.getIntExtra("time_stat",0)==1) {
            timer = new CountDownTimer(time_left, 1000) {
                @Override
                public void onTick(long l) {
                    // The key is replaced on every tick, so after onStop cancels the timer it
                    // holds the time left at the last tick, which onRestart resumes from.
                    editor.remove("ELAPSED_TIME");
                    editor.apply();
                    editor.putLong("ELAPSED_TIME", l);
                    editor.apply();
                    Log.e("pre_elapsed_time",String.valueOf(preferences.getLong("ELAPSED_TIME",0)));

                    int second = j;
                    // Splits the remaining milliseconds: for l = 125000, minute is 2 and sec is
                    // 125 - 120 = 5, shown as "02:05 / N:00" where N is the number of questions.
                    long minute = (l/60000);
                    Log.e("one_second", "second " +second+" "+minute);
                    long sec  = (l/1000) - (60*minute);
                    elapsedtime = l;
                    // Minutes and seconds under 10 get a leading zero so the text keeps the mm:ss
                    // shape; minutes of 10 or more print as they are.
                    if (minute <= 9) { //in minutes and seconds
                        if (sec <= 9) {
                            txt_timer.setText("0" + minute + ":" + "0" + sec + " / "+String.valueOf(question.size())+":"+"00");
                        } else {
                            txt_timer.setText("0" + minute + ":" + sec + " / "+String.valueOf(question.size())+":"+"00");
                        }
                    } else {
                        if (sec <= 9) {
                            txt_timer.setText(minute + ":" + "0" + sec + " / "+String.valueOf(question.size())+":"+"00");
                        } else {
                            txt_timer.setText(minute + ":" + sec + " / "+String.valueOf(question.size())+":"+"00");
                        }
                    }

                    j++;
                    // Reaching 60000 ticks only writes a log line; the display does not depend on
                    // j.
                    if (j == 60000) {
                        Log.e("one_second", "minute");
                    }

                }

                @Override
                public void onFinish() {

                    // On this resumed path the finish shows only a short toast and opens the topic
                    // list straight away, with no dialog to confirm.
                    Toast.makeText(Questions.this, "Time Finished!", Toast.LENGTH_SHORT).show();

                    // The loop only logs whether each question was attempted; nothing is saved
                    // here.
                    for (int i = 0; i < question.size(); i++) {
                        if (question.get(i).getAttempt().equals("1")) {
                            Log.e("save_result", "save");
                        } else {
                            Log.e("save_result", "no save");
                        }
                    }
                    Intent intent = new Intent(Questions.this, Topic_List.class);
                    // Topic_List is opened with FLAG_ACTIVITY_SINGLE_TOP and receives status "2"
                    // together with subject, chapter and position.
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    overridePendingTransition(1,0);
                    intent.putExtra("status", "2");
                    intent.putExtra("subject", subject);
                    intent.putExtra("chapter",chapter);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
            };
            timer.start();
        }else{
            // A new attempt gets one minute per question: 10 questions give 600000 ms, shown after
            // the first tick as "09:59 / 10:00"; with no questions the countdown is 0 and ends
            // almost at once.
            timer = new CountDownTimer(question.size()*60000, 1000) {
                @Override
                public void onTick(long l) {
                    editor.remove("ELAPSED_TIME");
                    editor.apply();
                    editor.putLong("ELAPSED_TIME", l);
                    editor.apply();
                    Log.e("pre_elapsed_time",String.valueOf(preferences.getLong("ELAPSED_TIME",0)));

                    int second = j;
                    long minute = (l/60000);
                    Log.e("one_second", "second " +second+" "+minute);
                    long sec  = (l/1000) - (60*minute);
                    elapsedtime = l;
                    if (minute <= 9) { //in minutes and seconds
                        if (sec <= 9) {
                            txt_timer.setText("0" + minute + ":" + "0" + sec + " / "+String.valueOf(question.size())+":"+"00");
                        } else {
                            txt_timer.setText("0" + minute + ":" + sec + " / "+String.valueOf(question.size())+":"+"00");
                        }
                    } else {
                        if (sec <= 9) {
                            txt_timer.setText(minute + ":" + "0" + sec + " / "+String.valueOf(question.size())+":"+"00");
                        } else {
                            txt_timer.setText(minute + ":" + sec + " / "+String.valueOf(question.size())+":"+"00");
                        }
                    }

                    j++;
                    if (j == 60000) {
                        Log.e("one_second", "minute");
                    }
                }

                @Override
                public void onFinish() {
                    for (int i = 0; i < question.size(); i++) {
                        if (question.get(i).getAttempt().equals("1")) {
                            Log.e("save_result", "save");
                        } else {
                            Log.e("save_result", "no save");
                        }
                    }
                    // The dialog cannot be cancelled, so the user must press OK to reach the topic
                    // list.
                    new AlertDialog.Builder(Questions.this).setMessage("Time Finished!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Questions.this, Topic_List.class);
                            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            overridePendingTransition(1,0);
                            intent.putExtra("status", "2");
                            intent.putExtra("subject", subject);
                            intent.putExtra("chapter",chapter);
                            intent.putExtra("position",position);
                            startActivity(intent);
                        }
                    }).setCancelable(false).create().show();
                }
            };
            timer.start();
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // resume the countdown from the last stored remaining time
        timer = new CountDownTimer(preferences.getLong("ELAPSED_TIME",0), 1000) {
            @Override
            public void onTick(long l) {
                editor.remove("ELAPSED_TIME");
                editor.apply();
                editor.putLong("ELAPSED_TIME", l);
                editor.apply();
                Log.e("pre_elapsed_time",String.valueOf(preferences.getLong("ELAPSED_TIME",0)));

                int second = j;
                long minute = (l/60000);
                Log.e("one_second", "second " +second+" "+minute);
                long sec  = (l/1000) - (60*minute);
                elapsedtime = l;
                if (minute <= 9) { //in minutes and seconds
                    if (sec <= 9) {
                        txt_timer.setText("0" + minute + ":" + "0" + sec + " / "+String.valueOf(question.size())+":"+"00");
                    } else {
                        txt_timer.setText("0" + minute + ":" + sec + " / "+String.valueOf(question.size())+":"+"00");
                    }
                } else {
                    if (sec <= 9) {
                        txt_timer.setText(minute + ":" + "0" + sec + " / "+String.valueOf(question.size())+":"+"00");
                    } else {
                        txt_timer.setText(minute + ":" + sec + " / "+String.valueOf(question.size())+":"+"00");
                    }
                }

                j++;
                if (j == 60000) {
                    Log.e("one_second", "minute");
                }

            }

            @Override
            public void onFinish() {

                // On this path the finish shows both a toast and the non-cancelable dialog before
                // returning to the topic list.
                Toast.makeText(Questions.this, "Time Finished!", Toast.LENGTH_SHORT).show();

                for (int i = 0; i < question.size(); i++) {
                    if (question.get(i).getAttempt().equals("1")) {
                        Log.e("save_result", "save");
                    } else {
                        Log.e("save_result", "no save");
                    }
                }

                new AlertDialog.Builder(Questions.this).setMessage("Time Finished!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Questions.this, Topic_List.class);
                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        overridePendingTransition(1,0);
                        intent.putExtra("status", "2");
                        intent.putExtra("subject", subject);
                        intent.putExtra("chapter",chapter);
                        intent.putExtra("position",position);
                        startActivity(intent);
                    }
                }).setCancelable(false).create().show();
            }
        };
        timer.start();
    }

    private void addingFragmentsTOpagerAdapter() {
        for(int i=0;i<question.size();i++){
            // Each page gets its own copy of the question, the total count, the first and last
            // question numbers, its 1-based page number as a string, and the same next_topicid,
            // position, index and back_stat. The loop body runs only when the list is non-empty,
            // so the first and last lookups are never made on an empty list.
            Question_Fragment question_fragment = new Question_Fragment(get_Question(i),next_topicid,position,question.size(),question.get(question.size()-1).getQuestion_no(),
                    index,String.valueOf(i+1),back_stat,question.get(0).getQuestion_no());
            pagerAdapter.addFragments(question_fragment);
        }
    }

    private void get_questions() {
        // Replaces the list with what the database returns for this subject, chapter and topic.
        question = db.get_Questions(subject, chapter, topic);
        size = question.size();
        // An empty result leaves quest as it was, which on the first call is the empty list it
        // starts as.
        if (size != 0) {
            quest.clear();
            for (int i = 0; i < question.size(); i++) {
                Question_model question_model = new Question_model();
                question_model.setQuestion_no(question.get(i).getQuestion_no());
                question_model.setQuestion(question.get(i).getQuestion());
                question_model.setOpt1(question.get(i).getOpt1());
                question_model.setOpt2(question.get(i).getOpt2());
                question_model.setOpt3(question.get(i).getOpt3());
                question_model.setOpt4(question.get(i).getOpt4());
                question_model.setAnswer(question.get(i).getAnswer());
                question_model.setImage(question.get(i).getImage());
                question_model.setExplaianation(question.get(i).getExplaianation());
                quest.add(question_model);
            }

        }
    }

    private Question_model get_Question(int i) {
        // Copies every field, including attempt state, result and selected option, into a new
        // object, so each page holds its own model rather than the entry in question.
        question_model = new Question_model();
        question_model.setQuestion_no(question.get(i).getQuestion_no());
        question_model.setQuestion(question.get(i).getQuestion());
        question_model.setOpt1(question.get(i).getOpt1());
        question_model.setOpt2(question.get(i).getOpt2());
        question_model.setOpt3(question.get(i).getOpt3());
        question_model.setOpt4(question.get(i).getOpt4());
        question_model.setImage(question.get(i).getImage());
        question_model.setAnswer(question.get(i).getAnswer());
        question_model.setAns_img(question.get(i).getAns_img());
        question_model.setAttempt(question.get(i).getAttempt());
        question_model.setResult(question.get(i).getResult());
        question_model.setTopic(question.get(i).getTopic());
        question_model.setSubject(question.get(i).getSubject());
        question_model.setSel_option(question.get(i).getSel_option());
        question_model.setExplaianation(question.get(i).getExplaianation());
        question_model.setChapter(question.get(i).getChapter());
        return question_model;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied again on each resume.
        Utils.changeTheme(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar Up button is handled here; its confirmation dialog matches the one
        // shown on Back.
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialog.Builder a_builder = new AlertDialog.Builder(Questions.this);
                a_builder.setMessage("Are you sure you want to exit test?");
                a_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The countdown is cancelled first so no further tick or finish runs while
                        // this screen is being left.
                        timer.cancel();
                        dialogInterface.dismiss();
                        // Clears the stored answer of every question in the topic, so a later
                        // visit starts fresh.
                        for(int i1=0;i1<question.size();i1++){
                            db.reset_mcqs(subject,chapter,topic,question.get(i1).getQuestion_no());
                        }
                        Intent intent = new Intent(Questions.this, Topic_List.class);
                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        overridePendingTransition(1,0);
                        intent.putExtra("status", "2");
                        intent.putExtra("subject", subject);
                        intent.putExtra("chapter",chapter);
                        intent.putExtra("position",position);
                        startActivity(intent);
                        // Finishing this activity removes the test from the back stack, so the
                        // user cannot return to it.
                        finish();
                    }
                });
                a_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                a_builder.setCancelable(false).show();
                // Showing the dialog consumes the click, so the method returns true after the
                // switch.
                break;
            default:
                // Any other menu item goes to the default handling.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // A pause alone, with the screen still seen, leaves the countdown running; onStop stops it
    // and onRestart starts it again.
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing())
            timer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The countdown is cancelled on every stop; the time left stays in ELAPSED_TIME and
        // onRestart starts a new countdown from it.
        timer.cancel();
    }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(Questions.this);
        a_builder.setMessage("Are you sure you want to exit test?");
        a_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Back behaves the same as the toolbar Up button. The timer is cancelled, the
                // topic's answers are reset, and the app returns to Topic_List, leaving this test.
                timer.cancel();
                dialogInterface.dismiss();
                for(int i1=0;i1<question.size();i1++){
                    db.reset_mcqs(subject,chapter,topic,question.get(i1).getQuestion_no());
                }
                Intent intent = new Intent(Questions.this, Topic_List.class);
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                overridePendingTransition(1,0);
                intent.putExtra("status", "2");
                intent.putExtra("subject", subject);
                intent.putExtra("chapter",chapter);
                intent.putExtra("position",position);
                startActivity(intent);
                finish();
            }
        });
        a_builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // The dialog cannot be cancelled, so the user has to answer Yes or No.
        a_builder.setCancelable(false).show();
    }
}
