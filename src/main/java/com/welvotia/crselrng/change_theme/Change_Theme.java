/*
 * Lets the user pick one of six colour names with radio buttons and saves it under "FONT_COLOR" in
 * the app's shared preferences, with teal as the default. color starts from the stored value, the
 * stored button is pre-checked before any listener exists, and the listener only updates color on
 * a real tap. Saving writes color and opens MainActivity with DRAWER_STAT set to "close"; this
 * screen stays on the back stack.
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

public class Change_Theme extends AppCompatActivity {

    RadioGroup color_grp;
    RadioButton magenta,violet,teal,ambar,vermilion,green;
    Button save;
    String color="";

    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences=getSharedPreferences("com.welvotia.crselrng",MODE_PRIVATE);
        editor=preferences.edit();
        // Saving without tapping a colour keeps the stored one.
        color=preferences.getString("FONT_COLOR","teal");
        Utils.changeTheme(Change_Theme.this);
        setContentView(R.layout.activity_change__theme);

        magenta=(RadioButton)findViewById(R.id.magenta);
        violet=(RadioButton)findViewById(R.id.violet);
        teal=(RadioButton)findViewById(R.id.teal);
        ambar=(RadioButton)findViewById(R.id.ambar);
        vermilion=(RadioButton)findViewById(R.id.vermilion);
        green=(RadioButton)findViewById(R.id.green);

        // Teal is the default. The buttons are checked before the listener is attached, so color
        // keeps the stored value until the user taps one.
        if (preferences.getString("FONT_COLOR","teal").equals("magenta")){
            magenta.setChecked(true);
        }
        else if (preferences.getString("FONT_COLOR","teal").equals("violet")){
            violet.setChecked(true);
        }
        else if (preferences.getString("FONT_COLOR","teal").equals("teal")){
            teal.setChecked(true);
        }
        else if (preferences.getString("FONT_COLOR","teal").equals("ambar")){
            ambar.setChecked(true);
        }
        else if (preferences.getString("FONT_COLOR","teal").equals("vermilion")){
            vermilion.setChecked(true);
        }
        else if (preferences.getString("FONT_COLOR","teal").equals("green")){
            green.setChecked(true);
        }

        // In this layout the colour group has the id size_grp.
        color_grp=(RadioGroup)findViewById(R.id.size_grp);
        save=(Button)findViewById(R.id.save);

        // Maps each button id to the colour name that is saved; these names, including the
        // spelling "ambar", must match the ones compared above, or the saved colour won't be
        // pre-checked next time.
        color_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.violet){
                    color="violet";
                }
                else if (checkedId==R.id.ambar){
                    color="ambar";
                }
                else if (checkedId==R.id.teal){
                    color="teal";
                }
                else if (checkedId==R.id.magenta){
                    color="magenta";
                }
                else if (checkedId==R.id.vermilion){
                    color="vermilion";
                }
                else if (checkedId==R.id.green){
                    color="green";
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the user saves without tapping a colour, the current colour is stored again.
                editor.remove("FONT_COLOR");
                editor.apply();

                editor.putString("FONT_COLOR",color);
                editor.apply();

                // Without finish, back from MainActivity returns to this screen.
                Intent i=new Intent(Change_Theme.this, MainActivity.class);
                i.putExtra("DRAWER_STAT","close");
                startActivity(i);

            }
        });

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Change Theme");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up just finishes, so an unsaved tap leaves the stored colour unchanged.
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
