/*
 * Loads the bookmarked note headings from DBHelper and shows them in a vertical RecyclerView,
 * reusing the MCQ bookmark layout. The adapter gets the list and this activity twice, once as
 * context and once as activity. Up and back both lead to a new MainActivity with its drawer
 * closed, and this screen finishes.
 */
package com.welvotia.crselrng.bookmarked;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.subject_chapters.MainActivity;

import java.util.ArrayList;

/**
 * Lists the headings of bookmarked notes; when there are none the recycler stays empty.
 */
public class Bookmarked_Notes_List extends AppCompatActivity {

    RecyclerView bookmark_recycler;
    RecyclerView.Adapter adapter;
    DBHelper db;
    ArrayList<Bookmarked_note_model> head = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated views take the stored colour and size styles.
        Utils.changeTheme(this);
        setContentView(R.layout.activity_bookmarked_mcq_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Bookmarked Notes");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db = new DBHelper(this);

        // Replaces the empty list made at the field; when the result is empty, bookmark_recycler
        // and adapter stay null, so any later use of them must check.
        head = db.get_bookmark_haed();
        if (head.size() != 0) {
            bookmark_recycler = findViewById(R.id.bookmark_recycler);
            adapter = new Bookmark_list_adapter(head, Bookmarked_Notes_List.this, this);
            bookmark_recycler.setLayoutManager(new LinearLayoutManager(Bookmarked_Notes_List.this));
            bookmark_recycler.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed so both exits share one path.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Like the MCQ bookmark list, back goes home with the drawer closed.
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity compares this extra with "close"; any other or absent value opens its
        // drawer.
        intent.putExtra("DRAWER_STAT", "close");
        startActivity(intent);
        // Finishing keeps this list from piling up under the new home screen.
        finish();
    }
}
