/*
 * Shows one study note in a fragment, rendering its HTML text and optional image, with a bottom
 * bar offering share, bookmark and settings actions. Each of the three constructors fills a
 * different set of fields, and came_from then decides which of those fields the settings action
 * forwards. The database helper is created in onCreateView and used in onViewCreated to mark an
 * already bookmarked note, and again when bookmarking. Sharing sends the note as plain text, or as
 * text plus the image written into the media store.
 */
package com.welvotia.crselrng.viewpager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.notes.Notes_Model;
import com.welvotia.crselrng.settings.Settings;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Notes_Fragment extends Fragment {

    ViewPager viewPager;

    TextView title,note;
    Notes_Model notes_model=new Notes_Model();
    ImageView img;
    View view_divider;
    BottomNavigationView navigation;
    /**
     * Filled only by the seven-argument constructor; otherwise they stay empty strings and index
     * stays 0, and those values are what the "note" settings branch forwards.
     */
    String last_note="",next_topic="",position="",next_topicid="";
    int index=0;
    String came_from="",from="";
    DBHelper db;
    /**
     * Stay null unless the five-argument constructor is used, and the "extra" settings branch puts
     * them into the intent as they are.
     */
    ArrayList<Notes_Model> notes;
    ArrayList<String> extra_topics;

    /**
     * Leaves every field at its initializer, so notes_model is a fresh model and came_from is
     * empty, which matches no settings branch.
     */
    public Notes_Fragment() {}

    @SuppressLint("ValidFragment")
    public Notes_Fragment(Notes_Model notes_model,String came_from){
        this.notes_model=notes_model;
        this.came_from=came_from;
    }

    @SuppressLint("ValidFragment")
    public Notes_Fragment(Notes_Model notes_model,String last_note,String next_topic,String position,String next_topicid,int index,String came_from) {
        this.notes_model=notes_model;
        this.last_note=last_note;
        this.next_topic=next_topic;
        this.position=position;
        this.next_topicid=next_topicid;
        this.index=index;
        this.came_from=came_from;
    }

    @SuppressLint("ValidFragment")
    public Notes_Fragment(Notes_Model notes_model,ArrayList<Notes_Model> note_topics,ArrayList<String> extra_topics,String came_from,String from) {
        this.notes_model=notes_model;
        this.notes=note_topics;
        this.extra_topics=extra_topics;
        this.came_from=came_from;
        this.from=from;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built here, before onViewCreated runs, because onViewCreated queries it at once for the
        // bookmark state.
        db=new DBHelper(getContext());
        return inflater.inflate(R.layout.notes_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title=view.findViewById(R.id.title);
        note=view.findViewById(R.id.note);
        img=view.findViewById(R.id.img);
        view_divider=view.findViewById(R.id.view_1);
        navigation=view.findViewById(R.id.bottom_nav);
        // A null tint list lets the menu icons keep their own colours instead of one tint.
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener);
        // A result of 1 means this note number is already bookmarked, so the first item's icon is
        // swapped and the bar shows that state on open.
        if(db.check_bookmarked_note(notes_model.getNumber())==1)
            navigation.getMenu().getItem(0).setIcon(R.drawable.ic_bookmark_black_24dp);
        Log.e("last_topic",notes_model.getNumber()+" "+last_note);
        show_note();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener OnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @SuppressLint("NewApi")
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // All three items are unchecked before the tap is handled, so none stays highlighted
            // from an earlier selection.
            navigation.getMenu().getItem(0).setChecked(false);
            navigation.getMenu().getItem(1).setChecked(false);
            navigation.getMenu().getItem(2).setChecked(false);
            switch (item.getItemId()) {
                case R.id.share: {
                    try {
                        // A note with an image is shared only with storage write permission,
                        // because the image path writes the bitmap into the media store. Without
                        // it the permission is requested and nothing is shared on this tap. Text
                        // alone goes out without it.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED || notes_model.getImage() == null) {
                            if (notes_model.getImage() != null) {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                // The generic type lets the chooser offer apps that take an image
                                // stream together with the text.
                                share.setType("*/*");
                                share.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(notes_model.getNote()).toString());
                                // The stored bytes are decoded into a bitmap and written into the
                                // media store, and the returned content string becomes the stream
                                // URI.
                                Bitmap bmap = BitmapFactory.decodeByteArray(notes_model.getImage(), 0, notes_model.getImage().length);
                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media
                                        .insertImage(getActivity().getContentResolver(), bmap, "title", "Question Image")));
                                startActivity(Intent.createChooser(share, "choose one"));
                            } else {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                // Text-only shares send the note's HTML flattened to plain text.
                                share.setType("text/plain");
                                share.putExtra(Intent.EXTRA_SUBJECT, "B.ed Exam Course");
                                share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(notes_model.getNote()).toString());
                                startActivity(Intent.createChooser(share, "choose one"));
                            }
                        } else {
                            // Request code 1; nothing is shared on this tap, so the user taps
                            // share again after granting.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    } catch (Exception e) {
                        // Any exception while building or starting the share is swallowed, and the
                        // tap still counts as handled.
                        return true;
                    }
                }
                break;
                case R.id.bookmark: {
                    // The stored bookmark is a new model filled with the same seven fields as the
                    // shown note.
                    Notes_Model model=new Notes_Model();
                    model.setNote(notes_model.getNote());
                    model.setAttempt(notes_model.getAttempt());
                    model.setImage(notes_model.getImage());
                    model.setSubject(notes_model.getSubject());
                    model.setChapter(notes_model.getChapter());
                    model.setTopic(notes_model.getTopic());
                    model.setNumber(notes_model.getNumber());
                    // The bookmark header text comes from the first bold element of the note HTML,
                    // or from the whole note when it has no such element.
                    Document doc=Jsoup.parse(notes_model.getNote());
                    Elements eles=doc.select("b");
                    // For example, a note "<b>Piaget</b> theory <b>stages</b>" gives the header
                    // "Piaget", while a note with no bold tags gives its full body text.
                    Element ele=eles.isEmpty() ? doc.body() : eles.first();
                    Log.e("note_head",ele.text()+" "+notes_model.getNumber());
                    // The duplicate check comes first, so an already bookmarked note writes
                    // neither a header nor a note row.
                    if(db.check_bookmarked_note(notes_model.getNumber())==1)
                        Toast.makeText(getActivity(),"Note already bookmarked",Toast.LENGTH_SHORT).show();
                    else {
                        Log.e("note_model_number",notes_model.getNumber());
                        // The header row is written before the note row, whether or not the note
                        // insert then succeeds.
                        db.insert_bookmark_header(ele.text(),notes_model.getNumber(),"note");
                        long insert = db.insert_note_bookmark(model);
                        // A row id of 1 or more counts as success and updates the icon, -1 is
                        // reported as an existing bookmark, and any other result shows nothing.
                        if (insert >= 1) {
                            Toast.makeText(getContext(), "Note Bookmarked", Toast.LENGTH_SHORT).show();
                            navigation.getMenu().getItem(0).setIcon(R.drawable.ic_bookmark_black_24dp);
                        } else if(insert==-1){
                            Toast.makeText(getContext(), "Note Already Bookmarked", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
                case R.id.settings: {
                    Log.e("pos_chap_inddex",notes_model.getSubject()+" "+notes_model.getChapter()+" "+index);
                    Intent intent=new Intent(getContext(), Settings.class);
                    // "note" sends STAT 1 with the sequence fields, "extra" sends STAT 4 with both
                    // lists, "bookmark" sends STAT 6 with subject, chapter and topic, and any
                    // other value opens Settings with no extras.
                    if(came_from.equals("note")){
                        intent.putExtra("STAT","1");
                        intent.putExtra("subject",notes_model.getSubject());
                        intent.putExtra("chapter",notes_model.getChapter());
                        intent.putExtra("topic",notes_model.getTopic());
                        intent.putExtra("position",position);
                        intent.putExtra("next_topicid",next_topicid);
                        intent.putExtra("index",index);
                        intent.putExtra("from","1");
                    }else if(came_from.equals("extra")){
                        intent.putExtra("STAT","4");
                        intent.putExtra("notes_list",notes);
                        intent.putExtra("topic_list",extra_topics);
                        intent.putExtra("from",from);
                    }else if(came_from.equals("bookmark")){
                        intent.putExtra("STAT","6");
                        intent.putExtra("subject",notes_model.getSubject());
                        intent.putExtra("chapter",notes_model.getChapter());
                        intent.putExtra("topic",notes_model.getTopic());
                    }
                    startActivity(intent);
                }
                break;
            }
            // Every branch, an unknown item id included, reports the selection as handled.
            return true;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void show_note(){
        // With no image, the image and its divider are both removed from the layout; with one,
        // both are shown and the stored bytes are decoded into a bitmap.
        if(notes_model.getImage()==null) {
            img.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
        }
        else {
            img.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            Bitmap bmap = BitmapFactory.decodeByteArray(notes_model.getImage(), 0, notes_model.getImage().length);
            img.setImageBitmap(bmap);
        }
        note.setText("");
        // The note is stored as HTML, so it is rendered through Html.fromHtml instead of showing
        // raw tags.
        note.setText(Html.fromHtml(notes_model.getNote()));
        Log.e("last_topic",notes_model.getNumber()+" "+last_note+" "+notes_model.getTopic());
    }

}
