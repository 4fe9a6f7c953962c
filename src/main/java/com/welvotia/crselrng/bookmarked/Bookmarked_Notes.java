/*
 * Shows one bookmarked note chosen by the "note_id" extra. get_Notes loads the record through
 * DBHelper, keeps it in notes, copies it into not, and shows its HTML text and optional image. The
 * delete button and the share and settings items of the bottom navigation all read that loaded
 * record, so get_Notes runs in onCreate before any listener is attached. Up and Back both open
 * Bookmarked_Notes_List and finish this screen.
 */
package com.welvotia.crselrng.bookmarked;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.change_theme.Utils;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.notes.Notes_Model;
import com.welvotia.crselrng.settings.Settings;
import com.welvotia.crselrng.viewpager.MyPagerAdapter;
import com.welvotia.crselrng.viewpager.Notes_Fragment;

import java.util.ArrayList;

public class Bookmarked_Notes extends AppCompatActivity {

    ViewPager viewPager;
    int note_no=0,size=0;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    BottomNavigationView navigation;
    Intent intent;
    String titl = "", contents = "";
    ImageView next, prev,img;
    TextView title, note,delete;
    String subject, chapter, topic;
    ArrayList<Notes_Model> not = new ArrayList<>();
    /**
     * notes is the record from get_Notes; it stays null until then, and the delete and share
     * handlers read it.
     */
    Notes_Model notes_model=new Notes_Model(),notes;
    DBHelper db;
    MyPagerAdapter pagerAdapter;
    /**
     * Filled from the launching intent; Bookmark_list_adapter sets it when a heading is tapped.
     */
    String note_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences are opened and Utils.changeTheme runs before setContentView, so whatever
        // the theme call changes is in place when the layout inflates.
        preferences=getSharedPreferences("com.welvotia.crselrng",MODE_PRIVATE);
        editor = preferences.edit();
        Log.e("fontsize", preferences.getString("FONT_SIZE", "medium"));
        Utils.changeTheme(this);
        setContentView(R.layout.activity_bookmarked);

        title = findViewById(R.id.title);
        note = findViewById(R.id.note);
        img=findViewById(R.id.img);

        delete =findViewById(R.id.delete);

        db = new DBHelper(this);
        note_id=getIntent().getStringExtra("note_id");
        Log.e("intentss", subject + " " + chapter + " " + topic);
        // Runs before the click listeners are set, so notes and not are filled by the time any
        // click can reach them.
        get_Notes();

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // not holds the note shown, once get_Notes has loaded it.
                if (not.size() == 0) {
                    Toast.makeText(Bookmarked_Notes.this, "No notes available to delete!", Toast.LENGTH_SHORT).show();
                } else {
                    // The heading and the stored note leave together, and the list opens again
                    // without them.
                    db.delete_bookmarked__list(notes.getNumber());
                    Toast.makeText(Bookmarked_Notes.this, "Note Deleted Successfully", Toast.LENGTH_SHORT).show();

                    // The list is started anew so it rereads the bookmarks without the deleted
                    // one; NO_ANIMATION hides the transition.
                    Intent intent=new Intent(Bookmarked_Notes.this,Bookmarked_Notes_List.class);
                    intent.setFlags(intent.getFlags()|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just passed to setSupportActionBar, which lets
        // Up show and be handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        navigation=findViewById(R.id.bottom_nav);
        // The listener is a field initialised when the activity object is built, so it already
        // exists when onCreate registers it.
        navigation.setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener);

    }

    /**
     * Loads the record for note_id and copies its note, image, attempt and number into a new
     * Notes_Model added to not; subject, chapter and topic are not copied. The text and image
     * views are then filled from that copy.
     */
    private void get_Notes() {
        Log.e("note_id_here",note_id);
        notes=db.get_bookmarkedNotes(note_id);
        Notes_Model model=new Notes_Model();
        model.setNote(notes.getNote());
        model.setImage(notes.getImage());
        model.setAttempt(notes.getAttempt());
        model.setNumber(notes.getNumber());
        not.add(model);

        // The ImageView is shown only when image bytes exist; otherwise GONE lets it take no
        // layout space.
        if(model.getImage()!=null){
            img.setVisibility(View.VISIBLE);
            // Decodes the whole byte array, from offset 0 to its length; bytes that are not an
            // image give a null bitmap, which leaves the view blank.
            Bitmap bitmap = BitmapFactory.decodeByteArray(model.getImage(), 0, model.getImage().length);
            img.setImageBitmap(bitmap);
        }else{ img.setVisibility(View.GONE);}

        note.setText(Html.fromHtml(model.getNote()));
    }

    private void addingFragmentsTOpagerAdapter() {

        for (int i = 0; i < not.size(); i++) {
            pagerAdapter.addFragments(new Notes_Fragment(show_note(i),"bookmark"));
        }

    }
    private Notes_Model show_note(int position){
        notes_model=new Notes_Model();

        notes_model.setNumber(not.get(position).getNumber());
        notes_model.setNote(not.get(position).getNote());
        notes_model.setImage(not.get(position).getImage());
        notes_model.setAttempt(not.get(position).getAttempt());

        notes_model.setSubject(not.get(position).getSubject());
        notes_model.setChapter(not.get(position).getChapter());
        notes_model.setTopic(not.get(position).getTopic());


        return notes_model;

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Utils.changeTheme runs again each time the activity resumes, such as on return from
        // Settings.
        Utils.changeTheme(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up leads to the bookmark list rather than the previous screen, with the same
                // extras as Back.
                Intent intent = new Intent(this, Bookmarked_Notes_List.class);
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
        // Back always opens the bookmark list as a fresh activity, and this one finishes.
        Intent intent = new Intent(this, Bookmarked_Notes_List.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("DRAWER_STAT", "close");
        overridePendingTransition(1, 0);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true for every item, so the tapped item is shown as selected.
     */
    private  BottomNavigationView.OnNavigationItemSelectedListener OnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.share:
                    try {
                        // A note with an image is shared only once storage write permission is
                        // granted, because the image is first written into MediaStore to get a
                        // shareable Uri; text alone needs no permission.
                        if (ActivityCompat.checkSelfPermission(Bookmarked_Notes.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED || notes.getImage()==null) {

                            if (notes.getImage()!=null) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("*/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(notes.getNote()).toString());
                                Bitmap bitmap = BitmapFactory.decodeByteArray(notes.getImage(), 0, notes.getImage().length);
                                // insertImage returns null if the write fails; Uri.parse(null)
                                // then throws, and the surrounding catch tells the user.
                                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", "Question Image"));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            } else {
                                // Text alone goes as text/plain, and the HTML is reduced to plain
                                // text with toString.
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(notes.getNote()).toString());
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            }
                        } else {
                            // Request code 1; this class does not handle the permission result, so
                            // after granting the user taps share again.
                            ActivityCompat.requestPermissions(Bookmarked_Notes.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }catch (Exception e){
                        // Any exception while building or starting the share ends here as a short
                        // toast, so a failed share does not end the activity.
                        e.printStackTrace();
                        Toast.makeText(Bookmarked_Notes.this, "Unable to share", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.settings:

                    Intent intent3 = new Intent(Bookmarked_Notes.this, Settings.class);
                    // Settings receives STAT "6" and the open note_id, along with the subject,
                    // chapter and topic fields as they stand here.
                    intent3.putExtra("STAT", "6");
                    intent3.putExtra("subject", subject);
                    intent3.putExtra("chapter", chapter);
                    intent3.putExtra("topic", topic);
                    intent3.putExtra("note_id", note_id);

                    startActivity(intent3);

                    break;

            }
            return true;

        }
    };
}
