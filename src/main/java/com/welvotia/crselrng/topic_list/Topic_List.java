/*
 * Loads a chapter's topics from DBHelper in their stored order, opens the first both in memory and
 * in the database, and lists the names through Extra_Topic_Adapter. A tap on an open topic starts
 * Questions or Notes with subject, chapter, position, the tapped index and the next topic's id; a
 * closed topic only shows a toast. The chapter-finished check runs once, in onCreate.
 */
package com.welvotia.crselrng.topic_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.extra_study.Extra_Topic_Adapter;
import com.welvotia.crselrng.mcqs.Questions;
import com.welvotia.crselrng.notes.Notes;
import com.welvotia.crselrng.subject_chapters.MainActivity;
import com.welvotia.crselrng.utils.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * Lists the topics of one chapter. The first topic is always open; each finished topic opens the
 * next one. A topic named "T mcq" is the test of topic T, any other holds notes. When every topic
 * is finished, the chapter is marked finished and the next chapter (the "position" extra) opens.
 */
public class Topic_List extends AppCompatActivity {

    RecyclerView rv_topics;
    DBHelper db;
    String subject, chapter, position;
    ArrayList<Topic_model> topics = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.changeTheme(this);
        // Reuses the bookmark list layout, so the recycler is found by the id bookmark_recycler.
        setContentView(R.layout.activity_bookmarked_mcq_list);

        Intent intent = getIntent();
        subject = intent.getStringExtra("subject");
        chapter = intent.getStringExtra("chapter");
        position = intent.getStringExtra("position");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(chapter);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db = new DBHelper(this);
        // The order of this list decides which topic is first and which one counts as next.
        topics = db.get_Topics(subject, chapter);
        // The first topic is always open, as the first chapter of a subject is.
        if (!topics.isEmpty()) {
            topics.get(0).setAttempt("1");
            // Called on every creation, even when the first topic is already open.
            db.set_Topic_Attempt(chapter, subject, topics.get(0).getId());
        }
        for (int i = 0; i < topics.size(); i++) {
            names.add(topics.get(i).getName());
        }

        // The finished count is compared with the number of topics; with no topics both are 0, so
        // an empty chapter is marked finished at once.
        if (db.get_final_attempt(subject, chapter) == topics.size()) {
            db.set_finished_chapter(subject, chapter);
            db.set_chapter_Attempt1(position, subject, chapter);
        }

        rv_topics = (RecyclerView) findViewById(R.id.bookmark_recycler);
        rv_topics.setLayoutManager(new LinearLayoutManager(this));
        rv_topics.setAdapter(new Extra_Topic_Adapter(this, names));
        rv_topics.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_topics, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                Topic_model topic = topics.get(index);
                // equals on the literal also treats a null attempt as closed without throwing.
                if (!"1".equals(topic.getAttempt())) {
                    Toast.makeText(Topic_List.this, "Study previous topic first!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The next topic's id, or the tapped topic's own id when it is the last one.
                String next_topicid = topics.get(index + 1 < topics.size() ? index + 1 : index).getId();
                Intent intent;
                // The match is case sensitive, so a name ending in " MCQ" opens Notes.
                if (topic.getName().endsWith(" mcq")) {
                    intent = new Intent(Topic_List.this, Questions.class);
                    // Strips the four characters of " mcq", so "Motion mcq" becomes "Motion".
                    intent.putExtra("topic", topic.getName().substring(0, topic.getName().length() - " mcq".length()));
                    // Only the test path gets back_stat; Notes gets none.
                    intent.putExtra("back_stat", "0");
                } else {
                    intent = new Intent(Topic_List.this, Notes.class);
                    intent.putExtra("topic", topic.getName());
                }
                intent.putExtra("subject", subject);
                intent.putExtra("chapter", chapter);
                intent.putExtra("position", position);
                intent.putExtra("next_topicid", next_topicid);
                intent.putExtra("index", index);
                // This screen is not finished, so it stays below the opened one; returning to it
                // does not reload topics, since that happens only in onCreate.
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int index) {
            }
        }));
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
        // A new MainActivity is started with its drawer closed and this screen is finished.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("DRAWER_STAT", "close");
        startActivity(intent);
        finish();
    }
}
