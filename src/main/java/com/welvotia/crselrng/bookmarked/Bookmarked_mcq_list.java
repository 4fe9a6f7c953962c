/*
 * Lists bookmarked MCQ questions. onCreate reads the headings through DBHelper and, when any
 * exist, attaches a Bookmarked_mcq_adapter over them in a vertical LinearLayoutManager. A delete
 * in the adapter starts this activity again, so onCreate is the only place the list is loaded. Up
 * and Back both start MainActivity with the "DRAWER_STAT" extra set to "close" and finish this
 * screen.
 */
package com.welvotia.crselrng.bookmarked;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.subject_chapters.MainActivity;

import java.util.ArrayList;

public class Bookmarked_mcq_list extends AppCompatActivity {

    RecyclerView  bookmark_recycler;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    DBHelper db;
    ArrayList<Bookmarked_note_model> head=new ArrayList<>(),heading=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme call comes before setContentView so it affects the layout inflated next.
        Utils.changeTheme(this);
        setContentView(R.layout.activity_bookmarked_mcq_list);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db=new DBHelper(this);

        head=db.get_mcqbookmark_haed();
        // With no bookmarks the RecyclerView is never looked up or given an adapter, so the screen
        // shows no rows.
        if (head.size()!=0) {
            bookmark_recycler = findViewById(R.id.bookmark_recycler);
            // This activity is passed both as the Context, for intents and the database, and as
            // the Activity that the adapter finishes after a delete.
            adapter=new Bookmarked_mcq_adapter(head,Bookmarked_mcq_list.this,this);
            layoutManager=new LinearLayoutManager(Bookmarked_mcq_list.this);
            bookmark_recycler.setLayoutManager(layoutManager);
            bookmark_recycler.setAdapter(adapter);
            Log.e("head_size",String.valueOf(head.size()));
            for (int i=0;i<head.size();i++){
                Bookmarked_note_model model=new Bookmarked_note_model();
                model.setNote_head(head.get(i).getNote_head());
                model.setNote_id(head.get(i).getNote_id());
                heading.add(model);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up goes to MainActivity rather than the previous screen, with the same extras as
                // Back.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("DRAWER_STAT", "close");
                overridePendingTransition(1, 0);
                startActivity(intent);
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back also goes to MainActivity rather than popping the stack, and this activity
        // finishes.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("DRAWER_STAT", "close");
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(1, 0);
        startActivity(intent);
        finish();
    }
}
