/*
 * Builds the home screen: the stored theme, a toolbar with a drawer toggle, and a RecyclerView
 * filled by Subject_Adapter with the subjects from DBHelper. The drawer opens unless the launching
 * intent says "close". Each drawer item closes the drawer and starts one of six screens, the
 * settings one with STAT "5".
 */
package com.welvotia.crselrng.subject_chapters;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.bookmarked.Bookmarked_Notes_List;
import com.welvotia.crselrng.bookmarked.Bookmarked_mcq_list;
import com.welvotia.crselrng.change_theme.Change_Font;
import com.welvotia.crselrng.change_theme.Change_Theme;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.extra_study.Extra_Study_List;
import com.welvotia.crselrng.settings.Settings;

/**
 * Home screen: every subject with its chapters, and a drawer to bookmarks, extra study and the
 * look settings. The drawer starts closed when DRAWER_STAT is "close", open otherwise.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    RecyclerView rv_subjects;
    DBHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before setContentView, so the inflated views take the stored theme.
        Utils.changeTheme(this);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // app_name serves as both the open and the close description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar icon match the drawer's current state.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // A launch without the extra, such as the first start of the app, gives null, which is not
        // "close", so the drawer opens; Topic_List and Bookmarked_Notes_List pass "close".
        if (!"close".equals(getIntent().getStringExtra("DRAWER_STAT"))) {
            drawer.openDrawer(GravityCompat.START);
        }

        db = new DBHelper(this);
        rv_subjects = (RecyclerView) findViewById(R.id.rv_subjects);
        rv_subjects.setLayoutManager(new LinearLayoutManager(this));
        // Subjects are read only once here, so changes made elsewhere show when a new MainActivity
        // is created, as the back paths of those screens do.
        rv_subjects.setAdapter(new Subject_Adapter(this, db.get_subjects()));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Runs for every item, including ids that match no branch below.
        drawer.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_bookmarked_notes) {
            startActivity(new Intent(this, Bookmarked_Notes_List.class));
        } else if (id == R.id.nav_bookmarked_mcqs) {
            startActivity(new Intent(this, Bookmarked_mcq_list.class));
        } else if (id == R.id.nav_extra_study) {
            startActivity(new Intent(this, Extra_Study_List.class));
        } else if (id == R.id.nav_settings) {
            Intent intent = new Intent(this, Settings.class);
            intent.putExtra("STAT", "5");
            startActivity(intent);
        } else if (id == R.id.nav_change_theme) {
            startActivity(new Intent(this, Change_Theme.class));
        } else if (id == R.id.nav_change_font) {
            startActivity(new Intent(this, Change_Font.class));
        }
        // Returning true marks the item selected for any id.
        return true;
    }
}
