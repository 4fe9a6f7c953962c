/*
 * Lists the stored extra-study results read from DBHelper.getExtraStudyResult through
 * ExtraStudyResultAdapter. The "from" extra sets navigation: with "2" the screen just closes, and
 * with any other value back and up reopen Extra_Topic_List with the topic list and "from" value
 * this screen received, then finish.
 */
package com.welvotia.crselrng.extra_study_result;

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
import com.welvotia.crselrng.extra_study.Extra_Topic_List;
import com.welvotia.crselrng.viewpager.ExtraStudyResultModel;

import java.util.ArrayList;

public class ExtraStudyResultActivity extends AppCompatActivity {

    private RecyclerView rv_extra_study_result;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<ExtraStudyResultModel> arrExtraStudyResult;
    private DBHelper db;
    private ArrayList<String> arrTopicList;
    /**
     * The "from" extra, read once in onCreate and checked again by both navigation handlers.
     */
    private String strfrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.changeTheme(ExtraStudyResultActivity.this);
        setContentView(R.layout.activity_extra_study_result);

        // Stays empty when "from" is "2", since the topic list is then neither read nor passed on.
        arrTopicList = new ArrayList<>();

        strfrom = getIntent().getStringExtra("from");
        // Only callers other than "2" supply a topic list, which is needed later to rebuild
        // Extra_Topic_List.
        if(!strfrom.equals("2"))
        {
            arrTopicList =  getIntent().getStringArrayListExtra("topic_list");
        }

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db = new DBHelper(this);

        arrExtraStudyResult = new ArrayList<>();
        // The empty list created just above is replaced by the database result.
        arrExtraStudyResult = db.getExtraStudyResult();

        Log.i("extra_Study_result_len", String.valueOf(arrExtraStudyResult.size()));

        rv_extra_study_result = findViewById(R.id.rv_extra_study_result);

        layoutManager = new LinearLayoutManager(this);
        rv_extra_study_result.setLayoutManager(layoutManager);

        adapter = new ExtraStudyResultAdapter(this, arrExtraStudyResult);
        rv_extra_study_result.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {

            // With "2" the screen closes and reveals whatever opened it.
            if(strfrom.equals("2"))
            {
                finish();
                return true;
            }else {
                // Extra_Topic_List is rebuilt from the saved topic list, since it reads its topics
                // from the intent.
                Intent intent  = new Intent(ExtraStudyResultActivity.this, Extra_Topic_List.class);
                intent.putExtra("topic_list", arrTopicList);
                intent.putExtra("from", strfrom);
                startActivity(intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With "2" the default back behaviour applies; otherwise back mirrors the up arrow.
        if(strfrom.equals("2"))
        {
            super.onBackPressed();
        }
        else{
            Intent intent = new Intent(ExtraStudyResultActivity.this, Extra_Topic_List.class);
            intent.putExtra("topic_list", arrTopicList);
            intent.putExtra("from", strfrom);
            startActivity(intent);
            finish();
        }
    }
}
