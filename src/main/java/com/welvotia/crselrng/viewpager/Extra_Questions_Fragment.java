/*
 * Shows one multiple-choice question inside a pager hosted by the Extra_Mcqs activity, takes a
 * single answer, and records the attempt, the chosen option and a correct result through DBHelper,
 * keyed by question number. All question data arrives through the argument constructor.
 * onViewCreated binds the views, fills the texts with get_Question, restores the option colouring
 * when the database already holds an attempt, and wires the option, answer, submit and
 * bottom-navigation handlers. Option taps run through set_answer, which falls back to show_answer
 * and bulk_wrong to colour the four options. Submit appears only on the last question; it tallies
 * stored results, saves a result row, cancels the activity's timer and opens the result screen.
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
import com.welvotia.crselrng.extra_study.Extra_Mcqs;
import com.welvotia.crselrng.extra_study_result.ExtraStudyResultActivity;
import com.welvotia.crselrng.mcqs.Question_model;
import com.welvotia.crselrng.settings.Settings;

import java.util.ArrayList;
import java.util.Random;

/**
 * The argument constructor is the only place the question, counts and topic keys are set; the
 * no-argument constructor leaves the field defaults below.
 */
public class Extra_Questions_Fragment extends Fragment {

    /**
     * The question shown here; its attempt, selected option and result are changed in memory
     * alongside the matching database writes.
     */
    Question_model question_model=new Question_model();
    Button save,submit;
    TextView  answer,qno,txt_timer,opt1,opt2,opt3,opt4,questions,ques,explaination;
    ImageView prev,next,img,ans_img;
    String next_topicid="";
    /**
     * Set once an option is tapped or a stored attempt is found; the answer button checks it
     * before revealing the answer.
     */
    boolean ans_stat=false;
    long elapsedtime=0;
    /**
     * size is the question count for the topic; it is the denominator of the position label and
     * the loop bound when scoring.
     */
    int index=0,size=0;
    /**
     * last_quest holds the question number of the final question and decides whether submit is
     * shown; pos is the text shown before the slash in the position label.
     */
    String position="", last_quest="",topic="",subject="",chapter="",pos="",from="";
    /**
     * Totals filled only by the submit handler.
     */
    int score=0,incorrect_ans=0;
    /**
     * Timer owned by the hosting activity, fetched in onActivityCreated and cancelled when the
     * result is saved.
     */
    CountDownTimer timer;
    ArrayList<Question_model> questionlist;
    /**
     * URI string the media store returns for the last shared image.
     */
    String bitmapPath;
    ArrayList<String> extra_topics;
    DBHelper db;
    /**
     * Read for ELAPSED_TIME when opening settings and for TOPIC_LIST when submitting.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    BottomNavigationView navigation;


    /**
     * Android recreates fragments through the public no-argument constructor, so these values
     * exist only on instances built here; the lint check against such constructors is suppressed.
     */
    @SuppressLint("ValidFragment")
    public Extra_Questions_Fragment(Question_model question_model,int size,String last,String topic,String subject,String chapter,String pos,ArrayList<Question_model> questionlist,ArrayList<String> extra_topics,String from) {

        this.question_model=question_model;
        this.size=size;
        last_quest=last;
        this.subject=subject;
        this.chapter=chapter;
        this.topic=topic;
        this.pos=pos;
        this.questionlist=questionlist;
        this.extra_topics=extra_topics;
        this.from=from;
    }

    /**
     * Needed by the framework for re-creation; sets no question data.
     */
    public Extra_Questions_Fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.question_fragment,container,false);
    }

    /**
     * Handles the bookmark, share and settings items; returning true for every item lets the
     * navigation view mark the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener OnNavigationItemSelectedListener=new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.bookmark:
                    // Copy of the current question for the bookmark table, with the selected
                    // option set to the correct answer.
                    Question_model model=  new Question_model();
                    model.setQuestion_no(question_model.getQuestion_no());
                    model.setQuestion(question_model.getQuestion());
                    model.setOpt1(question_model.getOpt1());
                    model.setOpt2(question_model.getOpt2());
                    model.setOpt3(question_model.getOpt3());
                    model.setOpt4(question_model.getOpt4());
                    model.setAnswer(question_model.getAnswer());
                    model.setImage(question_model.getImage());
                    model.setAns_img(question_model.getAns_img());
                    model.setSubject(question_model.getSubject());
                    model.setChapter(question_model.getChapter());
                    model.setTopic(question_model.getTopic());
                    model.setSel_option(question_model.getAnswer());
                    model.setExplaianation(question_model.getExplaianation());
                    // A status of 1 means this question number is already bookmarked, so the
                    // header row is inserted only the first time.
                    int stat=db.check_bookmarked_question(question_model.getQuestion_no());
                    if(stat==1){
                        Toast.makeText(getActivity(),"Question already bookmarked!",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        db.insert_mcqbookmark_header(question_model.getQuestion(),question_model.getQuestion_no(),"question");
                    }
                    // The question row insert runs in both cases. A return of 1 or more counts as
                    // stored and fills the first menu icon, -1 is reported as already bookmarked,
                    // and 0 or other negative values show nothing.
                    long val  =  db.insert_bookmark_question(model,question_model.getQuestion_no());
                    if(val>=1){
                        Toast.makeText(getContext(),"Question Bookmarked",Toast.LENGTH_SHORT).show();
                        navigation.getMenu().getItem(0).setIcon(R.drawable.ic_bookmark_black_24dp);
                    }
                    else if (val==-1){
                        Toast.makeText(getContext(),"Question Already Bookmarked",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.share:
                    try {
                        // Sharing a question image needs storage write permission because the image
                        // is written to the media store to gain a shareable URI; without it the
                        // permission is requested and nothing is shared on this tap. Text alone
                        // goes out without it.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || question_model.getImage() == null) {
                            if (question_model.getImage() != null) {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                // A wildcard type because this share carries both text and an
                                // image stream.
                                share.setType("*/*");
                                share.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(question_model.getQuestion()).toString() + "\n" + "1. "+question_model.getOpt1() + "\n" + "2. "+question_model.getOpt2() + "\n" + "3. "+question_model.getOpt3() + "\n" + "4. "+question_model.getOpt4() + "\n" + "Answer: " + question_model.getAnswer());
                                Bitmap bitmap = BitmapFactory.decodeByteArray(question_model.getImage(), 0, question_model.getImage().length);
                                // Writes the decoded bitmap into the media store under a random
                                // title from title0 to title999 and keeps the returned URI string
                                // for the stream extra.
                                bitmapPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "title" + new Random().nextInt(1000), "Question Image");
                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(bitmapPath));
                                startActivity(Intent.createChooser(share, "choose one"));
                            } else {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("text/plain");
                                share.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(question_model.getQuestion()).toString() + "\n" + "1. "+question_model.getOpt1() + "\n" + "2. "+question_model.getOpt2() + "\n" + "3. "+question_model.getOpt3() + "\n" + "4. "+question_model.getOpt4() + "\n" + "Answer: " + question_model.getAnswer());
                                startActivity(Intent.createChooser(share, "choose one"));

                            }
                        } else {
                            // Request code 1; the user has to tap share again once permission is
                            // granted.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.settings:
                    // The list goes out as a Serializable extra, so its elements must serialize;
                    // the elapsed time is the stored ELAPSED_TIME value, or 0 when none is saved.
                    Intent intent=new Intent(getContext(), Settings.class);
                    intent.putExtra("STAT","3");
                    intent.putExtra("question_list",questionlist);
                    intent.putExtra("topic",topic);
                    intent.putExtra("elapsed_time",preferences.getLong("ELAPSED_TIME",0));
                    intent.putExtra("from",from);
                    startActivity(intent);
                    break;
            }
            return true;
        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be Extra_Mcqs, or this cast throws. This callback runs after
        // onViewCreated, which is fine because the timer is first used only in the submit handler.
        timer=((Extra_Mcqs)getActivity()).get_timer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        db=new DBHelper(getContext());
        save=(Button)view.findViewById(R.id.save);
        submit=(Button)view.findViewById(R.id.submit);
        questions=(TextView)view.findViewById(R.id.quest);
        opt1=(TextView)view.findViewById(R.id.opt1);
        opt2=(TextView)view.findViewById(R.id.opt2);
        opt3=(TextView)view.findViewById(R.id.opt3);
        opt4=(TextView)view.findViewById(R.id.opt4);
        answer=(TextView)view.findViewById(R.id.answer);
        ans_img=(ImageView)view.findViewById(R.id.ans_img);
        img=(ImageView)view.findViewById(R.id.img);
        // The timer label belongs to the activity layout, not to this fragment's view.
        txt_timer=(TextView)getActivity().findViewById(R.id.timer);
        ques=(TextView)view.findViewById(R.id.ques);
        explaination=(TextView) view.findViewById(R.id.tv_explaination);
        navigation=(BottomNavigationView)view.findViewById(R.id.bottom_nav);
        // A null tint list keeps the menu icons' own colours, so the filled bookmark icon shows as
        // drawn.
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener);




        preferences=getActivity().getSharedPreferences("com.welvotia.crselrng",Context.MODE_PRIVATE);
        editor=preferences.edit();


        // For example, pos "3" and size 10 give the label "3/10".
        ques.setText(pos+"/"+size);
        get_Question();

        // Shows the filled bookmark icon at once when this question was bookmarked earlier.
        int stat=db.check_bookmarked_question( question_model.getQuestion_no());
        if(stat==1){
            navigation.getMenu().getItem(0).setIcon(R.drawable.ic_bookmark_black_24dp);
        }

        opt1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // ans_stat unlocks the answer panel; disabling all four options allows only one
                // answer per question.
                ans_stat=true;
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                // The attempt and option are stored before set_answer runs, and set_answer is
                // passed the option read back from the database, which is the one just written.
                db.set_extraquestion_attempt(question_model.getQuestion_no());
                db.set_extraoption("opt1",question_model.getQuestion_no());
                question_model.setAttempt("1");
                question_model.setSel_option("opt1");
                set_answer(opt1,"1. ",db.get_extraoption(question_model.getQuestion_no()));

            }
        });

        // Same steps as the first option, with key "opt2" and label prefix "2. ".
        opt2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                ans_stat=true;
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                db.set_extraquestion_attempt(question_model.getQuestion_no());
                db.set_extraoption("opt2",question_model.getQuestion_no());
                question_model.setAttempt("1");
                question_model.setSel_option("opt2");

                set_answer(opt2,"2. ",db.get_extraoption(question_model.getQuestion_no()));
            }
        });

        // Same steps as the first option, with key "opt3" and label prefix "3. ".
        opt3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                ans_stat=true;
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                db.set_extraquestion_attempt(question_model.getQuestion_no());
                db.set_extraoption("opt3",question_model.getQuestion_no());
                question_model.setAttempt("1");
                question_model.setSel_option("opt3");

                set_answer(opt3,"3. ",db.get_extraoption(question_model.getQuestion_no()));
            }
        });

        // Same steps as the first option, with key "opt4" and label prefix "4. ".
        opt4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                ans_stat=true;
                opt1.setEnabled(false);
                opt2.setEnabled(false);
                opt3.setEnabled(false);
                opt4.setEnabled(false);
                db.set_extraquestion_attempt(question_model.getQuestion_no());
                db.set_extraoption("opt4",question_model.getQuestion_no());
                question_model.setAttempt("1");
                question_model.setSel_option("opt4");

                set_answer(opt4,"4. ",db.get_extraoption(question_model.getQuestion_no()));
            }
        });

        // Restore the colouring, the lock and the answer panel if this question was already answered
        if(db.get_extraquestion_attempt(question_model.getQuestion_no()) != null  && db.get_extraquestion_attempt(question_model.getQuestion_no()).equals("1")){
            ans_stat=true;
            opt1.setEnabled(false);
            opt2.setEnabled(false);
            opt3.setEnabled(false);
            opt4.setEnabled(false);
            // Tints are cleared to transparent first; show_answer then paints the correct, chosen
            // and remaining options from the stored selection.
            reset_extraoptions();
            show_answer(db.get_extraoption(question_model.getQuestion_no()));
        }


        // With a null question number, both buttons keep their layout state.
        if(question_model.getQuestion_no() != null) {
            // The last question shows submit and keeps the button label from the layout; every
            // other question hides submit and relabels the answer button.
            if(question_model.getQuestion_no().equals(last_quest)){
                submit.setVisibility(View.VISIBLE);
            }
            else {
                submit.setVisibility(View.GONE);
                save.setText("ANSWER & EXPLAINATION");
            }
        }



        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ans_stat", String.valueOf(ans_stat));
                Log.e("elapsed_time", String.valueOf(elapsedtime));
                // The answer and explanation are hidden until an option has been chosen, here or
                // before the view was rebuilt.
                if(ans_stat){
                    answer.setVisibility(View.VISIBLE);
                    // Concatenating the Spanned with a String calls toString, so the answer shows
                    // as plain text without HTML styling.
                    answer.setText("Answer:  "+ Html.fromHtml(question_model.getAnswer()));
                    // Without an explanation, the view keeps whatever text it already has.
                    if(question_model.getExplaianation()!= null){
                        explaination.setText(Html.fromHtml(question_model.getExplaianation()));
                    }

                    if(question_model.getAns_img()==null){
                        ans_img.setVisibility(View.GONE);
                    }
                    else{
                        ans_img.setVisibility(View.VISIBLE);
                        Bitmap bitmap= BitmapFactory.decodeByteArray(question_model.getAns_img(),0,question_model.getAns_img().length);
                        ans_img.setImageBitmap(bitmap);
                    }
                }
                else{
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
                new AlertDialog.Builder(getContext()).setMessage("Are you sure want to finish test?").
                        setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Question numbers for this subject, chapter and topic; the loop
                                // reads the first size entries, so the array must hold at least
                                // size of them.
                                String[] quest_no= db.get_extraquestion_no(subject,chapter,topic);
                                // score and incorrect_ans are fields: start them again so a
                                // second submit does not add onto the earlier totals.
                                score=0;
                                incorrect_ans=0;
                                // A stored result of "1" counts as correct and null counts as
                                // incorrect; any other non-null value counts as neither. For
                                // example, results "1", null, "0" give score 1 and incorrect 1.
                                for(int j=0;j<size;j++){
                                    if(db.get_extraresult(quest_no[j]) != null){
                                        if(db.get_extraresult(quest_no[j]).equals("1")){
                                            score++;
                                        }
                                    }
                                    else{
                                        incorrect_ans++;
                                    }
                                }
                                // The result is saved and the screen changes only when Ok is
                                // pressed; dismissing this cancelable dialog any other way skips
                                // all of it.
                                new AlertDialog.Builder(getContext()).setMessage("Your Score is: "+score).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Stops the shared countdown so it cannot fire after the
                                        // quiz activity finishes.
                                        timer.cancel();
                                        ExtraStudyResultModel model=new ExtraStudyResultModel();
                                        model.setTopic_name(topic);
                                        model.setCorrect_ans(score);
                                        model.setIncorrect_ans(incorrect_ans);
                                        model.setTotal_answer(score);
                                        // The insert's return value is only logged; navigation
                                        // goes ahead whatever it is.
                                        long inserted_long=db.insert_extra_study_result(model);
                                        Log.i("extra_study_Result_long",String.valueOf(inserted_long));
                                        ArrayList<String> topic_list=new ArrayList<>();
                                        // TOPIC_LIST is a comma-separated string, so "a,b" becomes
                                        // the list ["a", "b"] passed to the result screen.
                                        String topics_split=preferences.getString("TOPIC_LIST","");
                                        String[] tokens = topics_split.split(",");
                                        for(int t=0;t<tokens.length;t++){
                                            Log.e("tokens_here",tokens[t]);
                                            topic_list.add(tokens[t]);
                                        }
                                        Intent intent=new Intent(getContext(),ExtraStudyResultActivity.class);
                                        intent.putExtra("topic_list",topic_list);
                                        intent.putExtra("from",from);
                                        startActivity(intent);
                                        // Finishing the activity keeps back navigation from
                                        // returning to the finished quiz.
                                        getActivity().finish();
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

        @SuppressLint({"ResourceType", "NewApi"})
        private void reset_extraoptions() {
            opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.transparent)));
            opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.transparent)));
            opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.transparent)));
            opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.transparent)));
        }

        @SuppressLint("NewApi")
        private void set_wrong(TextView opt){
            opt.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.light_red)));
        }

        @SuppressLint("NewApi")
        private void set_right(TextView opt) {
            // Green marks the correct option.
            opt.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.green)));
        }

        @SuppressLint("NewApi")
        private void set_answer(TextView opt,String val,String option) {
            Log.e("correct",option+" "+val+ question_model.getAnswer()+" "+question_model.getSel_option());
            // Correctness is judged on the displayed text: the option label must equal the prefix
            // plus the stored answer rendered the same way, e.g. "2. " + "Paris" against
            // "2. Paris".
            if(opt.getText().toString().equals(val+ Html.fromHtml(question_model.getAnswer()))){
                db.set_extraresult(question_model.getQuestion_no());
                question_model.setResult(1);
                Log.e("correct_res", String.valueOf(question_model.getResult()));
                // Picks the green option by stored key; the final else covers "opt4" and any other
                // value.
                if(option.equals("opt1")){
                    opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.green)));
                    set_wrong(opt2);
                    set_wrong(opt3);
                    set_wrong(opt4);
                }
                else if(option.equals("opt2")){
                    opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.green)));
                    set_wrong(opt1);
                    set_wrong(opt3);
                    set_wrong(opt4);
                }
                else if(option.equals("opt3")){
                    opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.green)));
                    set_wrong(opt1);
                    set_wrong(opt2);
                    set_wrong(opt4);
                }
                else{
                    opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.green)));
                    set_wrong(opt1);
                    set_wrong(opt2);
                    set_wrong(opt3);
                }
            }
            else {
                Log.e("correctans",question_model.getAnswer()+" "+question_model.getAnswer());
                // The wrong pick stores no result, so the submit tally sees null for this
                // question.
                show_answer(db.get_extraoption(question_model.getQuestion_no()));

            }
        }


        @SuppressLint("NewApi")
        private void show_answer(String selected) {
            if(question_model.getAnswer().equals( question_model.getOpt1())){
                set_right(opt1);
                if(db.get_extraoption(question_model.getQuestion_no()).equals("opt2")){
                    opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt4);
                    set_wrong(opt3);

                }
                else if(db.get_extraoption(question_model.getQuestion_no()).equals("opt3")){
                    opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt2);
                    set_wrong(opt4);
                }
                else if(db.get_extraoption(question_model.getQuestion_no()).equals("opt4")){
                    opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt2);
                    set_wrong(opt3);
                }
                else{
                    // The stored pick is the correct option itself, as on a restored correct
                    // attempt, so only the other three are painted light red.
                    bulk_wrong(db.get_extraoption(question_model.getQuestion_no()));
                }
            }
            else if(question_model.getAnswer().equals( question_model.getOpt2())){
                set_right(opt2);
                if(db.get_extraoption(question_model.getQuestion_no()).equals("opt1")){
                    opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt4);
                    set_wrong(opt3);
                }
                else if(db.get_extraoption(question_model.getQuestion_no()).equals("opt4")){
                    opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt1);
                    set_wrong(opt3);
                }
                else if(db.get_extraoption(question_model.getQuestion_no()).equals("opt3")){
                    opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt1);
                    set_wrong(opt4);
                }
                else{
                    // As above: the pick is opt2, the correct one.
                    bulk_wrong(db.get_extraoption(question_model.getQuestion_no()));
                }
            }
            else if(question_model.getAnswer().equals( question_model.getOpt3())){
                set_right(opt3);
                if(db.get_extraoption(question_model.getQuestion_no()).equals("opt1")){
                    opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt2);
                    set_wrong(opt4);
                }
                else if(db.get_extraoption(question_model.getQuestion_no()).equals("opt2")){
                    opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt1);
                    set_wrong(opt4);
                }
                else if(db.get_extraoption(question_model.getQuestion_no()).equals("opt4")){
                    opt4.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt1);
                    set_wrong(opt2);
                }
                else{
                    // As above: the pick is opt3, the correct one.
                    bulk_wrong(db.get_extraoption(question_model.getQuestion_no()));
                }
            }
            else if(question_model.getAnswer().equals( question_model.getOpt4())){
                set_right(opt4);
                if(db.get_extraoption(question_model.getQuestion_no()).equals("opt1")){
                    opt1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt2);
                    set_wrong(opt3);
                }
                else if(db.get_extraoption(question_model.getQuestion_no()).equals("opt2")){
                    opt2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt1);
                    set_wrong(opt3);
                }
                else if(db.get_extraoption(question_model.getQuestion_no()).equals("opt3")){
                    opt3.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.red)));
                    set_wrong(opt1);
                    set_wrong(opt2);
                }
                else{
                    // As above: the pick is opt4, the correct one.
                    bulk_wrong(db.get_extraoption(question_model.getQuestion_no()));
                }
            }
        }

        /**
         * Paints every option except the selected one light red; the final else covers "opt4" and
         * any other value.
         */
        private void bulk_wrong(String selected) {
            if(selected.equals("opt1")){
                set_wrong(opt2);
                set_wrong(opt3);
                set_wrong(opt4);
            }
            else if(selected.equals("opt2")){
                set_wrong(opt1);
                set_wrong(opt3);
                set_wrong(opt4);
            }
            else if(selected.equals("opt3")){
                set_wrong(opt1);
                set_wrong(opt2);
                set_wrong(opt4);
            }
            else{
                set_wrong(opt1);
                set_wrong(opt2);
                set_wrong(opt3);
            }

        }


        /**
         * The "1. " to "4. " prefixes added here are what set_answer expects when it matches a
         * tapped label against the answer.
         */
        private void get_Question() {
            questions.setText(Html.fromHtml(question_model.getQuestion()));
            opt1.setText("1. "+Html.fromHtml(question_model.getOpt1()));
            opt2.setText("2. "+Html.fromHtml(question_model.getOpt2()));
            opt3.setText("3. "+Html.fromHtml(question_model.getOpt3()));
            opt4.setText("4. "+Html.fromHtml(question_model.getOpt4()));

            // A null image hides the image view; otherwise the bytes are decoded into a bitmap and
            // shown.
            if(question_model.getImage()==null){
                img.setVisibility(View.GONE);
            }
            else{
                img.setVisibility(View.VISIBLE);
                Bitmap bitmap= BitmapFactory.decodeByteArray(question_model.getImage(),0,question_model.getImage().length);
                img.setImageBitmap(bitmap);
            }
        }
}
