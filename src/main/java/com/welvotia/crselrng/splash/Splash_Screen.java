/*
 * Runs at app launch: it applies the saved theme and installs the bundled database on first run.
 * It then colours a wave spinner from the saved night-mode and font-colour preferences and starts
 * loading an interstitial ad. After a fixed delay it opens MainActivity and finishes. The handler
 * is shared by the delayed post in onCreate and the cleanup in onDestroy, so pending work is tied
 * to this activity's lifetime. Closing the ad also opens MainActivity and requests a fresh ad.
 */
package com.welvotia.crselrng.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.subject_chapters.MainActivity;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class Splash_Screen extends AppCompatActivity {

    Sprite wave;
    ProgressBar progressBar;

    DBHelper db;
    Handler handler = new Handler();
    private InterstitialAd mInterstitialAd;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same private preferences file supplies both the night-mode flag and the font colour
        // read below.
        preferences = this.getSharedPreferences("com.welvotia.crselrng", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Called before setContentView, so whatever theme it applies is already in effect when the
        // layout inflates.
        Utils.changeTheme(this);
        setContentView(R.layout.activity_splash__screen);

        // The bundled data is installed on the first run only; copying it again on a later start
        // would wipe progress and bookmarks.
        db = new DBHelper(this);
        // Presence of the DemoDB file is the only first-run test; a partial file left by an
        // interrupted copy would also count as installed.
        if (!getDatabasePath("DemoDB").exists()) {
            try {
                db.createDataBase();
                db.copyDataBase();
            } catch (IOException e) {
                // Wrapping the IOException as unchecked makes a failed install abort startup
                // instead of carrying on without data.
                throw new RuntimeException(e);
            }
        }

        progressBar = findViewById(R.id.progress);
        wave = new Wave();
        Log.e("night_mode_pref", String.valueOf(preferences.getBoolean("NIGHT_MODE",false)));
        // Night mode takes precedence: the spinner is black whatever FONT_COLOR holds.
        if(preferences.getBoolean("NIGHT_MODE",false))
            wave.setColor(ContextCompat.getColor(this,R.color.black));
        else{
            // FONT_COLOR defaults to "teal". A stored value matching none of the six names leaves
            // the Wave at its own default colour.
            if(preferences.getString("FONT_COLOR","teal").equals("teal"))
                wave.setColor(ContextCompat.getColor(this,R.color.teal));
            else if(preferences.getString("FONT_COLOR","teal").equals("magenta"))
                wave.setColor(ContextCompat.getColor(this,R.color.magenta));
            else if(preferences.getString("FONT_COLOR","teal").equals("vermilion"))
                wave.setColor(ContextCompat.getColor(this,R.color.vermillion));
            else if(preferences.getString("FONT_COLOR","teal").equals("violet"))
                wave.setColor(ContextCompat.getColor(this,R.color.violet));
            else if(preferences.getString("FONT_COLOR","teal").equals("green"))
                wave.setColor(ContextCompat .getColor(this,R.color.greeen));
            else if(preferences.getString("FONT_COLOR","teal").equals("ambar"))
                wave.setColor(ContextCompat.getColor(this,R.color.ambar));

        }



        // The colour must be set on the sprite before it becomes the progress bar's indeterminate
        // drawable.
        progressBar.setIndeterminateDrawable(wave);
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                //Requesting new ad
                requestNewInterstitial();
                Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                startActivity(intent);
            }
        });
        // The first load starts at once so the ad can arrive during the splash delay.
        requestNewInterstitial();
        // After 3000 ms MainActivity opens with DRAWER_STAT "close" whether or not the ad loaded,
        // and the splash finishes so back does not return to it. Leaving the splash first drops it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                intent.putExtra("DRAWER_STAT","close");
                startActivity(intent);
                finish();
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed start of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the splash picks up the current theme setting.
        Utils.changeTheme(this);
    }

    /**
     * Each call builds a request tagged with a test device and loads it into the single shared
     * interstitial, replacing any earlier load.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
