/*
 * Lets the user choose a font size, a font colour and night mode, stores them under FONT_SIZE,
 * FONT_COLOR and NIGHT_MODE in a private preferences file, and reopens itself so the choices take
 * effect. The STAT extra says which screen opened it, and it decides both which extras onCreate
 * copies into fields and where the back key and up button return with those extras. onCreate
 * checks the stored choices before it attaches the group listeners, so only the user's own taps
 * set the *_changed flags. Save writes only the flagged keys, starts a fresh Settings with the
 * same STAT and finishes this one.
 */
package com.welvotia.crselrng.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.bookmarked.Bookmarked_Notes;
import com.welvotia.crselrng.bookmarked.Bookmarked_question;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.extra_study.Extra_Mcqs;
import com.welvotia.crselrng.extra_study.Extra_Notes;
import com.welvotia.crselrng.mcqs.Question_model;
import com.welvotia.crselrng.mcqs.Questions;
import com.welvotia.crselrng.notes.Notes;
import com.welvotia.crselrng.notes.Notes_Model;
import com.welvotia.crselrng.subject_chapters.MainActivity;

import java.util.ArrayList;

public class Settings extends AppCompatActivity {

    /**
     * size and color are the tappable headings that show or hide size_grp and color_grp.
     */
    TextView size,color;
    /**
     * Each radio button id is mapped to a fixed lowercase string in the group listeners, and that
     * string is what gets stored.
     */
    RadioButton medium,large,small,magenta,violet,teal,ambar,vermilion,green;
    Switch night;

    /**
     * Taken once from preferences in onCreate and reused by every save.
     */
    SharedPreferences.Editor editor;
    RadioGroup size_grp, color_grp;
    Button save;

    /**
     * strsize and strcolor hold the pending choices. night_mode is "true" or "false" once the
     * switch is toggled, and it is only read when night_changed is set.
     */
    String strsize = "medium",strcolor = "teal",night_mode = "",stat = "";
    /**
     * size_open and color_open only track whether the size and colour groups are expanded. The
     * *_changed flags mark that night mode, size or colour changed since the last save, and they
     * decide which keys are written.
     */
    boolean size_open = false, color_open = false, night_changed = false, size_changed = false, color_changed = false;
    SharedPreferences preferences;

    /**
     * Context copied from the launching intent. Which of these get filled depends on STAT; the
     * rest keep their initial values, so subject, chapter and topic stay null and position and
     * nexttopicid stay empty.
     */
    String subject,chapter,topic,position = "", nexttopicid = "";
    int index = 0;
    /**
     * Filled only for STAT 3, then handed back unchanged to Extra_Mcqs or to the restarted
     * Settings.
     */
    ArrayList<Question_model> questions = new ArrayList<>();
    /**
     * Filled only for STAT 4, then handed back to Extra_Notes or to the restarted Settings.
     */
    ArrayList<Notes_Model> notes = new ArrayList<>();
    /**
     * Built from TOPIC_LIST only when leaving for STAT 3 or 4.
     */
    ArrayList<String> extra_topic = new ArrayList<>();
    /**
     * Read from the intent only for STAT 2 and 3; otherwise it stays 0.
     */
    long elapsed_time = 0;
    /**
     * Holds note_id for STAT 6 or question_id for STAT 7, under a single field.
     */
    String from = "",id="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every key in this class, TOPIC_LIST included, is read from this one file; TOPIC_LIST is
        // only read here, never written.
        preferences = getSharedPreferences("com.welvotia.crselrng",Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Whatever theme Utils.changeTheme applies has to be in place before setContentView,
        // because the layout's views take their styling when they are inflated.
        Utils.changeTheme(this);

        setContentView(R.layout.activity_settings);

        Log.e("settings_pref",preferences.getString("FONT_SIZE","medium")+" "+preferences.getString("FONT_COLOR","teal"));

        // start from the stored values so saving one setting keeps the other
        strsize = preferences.getString("FONT_SIZE","medium");
        strcolor = preferences.getString("FONT_COLOR","teal");

        Intent intent = getIntent();
        // Callers must always send STAT: getStringExtra gives null for a missing key, and every
        // branch below calls stat.equals on it.
        stat = intent.getStringExtra("STAT");
        // STAT 1 and 2 share the topic context; back navigation later sends 1 to Notes and 2 to
        // Questions.
        if(stat.equals("1") || stat.equals("2")) {
            subject = intent.getStringExtra("subject");
            chapter = intent.getStringExtra("chapter");
            topic = intent.getStringExtra("topic");
            position = intent.getStringExtra("position");
            nexttopicid = intent.getStringExtra("next_topicid");
            index = intent.getIntExtra("index",0);
            // Only STAT 2 carries a running time, so for STAT 1 elapsed_time stays 0.
            if(stat.equals("2"))
                elapsed_time = intent.getLongExtra("elapsed_time", 0);

            Log.e("pos_chap_inddex",elapsed_time+" "+nexttopicid+" "+index);
        }
        else if(stat.equals("6") || stat.equals("7")){
            subject = intent.getStringExtra("subject");
            chapter = intent.getStringExtra("chapter");
            topic = intent.getStringExtra("topic");
            if(stat.equals("6"))
                id = intent.getStringExtra("note_id");
            else
                id = intent.getStringExtra("question_id");
        }
        else if(stat.equals("3")){
            // Unchecked cast of the serialized list. It is kept only to be passed back, together
            // with elapsed_time and from, when the screen is left.
            questions = (ArrayList<Question_model>) intent.getSerializableExtra("question_list");
            elapsed_time = intent.getLongExtra("elapsed_time",0);
            from = intent.getStringExtra("from");
            topic = intent.getStringExtra("topic");
        }
        else if(stat.equals("4")){
            // STAT 4 carries no topic or elapsed_time, only the notes list and its origin.
            notes = (ArrayList<Notes_Model>) intent.getSerializableExtra("notes_list");
            from = intent.getStringExtra("from");
        }

        // Any other STAT value, such as the "5" sent by the save restart's default branch, reads
        // no extras, so subject and chapter log as null here.
        Log.e("intents",subject+" "+chapter);

        size = (TextView)findViewById(R.id.font);
        color = (TextView)findViewById(R.id.color);
        size_grp = (RadioGroup)findViewById(R.id.size_grp);
        color_grp = (RadioGroup)findViewById(R.id.color_grp);

        small = (RadioButton) findViewById(R.id.small);
        medium = (RadioButton) findViewById(R.id.medium);
        large = (RadioButton) findViewById(R.id.large);

        magenta = (RadioButton) findViewById(R.id.magenta);
        violet = (RadioButton) findViewById(R.id.violet);
        teal = (RadioButton) findViewById(R.id.teal);
        ambar = (RadioButton) findViewById(R.id.ambar);
        vermilion = (RadioButton) findViewById(R.id.vermilion);
        green = (RadioButton) findViewById(R.id.green);

        night = (Switch) findViewById(R.id.night);
        save = (Button) findViewById(R.id.save);

        // The switch is set before its listener is attached, so reflecting the stored value does
        // not mark night mode as changed.
        if(preferences.getBoolean("NIGHT_MODE",false))
        {
            night.setChecked(true);
        }
        else {
            night.setChecked(false);
        }

        // Each toggle sets night_changed, even a toggle back to the stored state. Turning night
        // mode on and then off again still counts as a change, so save writes false and restarts
        // the screen.
        night.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("night_mode_stat",String.valueOf(isChecked));
                Log.e("statss",night_changed+" "+size_changed+" "+color_changed);
                if(isChecked)
                {
                    night_changed = true;
                    night_mode = "true";
                }
                else
                {
                    night_changed = true;
                    night_mode = "false";
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("setting_status",night_changed+" "+size_changed+" "+color_changed);

                // With no flag set, save only logs; nothing is written and the screen is not
                // restarted.
                if(night_changed || size_changed || color_changed) {

                    // The five branches cover all seven non-empty flag combinations. Night only,
                    // size only, colour only and size plus colour each get their own branch, and
                    // the final else takes every case where night changed together with size,
                    // colour or both.
                    if (night_changed && !size_changed && !color_changed) {
                        // The key is removed and committed, then written and committed again, so
                        // the stored result is the new value.
                        editor.remove("NIGHT_MODE");
                        editor.apply();
                        // Boolean.valueOf("true") gives true and any other string gives false.
                        // night_mode is always "true" or "false" here because night_changed is
                        // set.
                        editor.putBoolean("NIGHT_MODE", Boolean.valueOf(night_mode));
                        editor.apply();
                    }
                    else if (!night_changed && size_changed && !color_changed) {
                        editor.remove("FONT_SIZE");
                        editor.apply();
                        editor.putString("FONT_SIZE", strsize);
                        editor.apply();
                    }
                    else if (!night_changed && !size_changed && color_changed) {
                        editor.remove("FONT_COLOR");
                        editor.apply();
                        editor.putString("FONT_COLOR", strcolor);
                        editor.apply();
                    }
                    else if (!night_changed && size_changed && color_changed) {

                        editor.remove("FONT_SIZE");
                        editor.remove("FONT_COLOR");
                        editor.apply();
                        editor.putString("FONT_SIZE", strsize);
                        editor.putString("FONT_COLOR", strcolor);
                        editor.apply();
                    }
                    else {
                        // night_changed is always true in this branch. All three keys are
                        // rewritten, and an unchanged size or colour goes back with its stored
                        // value, because strsize and strcolor were loaded from preferences in
                        // onCreate.
                        editor.remove("FONT_SIZE");
                        editor.remove("FONT_COLOR");
                        editor.remove("NIGHT_MODE");
                        editor.apply();
                        editor.putString("FONT_SIZE", strsize);
                        editor.putString("FONT_COLOR", strcolor);
                        editor.putBoolean("NIGHT_MODE", Boolean.valueOf(night_mode));
                        editor.apply();
                    }

                    // Resetting the flags means a second tap on save without new changes falls
                    // into the no_change path.
                    night_changed = false;
                    size_changed = false;
                    color_changed = false;

                    // The screen restarts itself with the same STAT and extras, so the new theme
                    // and font take effect without losing the way back, and this copy finishes.
                    // FLAG_ACTIVITY_NO_ANIMATION hides the restart.
                    if(stat.equals("1")) {
                        // The target is Settings itself, not the caller, so the user sees the
                        // settings screen again under the new theme with the same context.
                        Intent intent = new Intent(Settings.this, com.welvotia.crselrng.settings.Settings.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | intent.getFlags());
                        overridePendingTransition(1, 0);
                        intent.putExtra("STAT","1");
                        intent.putExtra("subject", subject);
                        intent.putExtra("chapter", chapter);
                        intent.putExtra("topic", topic);
                        intent.putExtra("position", position);
                        intent.putExtra("next_topicid", nexttopicid);
                        intent.putExtra("index", index);
                        startActivity(intent);
                    }
                    else if(stat.equals("2")){
                        Intent intent = new Intent(Settings.this, com.welvotia.crselrng.settings.Settings.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | intent.getFlags());
                        overridePendingTransition(1, 0);
                        intent.putExtra("STAT","2");
                        intent.putExtra("subject", subject);
                        intent.putExtra("chapter", chapter);
                        intent.putExtra("topic", topic);
                        intent.putExtra("position", position);
                        intent.putExtra("next_topicid", nexttopicid);
                        intent.putExtra("index",index);
                        // The running time and back_stat travel with the restart, so a later back
                        // press still hands Questions the elapsed time.
                        intent.putExtra("elapsed_time",elapsed_time);
                        intent.putExtra("back_stat","1");
                        startActivity(intent);
                    }
                    else if(stat.equals("3")){
                        Intent intent = new Intent(Settings.this, com.welvotia.crselrng.settings.Settings.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | intent.getFlags());
                        overridePendingTransition(1, 0);
                        intent.putExtra("STAT","3");
                        // The lists are sent again as serializable extras so the restarted copy
                        // can still return them to Extra_Mcqs.
                        intent.putExtra("question_list",questions);
                        intent.putExtra("elapsed_time",elapsed_time);
                        intent.putExtra("topic",topic);
                        intent.putExtra("from",from);
                        startActivity(intent);
                    }
                    else if(stat.equals("4")){
                        Intent intent = new Intent(Settings.this, com.welvotia.crselrng.settings.Settings.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | intent.getFlags());
                        overridePendingTransition(1, 0);
                        intent.putExtra("STAT","4");
                        intent.putExtra("notes_list",notes);
                        intent.putExtra("from",from);
                        startActivity(intent);
                    }
                    else if(stat.equals("6")){
                        Intent intent = new Intent(Settings.this, com.welvotia.crselrng.settings.Settings.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | intent.getFlags());
                        overridePendingTransition(1, 0);
                        intent.putExtra("STAT","6");
                        intent.putExtra("subject", subject);
                        intent.putExtra("chapter", chapter);
                        intent.putExtra("topic", topic);
                        intent.putExtra("note_id", id);
                        startActivity(intent);
                    }
                    else if(stat.equals("7")){
                        Intent intent = new Intent(Settings.this, com.welvotia.crselrng.settings.Settings.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | intent.getFlags());
                        overridePendingTransition(1, 0);
                        intent.putExtra("STAT","7");
                        intent.putExtra("subject", subject);
                        intent.putExtra("chapter", chapter);
                        intent.putExtra("topic", topic);
                        intent.putExtra("question_id", id);
                        startActivity(intent);
                    }
                    else {
                        // Any STAT not matched above, "5" included, restarts as STAT 5 with
                        // DRAWER_STAT "close" and no topic context.
                        Intent intent = new Intent(Settings.this, com.welvotia.crselrng.settings.Settings.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | intent.getFlags());
                        overridePendingTransition(1, 0);
                        intent.putExtra("DRAWER_STAT","close");
                        intent.putExtra("STAT","5");
                        startActivity(intent);
                    }
                    // This copy finishes after starting the new one, so only a single Settings
                    // stays on the stack.
                    finish();
                } else {
                    Log.e("changes","no_change");
                }
            }
        });

        // size_open mirrors whether the group is shown. It starts false, so the first tap makes
        // size_grp visible and the second hides it.
        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!size_open) {
                    size_open = true;
                    size_grp.setVisibility(View.VISIBLE);
                }
                else{
                    size_open = false;
                    size_grp.setVisibility(View.GONE);
                }
            }
        });

        // Same expand-and-collapse toggle as the size heading, tracked by color_open.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!color_open) {
                    color_open = true;
                    color_grp.setVisibility(View.VISIBLE);
                }
                else{
                    color_open = false;
                    color_grp.setVisibility(View.GONE);
                }
            }
        });

        // This runs before the group listener is attached, so checking the stored choice does not
        // set size_changed. Any stored value other than "small" or "medium" shows as large.
        if(preferences.getString("FONT_SIZE","medium").equals("small"))
        {
            small.setChecked(true);
        }
        else if(preferences.getString("FONT_SIZE","medium").equals("medium")) {
            medium.setChecked(true);
        } else {
            large.setChecked(true);
        }

        // A stored colour that matches none of the six names leaves every colour button unchecked.
        if(preferences.getString("FONT_COLOR","teal").equals("magenta"))
        {
            magenta.setChecked(true);
        }
        else if(preferences.getString("FONT_COLOR","teal").equals("violet")) {

            violet.setChecked(true);
        }
        else if(preferences.getString("FONT_COLOR","teal").equals("teal")) {

            teal.setChecked(true);
        }
        else if(preferences.getString("FONT_COLOR","teal").equals("ambar")) {

            ambar.setChecked(true);
        }
        else if(preferences.getString("FONT_COLOR","teal").equals("vermilion")) {

            vermilion.setChecked(true);
        }
        else if(preferences.getString("FONT_COLOR","teal").equals("green")) {

            green.setChecked(true);
        }

        // Attached only after the stored size has been checked, so from here on every check change
        // comes from the user.
        size_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("statss",night_changed+" "+size_changed+" "+color_changed);
                // Every listed id marks size as changed. An id outside the three sizes leaves
                // strsize and size_changed untouched.
                if (checkedId == R.id.small) {
                    size_changed = true;
                    strsize = "small";
                } else if (checkedId == R.id.medium) {
                    size_changed = true;
                    strsize = "medium";
                } else if (checkedId == R.id.large) {
                    size_changed = true;
                    strsize = "large";
                }
                Log.e("statss_end",night_changed+" "+size_changed+" "+color_changed);
            }
        });

        // The final else also catches any id not listed, including -1 when the group is cleared.
        // It falls back to teal and still marks the colour as changed.
        color_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("statss",night_changed+" "+size_changed+" "+color_changed);
                if (checkedId == R.id.violet) {
                    color_changed = true;
                    strcolor = "violet";
                } else if (checkedId == R.id.ambar) {
                    color_changed = true;
                    strcolor = "ambar";
                } else if (checkedId == R.id.teal) {
                    color_changed = true;
                    strcolor = "teal";
                } else if (checkedId == R.id.magenta) {
                    color_changed = true;
                    strcolor = "magenta";
                } else if (checkedId == R.id.vermilion) {
                    color_changed = true;
                    strcolor = "vermilion";
                } else if (checkedId == R.id.green) {
                    color_changed = true;
                    strcolor = "green";
                } else {
                    color_changed = true;
                    strcolor = "teal";
                }
            }
        });

        // The toolbar becomes the action bar, and its up arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Utils.changeTheme is called again each time the screen comes back to the foreground, not
     * only when it is created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.changeTheme(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled here; any other menu item goes to the superclass.
        int itemId = item.getItemId();

        if(itemId == android.R.id.home)
        {
            // This mirrors onBackPressed. The up button and the back key both rebuild the caller's
            // extras, then finish this screen.
            if (stat.equals("1")) {

                Log.e("return_stat",subject+" "+chapter);

                Intent intent = new Intent(Settings.this, Notes.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
                overridePendingTransition(1, 0);

                intent.putExtra("subject", subject);
                intent.putExtra("chapter", chapter);
                intent.putExtra("topic", topic);
                intent.putExtra("position", position);
                intent.putExtra("next_topicid", nexttopicid);
                intent.putExtra("index", index);
                startActivity(intent);
            }
            else if(stat.equals("2")){

                Intent intent = new Intent(Settings.this, Questions.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
                overridePendingTransition(1, 0);

                intent.putExtra("subject", subject);
                intent.putExtra("chapter", chapter);
                intent.putExtra("topic", topic);
                intent.putExtra("position", position);
                intent.putExtra("next_topicid", nexttopicid);
                intent.putExtra("index", index);
                intent.putExtra("elapsed_time",elapsed_time);
                // time_stat 1 and back_stat "1" are sent only to the question screens (STAT 2 and
                // 3), never to the note screens.
                intent.putExtra("time_stat",1);
                intent.putExtra("back_stat","1");
                startActivity(intent);
            }
            else if(stat.equals("3")){

                // TOPIC_LIST is a comma-joined string: "Cells,Tissues" splits into two topics. An
                // empty or missing value still gives one empty-string element, and trailing empty
                // parts are dropped, so "A,B," also gives two.
                String[] tokens = preferences.getString("TOPIC_LIST", "").split(",");
                for (int s = 0; s < tokens.length; s++) {
                    Log.e("tokens_here", tokens[s]);
                    // extra_topic is a field; the screen finishes after this one pass, so it holds
                    // this pass's topics.
                    extra_topic.add(tokens[s]);
                }

                Intent intent = new Intent(Settings.this, Extra_Mcqs.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
                overridePendingTransition(1, 0);
                intent.putExtra("question_list",questions);
                intent.putExtra("topic_list", extra_topic);
                intent.putExtra("topic",topic);
                intent.putExtra("time_stat",1);
                intent.putExtra("elapsed_time",elapsed_time);
                intent.putExtra("from",from);
                intent.putExtra("back_stat","1");
                startActivity(intent);
            }
            else if(stat.equals("4")){

                // Same split as STAT 3, but Extra_Notes gets only the notes list, the topic list
                // and from, with no topic or elapsed time.
                String[] tokens = preferences.getString("TOPIC_LIST", "").split(",");
                for (int s = 0; s < tokens.length; s++) {
                    Log.e("tokens_here", tokens[s]);
                    extra_topic.add(tokens[s]);
                }

                Intent intent = new Intent(Settings.this, Extra_Notes.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
                overridePendingTransition(1, 0);
                intent.putExtra("notes_list",notes);
                intent.putExtra("topic_list", extra_topic);
                intent.putExtra("from",from);
                startActivity(intent);
            }
            else if(stat.equals("6"))
            {
                Intent intent = new Intent(Settings.this, Bookmarked_Notes.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
                overridePendingTransition(1, 0);

                intent.putExtra("subject", subject);
                intent.putExtra("chapter", chapter);
                intent.putExtra("topic", topic);
                intent.putExtra("note_id",id);
                startActivity(intent);
            }
            else if(stat.equals("7")){
                Intent intent = new Intent(Settings.this, Bookmarked_question.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
                overridePendingTransition(1, 0);

                intent.putExtra("subject", subject);
                intent.putExtra("chapter", chapter);
                intent.putExtra("topic", topic);
                intent.putExtra("question_id",id);
                startActivity(intent);
            }
            else {
                // The default returns to MainActivity with the drawer closed; for STAT values that
                // set no context, subject, chapter and topic go out as null.
                Intent intent = new Intent(Settings.this, MainActivity.class);
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
                intent.putExtra("DRAWER_STAT","close");
                overridePendingTransition(1, 0);
                intent.putExtra("subject", subject);
                intent.putExtra("chapter", chapter);
                intent.putExtra("topic", topic);
                startActivity(intent);
            }
            // finish runs for every branch, so this screen never stays below the screen it returns
            // to.
            finish();
            return true;
        }

        // The superclass handles items other than home and decides the return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // SINGLE_TOP lets an existing instance of the target at the top of the stack receive these
        // extras instead of a new copy being created. This screen then finishes.
        if (stat.equals("1")) {
            Intent intent = new Intent(Settings.this, Notes.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
            overridePendingTransition(1, 0);

            intent.putExtra("subject", subject);
            intent.putExtra("chapter", chapter);
            intent.putExtra("topic", topic);
            intent.putExtra("position", position);
            intent.putExtra("next_topicid", nexttopicid);
            intent.putExtra("index", index);
            startActivity(intent);
        }
        else if(stat.equals("2")){

            Intent intent = new Intent(Settings.this, Questions.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
            overridePendingTransition(1, 0);

            intent.putExtra("subject", subject);
            intent.putExtra("chapter", chapter);
            intent.putExtra("topic", topic);
            intent.putExtra("position", position);
            intent.putExtra("next_topicid", nexttopicid);
            intent.putExtra("index", index);
            intent.putExtra("time_stat",1);
            intent.putExtra("elapsed_time",elapsed_time);
            intent.putExtra("back_stat","1");
            startActivity(intent);
        }
        else if(stat.equals("3")){
            // Builds extra_topic from TOPIC_LIST the same way as the up button, with the same
            // result for an empty stored value.
            String[] tokens = preferences.getString("TOPIC_LIST", "").split(",");
            for(int i=0;i<tokens.length;i++)
            {
                Log.e("tokens_here",tokens[i]);
                extra_topic.add(tokens[i]);
            }

            Intent intent = new Intent(Settings.this, Extra_Mcqs.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
            overridePendingTransition(1, 0);
            intent.putExtra("question_list",questions);
            intent.putExtra("topic_list", extra_topic);
            intent.putExtra("topic",topic);
            intent.putExtra("time_stat",1);
            intent.putExtra("elapsed_time",elapsed_time);
            intent.putExtra("from",from);
            intent.putExtra("back_stat","1");
            startActivity(intent);
        }
        else if(stat.equals("4")){
            String[] tokens = preferences.getString("TOPIC_LIST", "").split(",");
            for(int i=0;i<tokens.length;i++)
            {
                Log.e("tokens_here",tokens[i]);
                extra_topic.add(tokens[i]);
            }

            Intent intent = new Intent(Settings.this, Extra_Notes.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
            overridePendingTransition(1, 0);
            intent.putExtra("notes_list",notes);
            intent.putExtra("topic_list", extra_topic);
            intent.putExtra("from",from);
            startActivity(intent);
        }
        else if(stat.equals("6"))
        {
            Intent intent = new Intent(Settings.this, Bookmarked_Notes.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
            overridePendingTransition(1, 0);

            intent.putExtra("subject", subject);
            intent.putExtra("chapter", chapter);
            intent.putExtra("topic", topic);
            intent.putExtra("note_id",id);
            startActivity(intent);
        }
        else if(stat.equals("7")){
            Intent intent = new Intent(Settings.this, Bookmarked_question.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
            overridePendingTransition(1, 0);

            intent.putExtra("subject", subject);
            intent.putExtra("chapter", chapter);
            intent.putExtra("topic", topic);
            intent.putExtra("question_id",id);
            startActivity(intent);
        }
        else {
            // Fallback for STAT 5 and any unknown value, matching the up button's default branch.
            Intent intent = new Intent(Settings.this, MainActivity.class);
            intent.setFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP | intent.getFlags());
            intent.putExtra("DRAWER_STAT","close");
            overridePendingTransition(1, 0);
            intent.putExtra("subject", subject);
            intent.putExtra("chapter", chapter);
            intent.putExtra("topic", topic);
            startActivity(intent);
        }
        // As in onOptionsItemSelected, every route ends by finishing, and super.onBackPressed is
        // never called.
        finish();
    }
}
