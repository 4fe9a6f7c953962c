/*
 * Shows one multiple-choice question as a page of a ViewPager, built from a Question_model and
 * paging values passed to the constructor. A tap on an option locks all four, stores the attempt
 * and chosen option in DBHelper, and colours the options green or red. Whenever the view is
 * rebuilt, that stored attempt is read back, so a page revisited in the pager shows its earlier
 * choice, still locked. The answer button reveals the answer and explanation only after an
 * attempt. On the last question, submit counts the stored results for the topic, shows the score,
 * cancels the host activity's timer and opens Topic_List. A bottom navigation bar opens settings,
 * shares the question or bookmarks it.
 */
package com.welvotia.crselrng.viewpager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.mcqs.Question_model;
import com.welvotia.crselrng.mcqs.Questions;
import com.welvotia.crselrng.settings.Settings;
import com.welvotia.crselrng.topic_list.Topic_List;
import com.welvotia.crselrng.topic_list.Topic_model;

import java.io.File;
import java.util.Random;

/**
 * Each instance shows a single question; the host activity must be Questions, because
 * onActivityCreated casts to it to obtain the shared timer.
 */
public class Question_Fragment extends Fragment {
    TextView questions;
    TextView opt1, opt2, opt3, opt4, txt_timer, answer, qno, ques, explaination;
    /**
     * Starts as an empty model for the no-argument constructor; every view method reads question
     * text, options, answer and images from whatever model is held here.
     */
    Question_model question_model = new Question_model();
    ImageView img, ans_img;
    BottomNavigationView navigation;
    /**
     * Id passed to set_Topic_Attempt when the test is submitted, and forwarded to Settings.
     */
    String next_topicid = "";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Not created here: it is the activity's countdown, taken in onActivityCreated and only
     * cancelled by this fragment on submit.
     */
    CountDownTimer timer;
    DBHelper db;
    boolean ans_stat = false;
    long elapsedtime = 0;
    /**
     * Forwarded to Settings; a value of 1 only adds a log line on submit.
     */
    int index = 0;
    /**
     * Number of questions in the topic, shown as the page total and used as the loop bound when
     * the score is counted.
     */
    int size = 0;
    /**
     * Forwarded unchanged to both Topic_List and Settings so those screens can return to the same
     * place.
     */
    String position = "";
    Button save, submit;
    /**
     * Question number of the topic's final question; only the page whose question matches it shows
     * the submit button.
     */
    String last_quest = "";
    String first_quest = "";
    /**
     * Label for this page's place, shown before size in the counter text.
     */
    String pos = "";
    ImageView right, left, next, prev;
    ViewPager viewPager;
    /**
     * The value "1" triggers an extra restore of the stored answer colours in onViewCreated; any
     * other value, including the default "", skips it.
     */
    String back_stat = "";

    /**
     * Public no-argument constructor kept for the framework; a fragment made this way keeps every
     * field default, so it shows the empty model.
     */
    public Question_Fragment() {
    }

    /**
     * The nine values are held in fields only, not in an arguments Bundle, which is why the lint
     * check for non-default fragment constructors is suppressed.
     */
    @SuppressLint("ValidFragment")
    public Question_Fragment(Question_model question_model, String next_topicid, String position, int size, String last_quest, int index, String pos, String back_stat, String first_quest) {
        this.question_model = question_model;
        this.next_topicid = next_topicid;
        this.position = position;
        this.size = size;
        this.last_quest = last_quest;
        this.index = index;
        this.pos = pos;
        this.back_stat = back_stat;
        this.first_quest = first_quest;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the pager, not the inflater, adds the page view to its
        // container.
        View view = inflater.inflate(R.layout.question_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated in the fragment lifecycle, so timer is still null while
        // listeners are attached; only the submit handler uses it, and that runs later on a tap.
        timer = ((Questions) getActivity()).get_Timer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Wires the views, renders the question, restores any stored attempt, then attaches the
        // option, answer, submit and navigation listeners.
        super.onViewCreated(view, savedInstanceState);
        db = new DBHelper(getContext());
        save = (Button) view.findViewById(R.id.save);
        submit = (Button) view.findViewById(R.id.submit);
        questions = (TextView) view.findViewById(R.id.quest);
        opt1 = (TextView) view.findViewById(R.id.opt1);
        opt2 = (TextView) view.findViewById(R.id.opt2);
        opt3 = (TextView) view.findViewById(R.id.opt3);
        opt4 = (TextView) view.findViewById(R.id.opt4);
        answer = (TextView) view.findViewById(R.id.answer);
        ans_img = (ImageView) view.findViewById(R.id.ans_img);
        img = (ImageView) view.findViewById(R.id.img);
        // These four views come from the activity's layout, not this page's view, so every page in
        // the pager refers to the same timer text, pager and arrows.
        txt_timer = (TextView) getActivity().findViewById(R.id.timer);
        ques = (TextView) view.findViewById(R.id.ques);
        explaination = (TextView) view.findViewById(R.id.tv_explaination);
        viewPager = (ViewPager) getActivity().findViewById(R.id.vp_questions);
        right = (ImageView) getActivity().findViewById(R.id.right_arrow);
        left = (ImageView) getActivity().findViewById(R.id.left_arrow);

        // For example pos "3" and size 20 give the counter text "3/20".
        ques.setText(pos + "/" + size);
        navigation = (BottomNavigationView) view.findViewById(R.id.bottom_nav);
        // A null tint list lets the menu icons show their own drawable colours instead of the
        // default tint.
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener);
        // App-wide preferences file; this fragment reads ELAPSED_TIME for Settings and BUCKET_TIME
        // for a log line from it.
        preferences = getActivity().getSharedPreferences("com.welvotia.crselrng", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Option texts must be set with their "1. " to "4. " prefixes before any tap, because
        // set_answer compares against the displayed text.
        get_Question();
        if (back_stat.equals("1")) {
            Log.e("backstat", " " + back_stat);
            // The stored attempt may be null when the question was never answered, so null is
            // checked before equals.
            if (db.get_question_attempt(question_model.getQuestion_no()) != null &&
                    db.get_question_attempt(question_model.getQuestion_no()).equals("1")) {
                show_answer(db.get_option(question_model.getQuestion_no()));
            }
        }

        Log.e("viewfragment", String.valueOf(viewPager.getCurrentItem()));
        // A result of 1 means the question is already bookmarked, so menu item 0 starts with the
        // filled bookmark icon.
        if (db.check_bookmarked_question(question_model.getQuestion_no())==1) {
            navigation.getMenu().getItem(0).setIcon(R.drawable.ic_bookmark_black_24dp);
        }
        opt1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // ans_stat gates the answer and explanation button; a rebuilt view restores it,
                // with the lock, from the attempt the database holds.
                ans_stat = true;
                // All four options are disabled after the first tap, so each question is answered
                // at most once. The attempt flag and the chosen option are saved before
                // set_answer reads the option back.
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                db.set_question_attempt(question_model.getQuestion_no());
                db.set_option("opt1", question_model.getQuestion_no());
                question_model.setAttempt("1");
                question_model.setSel_option("opt1");
                // The "1. " prefix matches the one get_Question put on opt1's text, so the
                // displayed text can be compared with the answer.
                set_answer(opt1, "1. ", db.get_option(question_model.getQuestion_no()));

            }
        });

        // Same steps as opt1's listener, with "opt2" stored and the "2. " prefix; the opt3 and
        // opt4 listeners below follow the same pattern.
        opt2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                ans_stat = true;
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                db.set_question_attempt(question_model.getQuestion_no());
                db.set_option("opt2", question_model.getQuestion_no());
                question_model.setAttempt("1");
                question_model.setSel_option("opt2");
                set_answer(opt2, "2. ", db.get_option(question_model.getQuestion_no()));
            }
        });

        opt3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                ans_stat = true;
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                db.set_question_attempt(question_model.getQuestion_no());
                db.set_option("opt3", question_model.getQuestion_no());
                question_model.setAttempt("1");
                question_model.setSel_option("opt3");
                set_answer(opt3, "3. ", db.get_option(question_model.getQuestion_no()));
            }
        });

        opt4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                ans_stat = true;
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                db.set_question_attempt(question_model.getQuestion_no());
                db.set_option("opt4", question_model.getQuestion_no());
                question_model.setAttempt("1");
                question_model.setSel_option("opt4");
                set_answer(opt4, "4. ", db.get_option(question_model.getQuestion_no()));

            }
        });
        // Runs on every view creation regardless of back_stat, so paging away and back keeps a
        // question locked, clears the tints and repaints them from the stored option.
        if (db.get_question_attempt(question_model.getQuestion_no()) != null &&
                db.get_question_attempt(question_model.getQuestion_no()).equals("1")) {
            ans_stat = true;
            opt1.setEnabled(false);
            opt2.setEnabled(false);
            opt3.setEnabled(false);
            opt4.setEnabled(false);
            reset_options();
            show_answer(db.get_option(question_model.getQuestion_no()));
        }
        // The last page keeps the layout's label on the save button and shows submit; every other
        // page hides submit and relabels the save button.
        if (question_model.getQuestion_no().equals(last_quest)) {
            submit.setVisibility(View.VISIBLE);
        } else {
            save.setText("ANSWER & EXPLAINATION");
            submit.setVisibility(View.GONE);
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("chapter_attempts", position);
                Log.e("ans_stat", String.valueOf(ans_stat));
                Log.e("elapsed_time", String.valueOf(elapsedtime));
                // True only after a tap on an option or a restored attempt, so an unanswered
                // question shows the dialog instead of the answer.
                if (ans_stat) {
                    answer.setVisibility(View.VISIBLE);
                    answer.setText("Answer:  " + Html.fromHtml(question_model.getAnswer()));
                    // A null explanation leaves the explanation text as it was rather than
                    // clearing it.
                    if (question_model.getExplaianation() != null) {
                        explaination.setText(Html.fromHtml(question_model.getExplaianation()));
                    }
                    // The answer image is optional; its bytes are decoded into a bitmap only when
                    // present, otherwise the view is hidden.
                    if (question_model.getAns_img() == null) {
                        ans_img.setVisibility(View.GONE);
                    } else {
                        ans_img.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(question_model.getAns_img(), 0, question_model.getAns_img().length);
                        ans_img.setImageBitmap(bitmap);
                    }

                } else {
                    new AlertDialog.Builder(getContext()).setMessage("You need to select answer before viewing answer").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog cannot be cancelled, so the user must choose Yes or No.
                new AlertDialog.Builder(getContext()).setMessage("Are you sure you want to finish test?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("topic_finished", question_model.getTopic() + " mcq");
                        // Marks the topic finished under the key formed from the topic name plus "
                        // mcq".
                        db.set_finished_question(question_model.getTopic() + " mcq");
                        // The loop runs to size rather than the array length, so the array must
                        // hold at least size question numbers. Each result "1" was written by
                        // set_result on a correct tap; for example with size 3 and results "1",
                        // null, "1" the score is 2.
                        String[] questions = db.get_question_no(question_model.getSubject(), question_model.getChapter(), question_model.getTopic());
                        int score = 0;
                        for (int k = 0; k < size; k++) {
                            if (db.get_result(questions[k]) != null && db.get_result(questions[k]).equals("1")) {
                                score++;
                            }
                        }
                        // This dialog can be cancelled; navigation only happens in the Ok handler,
                        // so backing out of it leaves the user on the page.
                        new AlertDialog.Builder(getContext()).setMessage("Your Score is: " + score).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Question_model question_model1 = new Question_model();
                                question_model1.setQuestion_no(question_model.getQuestion_no());
                                question_model1.setQuestion(question_model.getQuestion());
                                question_model1.setOpt1(question_model.getOpt1());
                                question_model1.setOpt2(question_model.getOpt2());
                                question_model1.setOpt3(question_model.getOpt3());
                                question_model1.setOpt4(question_model.getOpt4());
                                question_model1.setAnswer(question_model.getAnswer());
                                question_model1.setImage(question_model.getImage());
                                question_model1.setAns_img(question_model.getAns_img());
                                question_model1.setSubject(question_model.getSubject());
                                question_model1.setChapter(question_model.getChapter());
                                question_model1.setTopic(question_model.getTopic());
                                question_model1.setSel_option(question_model.getAnswer());
                                question_model1.setExplaianation(question_model.getExplaianation());

                                Topic_model model = new Topic_model();
                                model.setAttempt("1");
                                model.setChapter(question_model.getChapter());
                                model.setName(question_model.getTopic());
                                model.setSubject(question_model.getSubject());

                                if (index == 1) {
                                    Log.e("bucket_timeindex", String.valueOf(preferences.getInt("BUCKET_TIME", 0)));
                                }
                                // Records an attempt for next_topicid within the same chapter and
                                // subject.
                                db.set_Topic_Attempt(question_model.getChapter(), question_model.getSubject(), next_topicid);
                                // Stops the shared countdown before leaving the question screen.
                                timer.cancel();
                                Intent intent = new Intent(getContext(), Topic_List.class);
                                // Same STAT value and extra keys as the Settings intent, carrying
                                // the current subject, chapter, topic and position.
                                intent.putExtra("STAT", "2");
                                intent.putExtra("subject", question_model.getSubject());
                                intent.putExtra("chapter", question_model.getChapter());
                                intent.putExtra("topic", question_model.getTopic());
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        }).setCancelable(true).show();


                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();


            }
        });


    }

    /**
     * Sets a transparent tint on all four options, clearing any earlier green or red.
     */
    @SuppressLint({"ResourceType", "NewApi"})
    private void reset_options() {
        opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.transparent)));
        opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.transparent)));
        opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.transparent)));
        opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.transparent)));

    }

    /**
     * Light red marks options that were not chosen; show_answer uses a separate red for a wrong
     * chosen option.
     */
    @SuppressLint("NewApi")
    private void set_wrong(TextView opt) {
        opt.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.light_red)));
    }

    /**
     * Green marks the correct option.
     */
    @SuppressLint("NewApi")
    private void set_right(TextView opt) {
        opt.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.green)));
    }

    /**
     * The tapped option counts as correct only when its full text equals i_value plus the stored
     * answer, both rendered from HTML. That means the answer must be stored as the option's text.
     * On a match the result is saved with set_result, the chosen
     * option turns green and the others turn light red. On a mismatch, show_answer paints the
     * correct option and the wrong choice.
     */
    @SuppressLint("NewApi")
    private void set_answer(TextView opt, String i_value, String option) {
        Log.e("correct", option + " " + i_value + question_model.getAnswer() + " " + question_model.getSel_option());
        if (opt.getText().toString().equals(i_value + Html.fromHtml(question_model.getAnswer()))) {
            db.set_result(question_model.getQuestion_no());
            question_model.setResult(1);
            Log.e("correct_res", String.valueOf(question_model.getResult()));

            if (option.equals("opt1")) {
                opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.green)));
                set_wrong(opt2);
                set_wrong(opt3);
                set_wrong(opt4);

            } else if (option.equals("opt2")) {
                opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.green)));
                set_wrong(opt1);
                set_wrong(opt3);
                set_wrong(opt4);
            } else if (option.equals("opt3")) {
                opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.green)));
                set_wrong(opt1);
                set_wrong(opt2);
                set_wrong(opt4);
            } else {
                opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.green)));
                set_wrong(opt1);
                set_wrong(opt2);
                set_wrong(opt3);
            }
        } else {
            Log.e("correctans", question_model.getAnswer() + " " + question_model.getAnswer());
            show_answer(db.get_option(question_model.getQuestion_no()));
        }

    }

    /**
     * Finds which raw option text equals the stored answer, unlike set_answer which compares
     * rendered text, and paints it green. The stored option is then read again from the database:
     * a wrong choice turns red and the other two light red; a correct one falls through to
     * bulk_wrong. For example, with the answer equal to opt3 and "opt1" stored, opt3 is green,
     * opt1 red, and opt2 and opt4 light red. If the answer equals no option, nothing is painted.
     */
    @SuppressLint("NewApi")
    private void show_answer(String option) {
        if (question_model.getAnswer().equals(question_model.getOpt1())) {
            set_right(opt1);
            if (db.get_option(question_model.getQuestion_no()).equals("opt2")) {
                opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt4);
                set_wrong(opt3);
            } else if (db.get_option(question_model.getQuestion_no()).equals("opt3")) {
                opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt2);
                set_wrong(opt4);
            } else if (db.get_option(question_model.getQuestion_no()).equals("opt4")) {
                opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt2);
                set_wrong(opt3);
            } else {
                bulk_wrong(db.get_option(question_model.getQuestion_no()));
            }

        } else if (question_model.getAnswer().equals(question_model.getOpt2())) {
            set_right(opt2);
            if (db.get_option(question_model.getQuestion_no()).equals("opt1")) {
                opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt4);
                set_wrong(opt3);
            } else if (db.get_option(question_model.getQuestion_no()).equals("opt4")) {
                opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt1);
                set_wrong(opt3);
            } else if (db.get_option(question_model.getQuestion_no()).equals("opt3")) {
                opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt1);
                set_wrong(opt4);
            } else {
                bulk_wrong(db.get_option(question_model.getQuestion_no()));
            }
        } else if (question_model.getAnswer().equals(question_model.getOpt3())) {
            set_right(opt3);
            if (db.get_option(question_model.getQuestion_no()).equals("opt1")) {
                opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt2);
                set_wrong(opt4);
            } else if (db.get_option(question_model.getQuestion_no()).equals("opt2")) {
                opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt1);
                set_wrong(opt4);
            } else if (db.get_option(question_model.getQuestion_no()).equals("opt4")) {
                opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt1);
                set_wrong(opt2);
            } else {
                bulk_wrong(db.get_option(question_model.getQuestion_no()));
            }
        } else if (question_model.getAnswer().equals(question_model.getOpt4())) {
            set_right(opt4);
            if (db.get_option(question_model.getQuestion_no()).equals("opt1")) {
                opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt2);
                set_wrong(opt3);
            } else if (db.get_option(question_model.getQuestion_no()).equals("opt2")) {
                opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt1);
                set_wrong(opt3);
            } else if (db.get_option(question_model.getQuestion_no()).equals("opt3")) {
                opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red)));
                set_wrong(opt1);
                set_wrong(opt2);
            } else {
                bulk_wrong(db.get_option(question_model.getQuestion_no()));
            }
        }

    }

    /**
     * Paints every option except the given one light red; any value other than "opt1" to "opt3",
     * including "opt4", takes the last branch and leaves opt4 untinted.
     */
    private void bulk_wrong(String option) {
        if (option.equals("opt1")) {
            set_wrong(opt2);
            set_wrong(opt3);
            set_wrong(opt4);
        } else if (option.equals("opt2")) {
            set_wrong(opt1);
            set_wrong(opt3);
            set_wrong(opt4);
        } else if (option.equals("opt3")) {
            set_wrong(opt1);
            set_wrong(opt2);
            set_wrong(opt4);
        } else {
            set_wrong(opt1);
            set_wrong(opt2);
            set_wrong(opt3);
        }
    }
    /**
     * Renders the question and options from HTML, adding the "1. " to "4. " prefixes that
     * set_answer relies on; the question image is decoded from bytes when present and hidden
     * otherwise.
     */
    private void get_Question() {
        questions.setText(Html.fromHtml(question_model.getQuestion()));
        opt1.setText("1. " + Html.fromHtml(question_model.getOpt1()));
        opt2.setText("2. " + Html.fromHtml(question_model.getOpt2()));
        opt3.setText("3. " + Html.fromHtml(question_model.getOpt3()));
        opt4.setText("4. " + Html.fromHtml(question_model.getOpt4()));

        if (question_model.getImage() == null) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeByteArray(question_model.getImage(), 0, question_model.getImage().length);
            img.setImageBitmap(bitmap);
        }
    }

    /**
     * Returning true for every item lets the navigation bar show the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener OnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.settings:
                    // Carries the paging state to Settings along with the elapsed time stored
                    // under ELAPSED_TIME, or 0 when none is saved.
                    Intent intent = new Intent(getContext(), Settings.class);
                    intent.putExtra("STAT", "2");
                    intent.putExtra("subject", question_model.getSubject());
                    intent.putExtra("chapter", question_model.getChapter());
                    intent.putExtra("topic", question_model.getTopic());
                    intent.putExtra("position", position);
                    intent.putExtra("next_topicid", next_topicid);
                    intent.putExtra("index", index);
                    Log.e("elapsed_time_frag", String.valueOf(preferences.getLong("ELAPSED_TIME", 0)));
                    intent.putExtra("elapsed_time", preferences.getLong("ELAPSED_TIME", 0));
                    startActivity(intent);
                    break;
                case R.id.share:
                    try {
                        // A question with an image is shared only once storage write permission
                        // is granted; text alone goes out without it. Otherwise permission is
                        // requested with code 1, the same code that onActivityResult treats as a
                        // returning share.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || question_model.getImage() == null) {
                            // With an image the type is broad so text and image go together; the
                            // options and answer are added raw, while the question text is
                            // rendered from HTML.
                            if (question_model.getImage() != null) {
                                Intent intent1 = new Intent(Intent.ACTION_SEND);
                                intent1.setType("*/*");
                                intent1.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                intent1.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(question_model.getQuestion()).toString()+
                                        "\n1. " + question_model.getOpt1() +
                                        "\n2. " + question_model.getOpt2() +
                                        "\n3. " + question_model.getOpt3() +
                                        "\n4. " + question_model.getOpt4() +
                                        "\nAnswer: "+question_model.getAnswer());

                                Bitmap bitmap = BitmapFactory.decodeByteArray(question_model.getImage(), 0, question_model.getImage().length);
                                // The decoded bitmap is inserted into the device's media store
                                // under a title with a random suffix from 0 to 999; the returned
                                // string becomes the stream URI and is kept in bitmapPath for
                                // onActivityResult.
                                bitmapPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap,
                                        "title" + new Random().nextInt(1000), "Question Image");
                                intent1.putExtra(Intent.EXTRA_STREAM, Uri.parse(bitmapPath));
                                startActivity(Intent.createChooser(intent1, "choose one"));
                            } else {
                                // Without an image only plain text is sent, so no storage
                                // permission is needed.
                                Intent intent1 = new Intent(Intent.ACTION_SEND);
                                intent1.setType("text/plain");
                                intent1.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                intent1.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(question_model.getQuestion()).toString()+
                                        "\n1. " + question_model.getOpt1() +
                                        "\n2. " + question_model.getOpt2() +
                                        "\n3. " + question_model.getOpt3() +
                                        "\n4. " + question_model.getOpt4() +
                                        "\nAnswer: "+question_model.getAnswer());
                                startActivity(Intent.createChooser(intent1, "choose one"));
                            }

                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.bookmark:
                    // The copy's selected option is set to the answer, so a bookmarked question is
                    // stored as if answered correctly.
                    Question_model qm = new Question_model();
                    qm.setQuestion_no(question_model.getQuestion_no());
                    qm.setQuestion(question_model.getQuestion());
                    qm.setOpt1(question_model.getOpt1());
                    qm.setOpt2(question_model.getOpt2());
                    qm.setOpt3(question_model.getOpt3());
                    qm.setOpt4(question_model.getOpt4());
                    qm.setAnswer(question_model.getAnswer());
                    qm.setImage(question_model.getImage());
                    qm.setAns_img(question_model.getAns_img());
                    qm.setSubject(question_model.getSubject());
                    qm.setChapter(question_model.getChapter());
                    qm.setTopic(question_model.getTopic());
                    qm.setSel_option(question_model.getAnswer());
                    qm.setExplaianation(question_model.getExplaianation());
                    // The header row is inserted only when the question is not already bookmarked,
                    // but insert_bookmark_question is called in both cases.
                    if(db.check_bookmarked_question(question_model.getQuestion_no())==1){
                        Toast.makeText(getActivity(), "Question already bookmarked!", Toast.LENGTH_SHORT).show();
                    }else{
                        db.insert_mcqbookmark_header(question_model.getQuestion(), question_model.getQuestion_no(), "question");
                    }
                    long status = db.insert_bookmark_question(qm, question_model.getQuestion_no());
                    // A status of 1 or more means the insert succeeded and the icon turns filled;
                    // -1 reports a duplicate, and any other value shows no message.
                    if (status >= 1) {
                        Toast.makeText(getContext(), "Question Bookmarked", Toast.LENGTH_SHORT).show();
                        navigation.getMenu().getItem(0).setIcon(R.drawable.ic_bookmark_black_24dp);
                    } else if (status == -1) {
                        Toast.makeText(getContext(), "Question Already Bookmarked", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
            return true;
        }
    };
    /**
     * Set only by the image branch of share, holding the string returned by the media store
     * insert; read in onActivityResult.
     */
    String bitmapPath;

    // Removes the image saved for sharing
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1)
        {

            // The file is looked up only when a result intent came back; the outcome of the delete
            // is logged either way.
            if(data != null)
            {
                File imageFile = new File(bitmapPath);
                if(imageFile.exists()) {

                    if(imageFile.delete())
                    {
                        Log.i("file_deletion", "file Deleted :" + bitmapPath);
                    } else
                    {
                        Log.i("file_deletion", "file not Deleted :" + bitmapPath);
                    }
                }
            }
        }
        else super.onActivityResult(requestCode, resultCode, data);
    }
}
