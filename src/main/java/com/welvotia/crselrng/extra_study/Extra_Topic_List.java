/*
 * Shows the extra-study topic names passed in the launching intent, saves them to shared
 * preferences as one comma-joined string, and opens a topic's content when its row is tapped. Each
 * tap loads that topic's rows from DBHelper. A first row with a note sends every row to
 * Extra_Notes as Notes_Model objects; a first row with a question sends them to Extra_Mcqs as
 * Question_model objects. The "from" extra is passed on to both screens and decides where back and
 * up navigation lead. RecyclerTouchListener turns taps and long presses on rows into ClickListener
 * callbacks with the row's position.
 */
package com.welvotia.crselrng.extra_study;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.mcqs.Question_model;
import com.welvotia.crselrng.notes.Notes_Model;
import com.welvotia.crselrng.subject_chapters.MainActivity;

import java.util.ArrayList;

public class Extra_Topic_List extends AppCompatActivity {

    TextView txt_chapter_name, txt_bucket;
    RecyclerView rv_extra_topic_name;
    RecyclerView.Adapter extra_topic_adapter;
    RecyclerView.LayoutManager extra_topic_layout_manager;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    DBHelper db;

    /**
     * Replaced in onCreate by the list from the intent; it is also what a tapped position indexes
     * into.
     */
    ArrayList<String> list_topic = new ArrayList<>();
    /**
     * Replaced on every tap with the rows of the tapped topic.
     */
    ArrayList<Extra_Content_Model> list_extra_content = new ArrayList<>();
    /**
     * Shared across taps, so it is cleared before each fill.
     */
    ArrayList<Question_model> list_question = new ArrayList<>();
    ArrayList<Notes_Model> list_notes = new ArrayList<>();
    /**
     * topiclist grows as the topic names are joined; from holds the caller's "from" extra.
     */
    String topiclist = "",from="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.changeTheme(Extra_Topic_List.this);
        setContentView(R.layout.activity_extra__topic__list);

        txt_chapter_name = (TextView)findViewById(R.id.chapter_name);
        txt_bucket = (TextView)findViewById(R.id.txt_bucket);
        rv_extra_topic_name =(RecyclerView)findViewById(R.id.rv_extra_topic);

        preferences = getSharedPreferences("com.welvotia.crselrng",MODE_PRIVATE);
        editor=preferences.edit();
        // Shows 0 when no bucket time has been saved yet.
        int bucket=preferences.getInt("BUCKET_TIME",0);
        txt_bucket.setText(String.valueOf(bucket));

        db = new DBHelper(Extra_Topic_List.this);
        Intent intent =getIntent();
        list_topic = (ArrayList<String>)intent.getSerializableExtra("topic_list");
        from = intent.getStringExtra("from");

        // An empty topic list only shows a toast: no adapter or touch listener is attached.
        if(list_topic.size() != 0) {
            Log.e("extra_topic_name", list_topic.get(0));
            for(int i=0;i<list_topic.size();i++)
            {
                // Each name is followed by a comma, so ["A","B"] becomes "A,B," with a trailing
                // comma.
                topiclist = topiclist + list_topic.get(i) + ",";
            }
            // Any TOPIC_LIST saved by an earlier launch is replaced by the string built here.
            editor.remove("TOPIC_LIST");
            editor.apply();
            editor.putString("TOPIC_LIST",topiclist);
            editor.apply();
            extra_topic_adapter = new Extra_Topic_Adapter(this.getApplicationContext(), list_topic);
            rv_extra_topic_name.setAdapter(extra_topic_adapter);
            extra_topic_layout_manager = new LinearLayoutManager(this.getApplicationContext());
            rv_extra_topic_name.setLayoutManager(extra_topic_layout_manager);

            rv_extra_topic_name.addOnItemTouchListener(new RecyclerTouchListener(Extra_Topic_List.this, rv_extra_topic_name, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                    // Both lists are fields reused across taps; without clearing, a second tap
                    // would append to the first topic's items.
                    list_question.clear();
                    list_notes.clear();
                    list_extra_content = db.get_extra_content(list_topic.get(position));
                    Log.e("note_mcq", String.valueOf(list_topic.get(position)));

                    // Only the first row decides the type, so the topic must return at least one
                    // row, and all its rows are treated alike.
                    if (list_extra_content.get(0).getNote() != null) {

                        for (int j = 0; j < list_extra_content.size(); j++) {
                            Notes_Model notes_model = new Notes_Model();
                            notes_model.setNote(list_extra_content.get(j).getNote());
                            notes_model.setImage(list_extra_content.get(j).getNotes_imges());
                            // The database id of the row is used as its displayed number.
                            notes_model.setNumber(list_extra_content.get(j).getId());
                            list_notes.add(notes_model);
                        }
                        Intent intent = new Intent(Extra_Topic_List.this, Extra_Notes.class);
                        intent.putExtra("notes_list", list_notes);
                        intent.putExtra("topic_list",list_topic);
                        intent.putExtra("topic", list_topic.get(position));
                        intent.putExtra("from",from);
                        startActivity(intent);
                    } else if (list_extra_content.get(0).getQuestion() != null) {

                        // Reached only when the first row has no note; if it has no question
                        // either, the tap does nothing.
                        for (int j = 0; j < list_extra_content.size(); j++) {
                            Question_model question_model = new Question_model();
                            question_model.setQuestion(list_extra_content.get(j).getQuestion());
                            question_model.setOpt1(list_extra_content.get(j).getOption1());
                            question_model.setOpt2(list_extra_content.get(j).getOption2());
                            question_model.setOpt3(list_extra_content.get(j).getOption3());
                            question_model.setOpt4(list_extra_content.get(j).getOption4());
                            question_model.setAnswer(list_extra_content.get(j).getAnswer());
                            question_model.setImage(list_extra_content.get(j).getQuestion_imgs());
                            question_model.setExplaianation(list_extra_content.get(j).getExplaination());
                            // As with notes, the row id becomes the question number.
                            question_model.setQuestion_no(list_extra_content.get(j).getId());
                            list_question.add(question_model);
                        }
                        Intent intent = new Intent(Extra_Topic_List.this, Extra_Mcqs.class);
                        intent.putExtra("question_list", list_question);
                        intent.putExtra("topic", list_topic.get(position));
                        intent.putExtra("topic_list",list_topic);
                        intent.putExtra("from",from);
                        intent.putExtra("back_stat","0");
                        startActivity(intent);
                    }
                }


                // Long presses are detected but ignored on this screen.
                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        }
        else
        {
            Toast.makeText(Extra_Topic_List.this, "No extra topics found", Toast.LENGTH_LONG).show();
        }

        // The toolbar is set up whether or not any topics were found, so the up arrow is always
        // there.
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow follows the same "from" rule as back, but this activity is not finished
        // here.
        if(id == android.R.id.home) {
            // "1" returns to MainActivity with its drawer closed; any other value opens
            // Extra_Study_List.
            if(from.equals("1")) {
                Intent intent = new Intent(Extra_Topic_List.this, MainActivity.class);
                intent.putExtra("DRAWER_STAT","close");
                startActivity(intent);
            }
            else{
                startActivity(new Intent(Extra_Topic_List.this, Extra_Study_List.class));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always starts a new activity instead of popping the stack, and this one finishes.
        // "1" returns to MainActivity with the drawer closed; any other value goes to
        // Extra_Study_List.
        if(from.equals("1")) {
            Intent intent = new Intent(Extra_Topic_List.this, MainActivity.class);
            intent.putExtra("DRAWER_STAT","close");
            startActivity(intent);
        }
        else{
            startActivity(new Intent(Extra_Topic_List.this, Extra_Study_List.class));
        }
        finish();
    }

    /**
     * Adapts raw touch events on a RecyclerView into row-level click and long-click callbacks,
     * found by the row under the touch point.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector classifies the event stream; a single tap or a long press is what
            // triggers a callback.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The row is found from the press coordinates; a long press on empty space
                    // finds no child and is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every touch event goes through the detector, but onClick fires only when a tap
            // completes over a row.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never takes over the gesture, so the RecyclerView still scrolls and
            // rows still get their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * Callbacks receive the touched row view and its position in the list.
         */
        public interface ClickListener {
            void onClick(View view, int position);

            void onLongClick(View view, int position);
        }
    }

}
