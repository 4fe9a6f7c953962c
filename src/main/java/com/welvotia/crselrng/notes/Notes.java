/*
 * Shows the notes of one topic as swipeable pages and records progress when the user leaves.
 * onCreate reads subject, chapter and topic from the launching intent, and get_Notes loads the
 * matching notes from DBHelper into the list not. One Notes_Fragment per entry is then added to a
 * ViewPager, and the arrow images are shown or hidden by page position. On back or the toolbar
 * home button, if the last page is showing, the topic is marked finished and the next topic is
 * recorded as attempted; then Topic_List is started again and this activity finishes.
 */
package com.welvotia.crselrng.notes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.topic_list.Topic_List;
import com.welvotia.crselrng.viewpager.MyPagerAdapter;
import com.welvotia.crselrng.viewpager.Notes_Fragment;
import com.welvotia.crselrng.viewpager.SimpleTransformation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Notes extends AppCompatActivity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView note,title,bucket;
    /**
     * size is set in get_Notes to the number of rows the database returned.
     */
    int note_no=0,size=0;
    String titl="",contents="";
    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;

    String subject,chapter,topic;

    public ViewPager get_viewpager(){
        return viewPager;
    }
    DBHelper db;
    Intent intent;

    /**
     * notes holds the list returned by DBHelper; not holds the copies made from it, and is the
     * list that the pager, the arrows and the back handling index into.
     */
    ArrayList<Notes_Model> notes=new ArrayList<Notes_Model>();
    ArrayList<Notes_Model> not=new ArrayList<Notes_Model>();

    BottomNavigationView navigation;

    ImageView prev,next;

    ImageView img;

    ImageView left,right;

    /**
     * Both come from intent extras ("next_topicid" and "position"), are handed to every fragment,
     * and chapter_id is sent back to Topic_List as "position".
     */
    String next_topicid="",chapter_id="";

    /**
     * Comes from the "index" extra, 0 when absent, and is passed unchanged to each fragment.
     */
    int index=0;

    /**
     * Replaced by a fresh object on every show_note call, so it holds the copy made most recently.
     */
    Notes_Model notes_model=new Notes_Model();
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again below from the intent and the database; the framework could
        // not fill in the ones it would restore, so none is restored.
        super.onCreate(null);
        // BUCKET_TIME is read from this file and shown in bucket, falling back to 0 when the key
        // is missing.
        preferences=getSharedPreferences("com.welvotia.crselrng",MODE_PRIVATE);
        editor=preferences.edit();
        // Applied before setContentView and again in onResume.
        Utils.changeTheme(this);
        setContentView(R.layout.activity_notes);

        viewPager =(ViewPager)findViewById(R.id.vp_notes);

        bucket=(TextView)findViewById(R.id.bucket);

        right=(ImageView)findViewById(R.id.right_arrow);
        left=(ImageView)findViewById(R.id.left_arrow);

        bucket.setText(String.valueOf(preferences.getInt("BUCKET_TIME",0)));
        db= new DBHelper(Notes.this);

        Intent intent=getIntent();
        subject=intent.getStringExtra("subject");
        chapter=intent.getStringExtra("chapter");
        topic=intent.getStringExtra("topic");
        next_topicid=intent.getStringExtra("next_topicid");
        chapter_id=intent.getStringExtra("position");
        index=intent.getIntExtra("index",0);


        Log.e("intentss",subject+" "+chapter+" "+topic);

        // Must run before addingFragmentsTOpagerAdapter, which loops over not; with no matching
        // rows the adapter receives no fragments.
        get_Notes();

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        addingFragmentsTOpagerAdapter();

        viewPager.setAdapter(pagerAdapter);

        SimpleTransformation transformer = new SimpleTransformation();

        // Passing true makes the pager draw its pages in reverse order while the transformer runs.
        viewPager.setPageTransformer(true, transformer);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("scrollposition",String.valueOf(position));
                // Arrows follow the leftmost visible page: with 5 notes, position 0 hides left and
                // position 4 hides right. When not is empty, not.size()-1 is -1, so the right
                // arrow is never hidden here.
                if(position==0){
                    left.setVisibility(View.INVISIBLE);
                }else{
                    left.setVisibility(View.VISIBLE);
                }

                if(position==not.size()-1){
                    right.setVisibility(View.INVISIBLE);

                }else{
                    right.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageSelected(int position) {

                Notes_Fragment notes_fragment=(Notes_Fragment)MyPagerAdapter.getRegisteredFragment(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager starts on page 0, so the left arrow starts hidden.
        left.setVisibility(View.INVISIBLE);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                left.setVisibility(View.VISIBLE);

                // Checked before moving: with 5 notes on page 3, 3+1 equals 4, so right is hidden
                // and the pager moves to the last page.
                if (viewPager.getCurrentItem() + 1 == not.size() - 1) {
                    right.setVisibility(View.INVISIBLE);
                }


                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            }
        });

        left.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                right.setVisibility(View.VISIBLE);

                // With the pager on page 1, 1-1 is 0, so left is hidden as the pager moves to the
                // first page.
                if(viewPager.getCurrentItem()-1==0){
                    left.setVisibility(View.INVISIBLE);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem()-1);

            }
        });

        Log.e("Viewpager_position",String.valueOf(viewPager.getCurrentItem()));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up button, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("8126DF768C9B1E6BDC7DE60D345A5089").build();
        mAdView.loadAd(adRequest);

    }

    /**Adds one fragment per note to the pager adapter**/
    private void addingFragmentsTOpagerAdapter() {
        for (int i = 0; i < not.size(); i++) {
            // Each fragment gets its own copy of note i, the number of the last note in not,
            // chapter_id, index and the label "note"; next_topicid is passed in two argument
            // positions.
            pagerAdapter.addFragments(new Notes_Fragment(show_note(i),not.get(not.size()-1).getNumber(),next_topicid,chapter_id, next_topicid, index, "note"));
        }
    }

    /**
     * Appends to not without clearing it, so repeated calls would duplicate pages; each database
     * row is copied field by field into a new Notes_Model.
     */
    private void get_Notes() {
        notes=db.get_Notes(subject,chapter,topic);
        size=notes.size();
        for(int i=0;i<notes.size();i++){
            Notes_Model notes_model=new Notes_Model();
            notes_model.setNote(notes.get(i).getNote());
            notes_model.setImage(notes.get(i).getImage());
            notes_model.setAttempt(notes.get(i).getAttempt());
            notes_model.setNumber(notes.get(i).getNumber());
            notes_model.setTopic(notes.get(i).getTopic());
            notes_model.setSubject(notes.get(i).getSubject());
            notes_model.setChapter(notes.get(i).getChapter());
            not.add(notes_model);
        }
        Log.e("notes_size",String.valueOf(not.size()));
    }

    /**
     * Builds a new Notes_Model with the same seven fields as not.get(i); i must lie in
     * 0..not.size()-1.
     */
    private Notes_Model show_note(int i) {
        notes_model=new Notes_Model();
        notes_model.setNumber(not.get(i).getNumber());
        notes_model.setNote(not.get(i).getNote());
        notes_model.setImage(not.get(i).getImage());
        notes_model.setAttempt(not.get(i).getAttempt());
        notes_model.setSubject(not.get(i).getSubject());
        notes_model.setChapter(not.get(i).getChapter());
        notes_model.setTopic(not.get(i).getTopic());
        return  notes_model;
    }


    protected void onResume() {
        super.onResume();
        // Reapplied each time the activity returns to the foreground.
        Utils.changeTheme(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Progress is saved only when the last page is showing: with 5 notes, page 4 marks
                // the topic finished and records an attempt for next_topicid.
                if(viewPager.getCurrentItem() == not.size()-1) {
                    db.set_finished_question(topic);
                    db.set_Topic_Attempt(chapter,subject,next_topicid);
                }
                Intent intent=new Intent(Notes.this,Topic_List.class);
                // With SINGLE_TOP, an existing Topic_List at the top of the task receives the
                // intent in onNewIntent instead of a new instance being created.
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                overridePendingTransition(1, 0);
                intent.putExtra("subject",subject);
                intent.putExtra("chapter",chapter);
                intent.putExtra("topic",topic);
                intent.putExtra("position",chapter_id);
                startActivity(intent);
                // Removes this screen so that going back from Topic_List does not return here.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("viewpager",String.valueOf(viewPager.getCurrentItem()));
        // Same rule as the home button: progress is saved only when the current page is the last
        // one.
        if(viewPager.getCurrentItem() == not.size()-1) {
            db.set_finished_question(topic);
            db.set_Topic_Attempt(chapter,subject,next_topicid);
        }
        // Topic_List is started again with subject, chapter, topic and position, so it gets the
        // values it needs to rebuild its list, and this screen finishes.
        Intent intent=new Intent(Notes.this,Topic_List.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        overridePendingTransition(1, 0);
        intent.putExtra("subject",subject);
        intent.putExtra("chapter",chapter);
        intent.putExtra("topic",topic);
        intent.putExtra("position",chapter_id);
        startActivity(intent);
        finish();
    }
}
