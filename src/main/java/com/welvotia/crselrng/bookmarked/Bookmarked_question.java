/*
 * Shows one bookmarked multiple-choice question, fetched from DBHelper by the "question_id" intent
 * extra, with its text, four options, answer, an optional explanation and optional question and
 * answer images. get_questions runs once in onCreate: it fills the question list and
 * question_model, and the delete, share and settings handlers read both. Delete removes the
 * bookmark through DBHelper, then reopens Bookmarked_mcq_list and finishes. Back and the toolbar
 * up button do the same without deleting. The bottom navigation opens Settings with the current
 * id, or shares the question as text, plus an image saved through MediaStore when the question has
 * one.
 */
package com.welvotia.crselrng.bookmarked;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.welvotia.crselrng.mcqs.Question_model;
import com.welvotia.crselrng.settings.Settings;
import com.welvotia.crselrng.viewpager.Bookmarked_questions_Fragment;
import com.welvotia.crselrng.viewpager.MyPagerAdapter;

import java.util.ArrayList;
import java.util.Random;

public class Bookmarked_question extends AppCompatActivity {

    RecyclerView.LayoutManager options_layoutmgr;
    RecyclerView.Adapter options_adapter;
    ArrayList<String> options=new ArrayList<>();

    ViewPager viewPager;
    /**
     * Holds the single question added by get_questions; the delete handler reads and removes index
     * 0, and addingFragmentsTOpagerAdapter walks it.
     */
    ArrayList<Question_model> question=new ArrayList<>();
    BottomNavigationView navigation;
    String subject,chapter;
    RecyclerView rv_options;
    ImageView next,img;
    ImageView ans_img;
    TextView opt1,opt2,opt3,opt4;
    MyPagerAdapter pagerAdapter;
    int q_no=0;
    int size=0;
    DBHelper db;
    TextView txt_name,txt_delete;
    ImageView prev;
    String topic;
    Button save;
    ArrayList<Question_model> quest=new ArrayList<>();
    TextView ques,qno,questions,answer,explaination;
    boolean ans_stat=false;
    /**
     * Current question: get_questions sets it from the database, and get_Question replaces it with
     * a fresh copy; the share handler reads whichever object it holds at that moment.
     */
    Question_model question_model=new Question_model();
    /**
     * Key handed to DBHelper.get_BookmarkedQuestions and passed on to Settings.
     */
    String id="";

    Intent intent;
    String bitmapPath;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        preferences=getSharedPreferences("com.welvotia.crselrng",MODE_PRIVATE);
        editor=preferences.edit();

        // Runs before setContentView, since an activity's theme only affects views inflated after
        // it is set.
        Utils.changeTheme(Bookmarked_question.this);
        setContentView(R.layout.activity_bookmarked_question);

        db=new DBHelper(this);

        // Null when the activity is started without the extra.
        id=getIntent().getStringExtra("question_id");
        Log.e("intentss",subject+" "+chapter);

        save=(Button)findViewById(R.id.save);
        ques=(TextView) findViewById(R.id.ques);
        questions=(TextView) findViewById(R.id.quest);
        opt1=(TextView)findViewById(R.id.opt1);
        opt2=(TextView)findViewById(R.id.opt2);
        opt3=(TextView)findViewById(R.id.opt3);
        opt4=(TextView)findViewById(R.id.opt4);
        answer=(TextView)findViewById(R.id.answer);
        ans_img=(ImageView)findViewById(R.id.ans_img);
        img=(ImageView)findViewById(R.id.img);
        txt_name=(TextView)findViewById(R.id.name);
        txt_delete=(TextView)findViewById(R.id.delete);
        explaination=(TextView)findViewById(R.id.tv_explaination);
        txt_name.setText("Bookmarked Question");

        txt_delete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // question holds the one question shown, once get_questions has loaded it.
                if (question.size()==0){
                    Toast.makeText(Bookmarked_question.this,"No questions available to delete!",Toast.LENGTH_SHORT).show();
                }
                else {
                    // The heading and the stored question leave together, and the list opens again.
                    db.delete_mcqbookmarked__list(question.get(0).getQuestion_no());
                    Toast.makeText(Bookmarked_question.this, "Question Deleted Successfully", Toast.LENGTH_SHORT).show();

                    question.remove(0);
                    Intent intent=new Intent(Bookmarked_question.this,Bookmarked_mcq_list.class);
                    intent.setFlags(intent.getFlags()| Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Must come after the findViewById calls above, because get_questions writes straight into
        // those views and would fail on null references if run earlier.
        get_questions();

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        navigation=(BottomNavigationView)findViewById(R.id.bottom_nav);
        navigation.setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener);

    }

    /**
     * Reads one question by id and renders every field; HTML in the stored strings is turned into
     * styled text by Html.fromHtml.
     */
    private void get_questions() {

        question_model=db.get_BookmarkedQuestions(id);
        question.add(question_model);
        questions.setText(Html.fromHtml(question_model.getQuestion()));
        opt1.setText(Html.fromHtml(question_model.getOpt1()));
        opt2.setText(Html.fromHtml(question_model.getOpt2()));
        opt3.setText(Html.fromHtml(question_model.getOpt3()));
        opt4.setText(Html.fromHtml(question_model.getOpt4()));
        // Joining the Spanned result to a String keeps only its plain text, so any HTML styling in
        // the answer is lost while the options keep theirs.
        answer.setText("Answer: "+Html.fromHtml(question_model.getAnswer()));

        // With no explanation the view is left untouched and keeps whatever text the layout gives
        // it.
        if (question_model.getExplaianation()!=null){
            explaination.setText(Html.fromHtml(question_model.getExplaianation()));
        }

        // GONE rather than INVISIBLE, so a question without an image leaves no empty gap in the
        // layout.
        if (question_model.getImage()==null){
            img.setVisibility(View.GONE);
        }
        else {
            Bitmap bmp = BitmapFactory.decodeByteArray(question_model.getImage(), 0, question_model.getImage().length);
            img.setVisibility(View.VISIBLE);
            img.setImageBitmap(bmp);
        }

        if (question_model.getAns_img()==null){
            ans_img.setVisibility(View.GONE);
        }
        else {
            Bitmap bmp = BitmapFactory.decodeByteArray(question_model.getAns_img(), 0, question_model.getAns_img().length);
            ans_img.setVisibility(View.VISIBLE);
            ans_img.setImageBitmap(bmp);
        }

    }

    private void addingFragmentsTOpagerAdapter(){

        // Adds one Bookmarked_questions_Fragment per entry in question, each built from its own
        // copy via get_Question; pagerAdapter has to be assigned before this runs.
        for (int i=0;i<question.size();i++){
            pagerAdapter.addFragments(new Bookmarked_questions_Fragment(get_Question(i)));
        }

    }


    private Question_model get_Question(int pos){

        // Copies every field except the explanation into a new model and stores it in
        // question_model, replacing the object loaded by get_questions.
        question_model =new Question_model();
        question_model.setQuestion_no(question.get(pos).getQuestion_no());
        question_model.setQuestion(question.get(pos).getQuestion());
        question_model.setOpt1(question.get(pos).getOpt1());
        question_model.setOpt2(question.get(pos).getOpt2());
        question_model.setOpt3(question.get(pos).getOpt3());
        question_model.setOpt4(question.get(pos).getOpt4());
        question_model.setImage(question.get(pos).getImage());
        question_model.setAnswer(question.get(pos).getAnswer());
        question_model.setAns_img(question.get(pos).getAns_img());
        return question_model;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the theme again on every resume, in addition to the call in onCreate.
        Utils.changeTheme(Bookmarked_question.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            Intent i=new Intent(Bookmarked_question.this,Bookmarked_mcq_list.class);
            // CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, which is not set
            // here; finish() below is what keeps back from the list from coming here.
            i.setFlags(i.getFlags()|Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Same extra as the back path, so the list opens the same way whichever route the user
            // takes.
            i.putExtra("DRAWER_STAT","close");
            // Called before startActivity, so it does not apply to the transition that starts.
            overridePendingTransition(1,0);
            startActivity(i);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back always opens the list again, and this activity finishes.
        Intent i=new Intent(Bookmarked_question.this,Bookmarked_mcq_list.class);
        i.putExtra("DRAWER_STAT","close");
        i.setFlags(i.getFlags()|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(1,0);
        startActivity(i);
        finish();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener OnNavigationItemSelectedListener=new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Every selection first resets the icon of the first menu item to the bookmark
            // drawable.
            navigation.getMenu().getItem(0).setIcon(R.drawable.ic_bookmark_black_24dp);
            switch (item.getItemId()){

                // Settings gets STAT "7" together with the current question id.
                case R.id.settings: {
                    Intent intent=new Intent(Bookmarked_question.this,Settings.class);
                    intent.putExtra("STAT","7");
                    intent.putExtra("subject",subject);
                    intent.putExtra("chapter",chapter);
                    intent.putExtra("topic",topic);
                    intent.putExtra("question_id",id);
                    startActivity(intent);
                    break;
                }

                case R.id.share:

                    try {
                        // A question with an image needs storage write permission; without it the
                        // user is only asked for it, and must tap share again afterwards. Text
                        // alone goes out without it.
                        int permissionCheck = ActivityCompat.checkSelfPermission(Bookmarked_question.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED || question_model.getImage()==null) {
                            if (question_model.getImage()!=null){

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                // Only the question is converted from HTML to plain text; the
                                // options and answer are appended exactly as stored.
                                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(question_model.getQuestion()).toString() + "\n" + "1. " + question_model.getOpt1() + "\n" + "2. " + question_model.getOpt2() + "\n" + "3. " + question_model.getOpt3() + "\n" + "4. " + question_model.getOpt4() + "\n" + "Answer: " + question_model.getAnswer());

                                Bitmap bitmap = BitmapFactory.decodeByteArray(question_model.getImage(), 0, question_model.getImage().length);
                                // insertImage saves the bitmap to the shared image store and
                                // returns a content URI string, or null if saving fails; the title
                                // takes a random number from 0 to 999, for example "title417".
                                bitmapPath= MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,"title" + new Random().nextInt(1000),"Question Image");
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(bitmapPath));
                                startActivity(Intent.createChooser(intent, "choose one"));
                            }
                            else {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(question_model.getQuestion()).toString()+"\n"+"1. "+question_model.getOpt1()+"\n"+"2. "+question_model.getOpt2()+"\n"+"3. "+question_model.getOpt3()+"\n"+"4. "+question_model.getOpt4()+"\n"+"Answer: "+question_model.getAnswer());
                                startActivity(Intent.createChooser(intent, "choose one"));
                            }
                        } else {
                            ActivityCompat.requestPermissions(Bookmarked_question.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(Bookmarked_question.this, "Unable to share", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

            // Returning true marks the tapped item as selected in the bottom bar, settings and
            // share alike.
            return true;
        }
    };

}
