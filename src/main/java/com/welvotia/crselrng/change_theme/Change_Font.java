/*
 * Lets the user pick a small, medium or large font size with radio buttons and saves the choice
 * under "FONT_SIZE" in the app's shared preferences, then opens MainActivity. The listener is
 * attached before the stored size is pre-checked, so checking that button also sets size to the
 * stored value. If the stored value matches none of the three, size stays empty, and saving
 * without a tap stores an empty string.
 */
package com.welvotia.crselrng.change_theme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.subject_chapters.MainActivity;

public class Change_Font extends AppCompatActivity {

    RadioGroup size_grp;
    RadioButton small,medium,large;
    Button save;
    String size="";

    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences=getSharedPreferences("com.welvotia.crselrng",MODE_PRIVATE);
        editor=preferences.edit();
        Utils.changeTheme(Change_Font.this);
        setContentView(R.layout.activity_change__font);

        size_grp=(RadioGroup)findViewById(R.id.size_grp);
        save=(Button)findViewById(R.id.save);
        small=(RadioButton)findViewById(R.id.small);
        medium=(RadioButton)findViewById(R.id.medium);
        large=(RadioButton)findViewById(R.id.large);

        // Converts the checked button id into the string that will be saved; the three strings
        // must match those compared below for the choice to be pre-checked next time.
        size_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId==R.id.small){

                    size="small";
                }
                else if (checkedId==R.id.medium){
                    size="medium";
                }
                else if (checkedId==R.id.large){
                    size="large";
                }
            }
        });

        // Medium is the default when nothing is stored yet.
        if (preferences.getString("FONT_SIZE","medium").equals("small")){
            small.setChecked(true);
        }
        else if (preferences.getString("FONT_SIZE","medium").equals("medium")){
            medium.setChecked(true);
        }
        else if (preferences.getString("FONT_SIZE","medium").equals("large")){
            large.setChecked(true);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The remove is applied first, then the put; the second apply leaves FONT_SIZE set
                // to size.
                editor.remove("FONT_SIZE");
                editor.apply();

                editor.putString("FONT_SIZE",size);
                editor.apply();

                // This activity is not finished, so back from MainActivity returns to this screen.
                Intent i=new Intent(Change_Font.this, MainActivity.class);
                i.putExtra("DRAWER_STAT","close");
                startActivity(i);

            }
        });

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Change Font");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.changeTheme(Change_Font.this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up only finishes this screen; nothing is saved unless the save button was pressed.
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
