/*
 * Shows five tiles priced at 70, 140, 210, 297 and 368 points, and lets the user spend the
 * BUCKET_TIME balance to unlock a tile or open one already unlocked. onCreate reads the balance
 * and the CLICK_10 to CLICK_50 flags from one private preferences file. It then runs every
 * threshold block the balance reaches, in rising order, so each tile keeps the listener assigned
 * to it last. Opening a tile loads its topics through DBHelper, stores the tile name as
 * EXTRA_CHAPTER and starts Extra_Topic_List. Unlocking goes through popupBucketUpdate, which sets
 * the flag, subtracts the price and either shows an interstitial ad or opens the tile.
 */
package com.welvotia.crselrng.extra_study;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.subject_chapters.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * All setup happens in onCreate and the class overrides no onResume, so tile backgrounds,
 * listeners and the balance label reflect the values read when the activity was created.
 */
public class Extra_Study_List extends AppCompatActivity
{
    /**
     * Holds the topic list from the most recent get_extra_topics call. Every opening handler
     * overwrites it and then passes it as the "topic_list" extra, so it only has to be valid
     * between those two steps.
     */
    ArrayList<String> list_extra_topic;
    /**
     * Created once in onCreate and used by every click handler and by the dialog, so all of them
     * rely on onCreate having run first.
     */
    DBHelper db;
    /**
     * Starts true and is set to false by the dialog's Yes button. popupBucketUpdate returns it, so
     * the returned value reflects earlier confirmations in this activity instance, not the dialog
     * being shown now.
     */
    boolean return_stat=true;
    /**
     * Receives popupBucketUpdate's return value each time a tile that is reachable but still
     * locked is tapped.
     */
    boolean compare=false;
    /**
     * The five labels in price order, 70 up to 368. A label gets the R.drawable.a background when
     * the balance reaches its price or when its CLICK flag is set. txt_bucket shows the balance.
     */
    TextView txt_10,txt_20,txt_30,txt_40,txt_50,txt_bucket;
    /**
     * Tap targets for the five tiles, in the same order as the labels. A view holds only one click
     * listener, so each later setOnClickListener call on a layout replaces the one before it.
     */
    LinearLayout layout10,layout20,layout30,layout40,layout50;
    SharedPreferences preferences;
    /**
     * The single Editor used by every handler. Because apply writes all pending edits made on it,
     * a value put by one handler without its own apply is written by the next apply anywhere in
     * the class.
     */
    SharedPreferences.Editor editor;
    /**
     * Loaded by requestNewInterstitial and shown only from the dialog's Yes button, when a load
     * has finished.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The ad is created and a first load started before the layout is set up, which gives the
        // load time to finish before the user can confirm a purchase.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        requestNewInterstitial();
        // Runs before setContentView; a theme applied after inflation would not restyle views that
        // already exist.
        Utils.changeTheme(this);
        setContentView(R.layout.activity_extra__study__list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // With home-as-up enabled, a tap on the toolbar arrow arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The suffixes 10 to 50 match the CLICK_10 to CLICK_50 flags, not the prices: suffix 10
        // goes with 70 points, 20 with 140, 30 with 210, 40 with 297 and 50 with 368.
        layout10=(LinearLayout) findViewById(R.id.lay10);
        layout20=(LinearLayout) findViewById(R.id.lay20);
        layout30=(LinearLayout) findViewById(R.id.lay30);
        layout40=(LinearLayout) findViewById(R.id.lay40);
        layout50=(LinearLayout) findViewById(R.id.lay50);
        txt_10=(TextView) findViewById(R.id.txt_10);
        txt_20=(TextView) findViewById(R.id.txt_20);
        txt_30=(TextView) findViewById(R.id.txt_30);
        txt_40=(TextView) findViewById(R.id.txt_40);
        txt_50=(TextView) findViewById(R.id.txt_50);
        txt_bucket=(TextView) findViewById(R.id.txt_bucket);
        // This private file holds every value the screen reads or writes: BUCKET_TIME, the
        // CLICK_10 to CLICK_50 flags and EXTRA_CHAPTER.
        preferences = getSharedPreferences("com.welvotia.crselrng",MODE_PRIVATE);
        editor=preferences.edit();
        // A missing balance reads as 0. The label is set only here, so a deduction made in
        // popupBucketUpdate does not show until the activity is created again.
        txt_bucket.setText(String.valueOf(preferences.getInt("BUCKET_TIME", 0)));
        db = new DBHelper(this);
        Log.i("bucket_time_extra",String.valueOf(preferences.getInt("BUCKET_TIME",0)));

        // The threshold blocks are separate if statements, not an else-if chain, so every block
        // the balance reaches runs, in order. For a balance of 300, the 70, 140, 210 and 297
        // blocks all run, and the listeners that remain are those set last, in the 297 block.
        // Tiles priced at or below the balance end with a listener that checks the flag at tap
        // time. Dearer tiles get a listener only when they are already unlocked.
        if(preferences.getInt("BUCKET_TIME", 0)>=70)
        {
            txt_10.setBackgroundResource(R.drawable.a);
            // Tiles priced above the balance are wired only if they are unlocked. With a balance
            // of 100 and CLICK_20 false, the 140 tile gets no listener, and tapping it does
            // nothing.
            if (preferences.getBoolean("CLICK_20", false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The chapter key string passed to get_extra_topics is also stored as
                        // EXTRA_CHAPTER, the chapter an extra test is scored in. Keep these
                        // strings identical wherever they appear.
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 140 Points");
                        editor.apply();
                        // Every opening path sends the same three extras: status "1", the topic
                        // list and from "2".
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_30", false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 210 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_40", false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 297 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 297 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_50", false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 368 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 368 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // This listener reads CLICK_10 when tapped, not when onCreate ran. After the user
            // confirms in the dialog, apply updates the in-memory preferences at once, so a second
            // tap on the same tile opens it directly without the activity being recreated.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // A false flag means the tile is reachable but locked, so the tap opens the
                    // purchase dialog for 70 points instead.
                    if (preferences.getBoolean("CLICK_10", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        // EXTRA_CHAPTER ends up holding the tile name. apply updates the in-memory
                        // value before startActivity runs, so any later read of the same
                        // preferences file sees it.
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 70 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        // The dialog runs asynchronously, so compare gets return_stat as it stood
                        // when the dialog opened, not the user's answer.
                        compare=popupBucketUpdate("Withdraw 70 Points",70);
                    }
                }
            });

        }

        // Runs after the 70 block and replaces its listeners on the 70 and 140 tiles. Unless a
        // higher block replaces them again, those two tiles end with the flag-checking listeners
        // assigned near the end of this block.
        if(preferences.getInt("BUCKET_TIME", 0)>=140)
        {
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            if (preferences.getBoolean("CLICK_10", false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Tiles priced above 140 again open directly only when their flag is set. These
            // assignments replace the ones made in the 70 block and behave the same way.
            if (preferences.getBoolean("CLICK_30", false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 210 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_40", false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 297 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 297 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_50", false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 368 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 368 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            // Assigned after the flag-dependent listener above, so the 70 tile keeps this one
            // whenever the balance stops at this block.
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_10", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 70 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 70 Points",70);
                    }
                }
            });
            // The 140 tile becomes reachable here. A tap on it while locked asks to spend 140
            // points; once unlocked, it opens directly.
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_20", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 140 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        // Passing 140 leads to the CLICK_20 branch of the dialog.
                        compare=popupBucketUpdate("Withdraw 140 Points",140);
                    }
                }
            });

        }

        // Reached with a balance of 210 or more. It adds the 210 tile to the reachable tiles and
        // rewires the 70 and 140 tiles as the lower blocks did.
        if(preferences.getInt("BUCKET_TIME", 0)>=210)
        {
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            if (preferences.getBoolean("CLICK_10", false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_20", false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_40", false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 297 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 297 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_50", false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 368 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 368 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_10", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 70 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 70 Points",70);
                    }
                }
            });
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_20", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 140 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 140 Points",140);
                    }
                }
            });
            // The same tier name goes to the query, to EXTRA_CHAPTER and to the dialog;
            // popupBucketUpdate matches the tier by its numeric cost.
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_30", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 210 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 210 Points",210);
                    }
                }
            });
        }
        // With 297 or more, the tiles from 70 to 297 end with flag-checking listeners, and only
        // the 368 tile depends on its flag.
        if(preferences.getInt("BUCKET_TIME", 0)>=297)
        {
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            if (preferences.getBoolean("CLICK_10", false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_20", false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_30", false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_50", false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 368 Points");
                        editor.putString("EXTRA_CHAPTER","Withdraw 368 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_10", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 70 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 70 Points",70);
                    }
                }
            });
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_20", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 140 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 140 Points",140);
                    }
                }
            });
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_30", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 210 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 210 Points",210);
                    }
                }
            });
            // The 297 tile is reachable from this block on; a tap while it is locked offers to
            // spend 297 points.
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_40", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 297 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 297 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        // The price passed here must equal one of the values popupBucketUpdate
                        // tests; otherwise no flag is set, but the points are still deducted.
                        compare=popupBucketUpdate("Withdraw 297 Points",297);
                    }
                }
            });
        }
        // With 368 or more, every tile ends with a flag-checking listener, so every tile responds
        // to a tap and any locked one offers its purchase.
        if(preferences.getInt("BUCKET_TIME", 0)>=368)
        {
            txt_10.setBackgroundResource(R.drawable.a);
            txt_20.setBackgroundResource(R.drawable.a);
            txt_30.setBackgroundResource(R.drawable.a);
            txt_40.setBackgroundResource(R.drawable.a);
            txt_50.setBackgroundResource(R.drawable.a);
            if (preferences.getBoolean("CLICK_10", false))
            {
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_20", false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_30", false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_40", false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 297 Points");
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            layout10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_10", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 70 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 70 Points",70);
                    }
                }
            });
            layout20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_20", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 140 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 140 Points",140);
                    }
                }
            });
            layout30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_30", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 210 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 210 Points",210);
                    }
                }
            });
            layout40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_40", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 297 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 297 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 297 Points",297);
                    }
                }
            });
            // The 368 tile is reachable only in this block; passing 368 leads to the CLICK_50
            // branch of the dialog.
            layout50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (preferences.getBoolean("CLICK_50", false))
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 368 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 368 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                    else
                    {
                        compare=popupBucketUpdate("Withdraw 368 Points",368);
                    }
                }
            });
        }
        // Below 70 no tile is reachable, so no dialog can open. Only unlocked tiles get a
        // background and a listener, and locked ones ignore taps. With a balance of 40 and only
        // CLICK_30 set, the 210 tile alone responds.
        if(preferences.getInt("BUCKET_TIME", 0)<70)
        {
            // Like the direct-open listeners of higher tiers in the threshold blocks, these record
            // EXTRA_CHAPTER before opening the tier.
            if (preferences.getBoolean("CLICK_10", false))
            {
                // Unlocked tiles open directly here, as in the threshold blocks, and the
                // background marks which tiles can be tapped.
                txt_10.setBackgroundResource(R.drawable.a);
                layout10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 70 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_20", false))
            {
                txt_20.setBackgroundResource(R.drawable.a);
                layout20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 140 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_30", false))
            {
                txt_30.setBackgroundResource(R.drawable.a);
                layout30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 210 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_40", false))
            {
                txt_40.setBackgroundResource(R.drawable.a);
                layout40.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 297 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 297 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }
            if (preferences.getBoolean("CLICK_50", false))
            {
                txt_50.setBackgroundResource(R.drawable.a);
                layout50.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        list_extra_topic=db.get_extra_topics("Withdraw 368 Points");
                        editor.remove("EXTRA_CHAPTER");
                        editor.apply();
                        editor.putString("EXTRA_CHAPTER","Withdraw 368 Points");
                        editor.apply();
                        Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                        intent.putExtra("status","1");
                        intent.putExtra("topic_list",list_extra_topic);
                        intent.putExtra("from","2");
                        startActivity(intent);
                    }
                });
            }

        }

    }
    // Asks for confirmation, then unlocks the chapter and deducts its points from BUCKET_TIME
    public boolean popupBucketUpdate(final String msj,final int hours)
    {
        // show() returns at once without waiting for a button. Everything in the Yes handler
        // therefore runs later, on the main thread, after this method has already returned.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to select "+msj)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // hours selects the tile and must be one of 70, 140, 210, 297 or 368. Each
                        // value maps to its flag: 70 to CLICK_10, 140 to CLICK_20, 210 to
                        // CLICK_30, 297 to CLICK_40 and 368 to CLICK_50.
                        if(hours==70)
                        {
                            // Put but not yet applied. It is written either by the apply just
                            // below when no ad is ready, or by the apply after the balance
                            // deduction.
                            editor.putBoolean("CLICK_10",true);
                            // Starts a fresh load. The isLoaded check that follows decides the
                            // path: an ad that is ready is shown, otherwise the tile opens at
                            // once.
                            requestNewInterstitial();
                            // When an ad is shown, this handler does not start Extra_Topic_List,
                            // and nothing in this class starts it for this tile after the ad.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            else {
                                // Writes the CLICK flag before the topics are loaded and the next
                                // screen starts.
                                editor.apply();
                                // This branch uses its own tile-name literal rather than msj, so
                                // renaming a tile means changing it here as well as at the tile's
                                // listeners.
                                list_extra_topic=db.get_extra_topics("Withdraw 70 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Withdraw 70 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                // Starts another load so that an ad can be ready for the next
                                // confirmation.
                                requestNewInterstitial();
                            }
                        }
                        else if(hours==140)
                        {
                            // Same steps as the 70 branch, for the 140 tile and CLICK_20.
                            editor.putBoolean("CLICK_20",true);
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            else {
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Withdraw 140 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Withdraw 140 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }
                        else if(hours==210)
                        {
                            // Same steps as the 70 branch, for the 210 tile and CLICK_30.
                            editor.putBoolean("CLICK_30",true);
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            else {
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Withdraw 210 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Withdraw 210 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }
                        else if(hours==297)
                        {
                            // Same steps as the 70 branch, for the 297 tile and CLICK_40.
                            editor.putBoolean("CLICK_40",true);
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            else {
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Withdraw 297 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Withdraw 297 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }
                        else if(hours==368)
                        {
                            // Same steps as the 70 branch, for the 368 tile and CLICK_50.
                            editor.putBoolean("CLICK_50",true);
                            requestNewInterstitial();
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            else {
                                editor.apply();
                                list_extra_topic=db.get_extra_topics("Withdraw 368 Points");
                                editor.remove("EXTRA_CHAPTER");
                                editor.apply();
                                editor.putString("EXTRA_CHAPTER","Withdraw 368 Points");
                                editor.apply();
                                Intent intent = new Intent(Extra_Study_List.this, Extra_Topic_List.class);
                                intent.putExtra("status","1");
                                intent.putExtra("topic_list",list_extra_topic);
                                intent.putExtra("from","2");
                                startActivity(intent);
                                requestNewInterstitial();
                            }
                        }
                        // Runs after whichever branch matched, and also when none did. The balance
                        // is re-read here, so with 300 stored and hours at 140 the new value is
                        // 160. Tile listeners were chosen from the balance read in onCreate and
                        // are not rebuilt after this deduction.
                        int bucket_time=preferences.getInt("BUCKET_TIME",0)-(hours);
                        editor.putInt("BUCKET_TIME",bucket_time);
                        // This apply also writes any CLICK flag still pending from the ad path
                        // above.
                        editor.apply();
                        // From here on, popupBucketUpdate returns false for this activity
                        // instance; nothing in this class sets the field back to true.
                        return_stat=false;
                        dialog.dismiss();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No leaves the flags, the balance and return_stat unchanged.
                        dialog.dismiss();

                    }
                })
                .show();
        // Returns the field's value at this moment; the Yes handler can change it only after this
        // return.
        return return_stat;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts MainActivity with DRAWER_STAT set to "close"; unlike onBackPressed, this
                // path does not call finish.
                Intent i=new Intent(this,MainActivity.class);
                i.putExtra("DRAWER_STAT","close");
                startActivity(i);
                return true;
            // Other menu items are passed to the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        // Back always starts MainActivity with the drawer closed, and this activity finishes.
        Intent i=new Intent(this,MainActivity.class);
        i.putExtra("DRAWER_STAT","close");
        startActivity(i);
        finish();
    }
    private void requestNewInterstitial() {
        // A new request is built on each call. loadAd returns before the ad arrives, and isLoaded
        // reports when one is ready.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
