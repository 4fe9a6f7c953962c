/*
 * Takes one extra-study topic's notes and the extra topic list from Serializable intent extras,
 * builds one Notes_Fragment per note into MyPagerAdapter, and ties the pager to the left and right
 * arrows. The topic list and from value are carried along so the back path can build
 * Extra_Topic_List again.
 */
package com.welvotia.crselrng.extra_study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.notes.Notes_Model;
import com.welvotia.crselrng.viewpager.MyPagerAdapter;
import com.welvotia.crselrng.viewpager.Notes_Fragment;

import java.util.ArrayList;

/**
 * Pages through the notes of one extra-study topic, with the arrows of Notes. Up and back return to
 * the extra topic list.
 */
public class Extra_Notes extends AppCompatActivity {

    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;
    ImageView left, right;
    TextView bucket;
    ArrayList<Notes_Model> notes = new ArrayList<>();
    ArrayList<String> topic_list = new ArrayList<>();
    String topic, from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built again below from the intent and the database; the framework could
        // not fill in the ones it would restore, so none is restored.
        super.onCreate(null);
        Utils.changeTheme(this);
        setContentView(R.layout.activity_notes);

        Intent intent = getIntent();
        // Needs the notes_list extra; the cast is unchecked, so the list must really hold
        // Notes_Model items.
        notes = (ArrayList<Notes_Model>) intent.getSerializableExtra("notes_list");
        topic_list = (ArrayList<String>) intent.getSerializableExtra("topic_list");
        topic = intent.getStringExtra("topic");
        from = intent.getStringExtra("from");

        viewPager = (ViewPager) findViewById(R.id.vp_notes);
        left = (ImageView) findViewById(R.id.left_arrow);
        right = (ImageView) findViewById(R.id.right_arrow);
        bucket = (TextView) findViewById(R.id.bucket);
        // Shows BUCKET_TIME from the same preferences file Utils reads, or 0 when it was never
        // stored.
        bucket.setText(String.valueOf(getSharedPreferences("com.welvotia.crselrng", MODE_PRIVATE).getInt("BUCKET_TIME", 0)));

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < notes.size(); i++) {
            // Every fragment gets the whole notes list and topic list besides its own note, plus
            // the marker "extra" and from.
            pagerAdapter.addFragments(new Notes_Fragment(notes.get(i), notes, topic_list, "extra", from));
        }
        pagerAdapter.attach(viewPager, left, right);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // With no topic extra the title is left unchanged rather than set to null.
        if (topic != null)
            getSupportActionBar().setTitle(topic);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, in addition to the call in onCreate.
        Utils.changeTheme(this);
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
        // A new Extra_Topic_List is started from the carried extras, and finish removes this
        // screen from the stack.
        Intent intent = new Intent(Extra_Notes.this, Extra_Topic_List.class);
        intent.putExtra("topic_list", topic_list);
        intent.putExtra("from", from);
        startActivity(intent);
        finish();
    }
}
