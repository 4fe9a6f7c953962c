/*
 * Shows a vertical list of subjects, each row holding a nested horizontal list of that subject's
 * chapters loaded through DBHelper.get_chapters. Binding a row also marks its first chapter as
 * attempt "1", both in memory and through the database. Tapping a chapter opens Topic_List if the
 * chapter's attempt is "2" or "1", or if the previous chapter's attempt is "2"; otherwise it shows
 * a toast. The arrow buttons scroll the nested list one step at a time, using a position counter
 * kept in each holder.
 */
package com.welvotia.crselrng.subject_chapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.dbhelper.DBHelper;
import com.welvotia.crselrng.topic_list.Topic_List;
import com.welvotia.crselrng.utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class Subject_Adapter extends RecyclerView.Adapter<Subject_Adapter.Subject_Viewholder>{

    Subject_Viewholder holder;
    ArrayList<String> model = new ArrayList<>();
    ArrayList<Chapter_Model> chapter = new ArrayList<>();
    ArrayList<Chapter_Model> chaps = new ArrayList<>();
    ArrayList<Chapter_Model> tmp_arr_chapter = new ArrayList<>();
    /**
     * chap_id, chaps, adapter and layoutManager are shared by every row, so they reflect whichever
     * row was bound last; each row pages with its own pos and its own list's count.
     */
    String chap_id = "";
    Context context;
    DBHelper db;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    public Subject_Adapter(Context context, ArrayList<String> model) {
        this.context = context;
        this.model = model;
        db = new DBHelper(context);
    }

    @NonNull
    @Override
    public Subject_Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_subject, parent,false);
        holder = new Subject_Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Subject_Viewholder holder, int position) {
        TextView sub_name = holder.sub_name;
        // The shared field now points at this row's nested list.
        recyclerView = holder.recyclerView;
        sub_name.setText(Html.fromHtml(model.get(position)));

        // A new list is created before get_chaps so that its clear() empties only this list, not
        // the one an earlier row's Chapter_Adapter still holds.
        chaps = new ArrayList<>();
        this.get_chaps(position);
        adapter = new Chapter_Adapter(context.getApplicationContext(), chaps );
        adapter.notifyDataSetChanged();
        // The nested list scrolls horizontally, which the arrow buttons depend on.
        layoutManager = new LinearLayoutManager (context.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Copies each database row into a new model, so later edits to chaps do not touch the list
     * returned by get_chapters.
     */
    private void get_chaps(int position){
        chaps.clear();
        chapter = db.get_chapters(model.get(position));

        for(int x = 0; x < chapter.size(); x++ ) {
            Chapter_Model m = new Chapter_Model();
            m.setName(chapter.get(x).getName());
            m.setAttempt(chapter.get(x).getAttempt());
            m.setSubject(chapter.get(x).getSubject());
            m.setChapter_id(chapter.get(x).getChapter_id());
            m.setImage(chapter.get(x).getImage());
            chaps.add(m);
        }
        // A subject with no chapters has no first chapter to open.
        if (!chaps.isEmpty()) {
            // The first chapter is always shown as open, and this runs again on every bind of the
            // row.
            chaps.get(0).setAttempt("1");
            db.set_chapter_Attempt1(chaps.get(0).getChapter_id(), "",  "");
        }
        Log.e("chapter_list",chaps.toString());
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class Subject_Viewholder extends RecyclerView.ViewHolder {

        TextView sub_name;
        RecyclerView recyclerView;
        ImageView img_left;
        ImageView img_right;
        int pos = 0;
        public Subject_Viewholder(@NonNull View itemView) {
            super(itemView);
            sub_name = (TextView)itemView.findViewById(R.id.name);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler);
            img_left = itemView.findViewById(R.id.img_left);
            img_right = itemView.findViewById(R.id.img_right);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Chapters are re-read from the database for this row's subject at tap time,
                    // so the stored attempt values are used rather than the copy made at bind
                    // time.
                    tmp_arr_chapter = db.get_chapters(model.get(getAdapterPosition()));

                    // chap_id becomes the id of the next chapter, or of the tapped one when it is
                    // last. Example with 3 chapters: tapping 1 gives chapter 2's id, and tapping 2
                    // also gives chapter 2's id.
                    if(position+1 < tmp_arr_chapter.size()){
                        chap_id = String.valueOf(tmp_arr_chapter.get(position+1).getChapter_id());

                    }
                    else{
                        chap_id = String.valueOf(tmp_arr_chapter.get(position).getChapter_id());
                    }
                    Log.e("chap_id",chap_id);

                    // This local variable shadows the adapter's subject-name list for the rest of
                    // the handler.
                    Chapter_Model model = tmp_arr_chapter.get(position);

                    // Chapters with attempt "2" or "1" open directly, and their current attempt
                    // value is passed on.
                    if(model.getAttempt().equals("2")){
                        Intent intent = new Intent(context, Topic_List.class);
                        // The new-task flag lets startActivity run from a context that is not an
                        // Activity.
                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("subject",model.getSubject());
                        intent.putExtra("chapter",model.getName());
                        intent.putExtra("attempt",model.getAttempt());
                        intent.putExtra("position",chap_id);
                        intent.putExtra("chapter_position",position);
                        context.startActivity(intent);
                    }
                    else if ((model.getAttempt().equals("1"))){
                        Intent intent = new Intent(context, Topic_List.class);
                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("subject",model.getSubject());
                        intent.putExtra("chapter",model.getName());
                        intent.putExtra("attempt",model.getAttempt());
                        intent.putExtra("position",chap_id);
                        intent.putExtra("chapter_position",position);
                        context.startActivity(intent);
                    }
                    else if(tmp_arr_chapter.get(position-1).getAttempt().equals("2")){
                        db.set_chapter_Attempt(model.getSubject(),
                                model.getName());
                        Intent intent = new Intent(context, Topic_List.class);
                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("subject",model.getSubject());
                        intent.putExtra("chapter",model.getName());
                        intent.putExtra("attempt",model.getAttempt());
                        intent.putExtra("position",chap_id);
                        intent.putExtra("chapter_position",position);
                        context.startActivity(intent);

                    }
                    else{
                        // Reached when neither this chapter nor the previous one has an unlocking
                        // attempt value.
                        Toast.makeText(context,"Study previous chapter first!",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));

            img_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("firstvisibleposition", String.valueOf(layoutManager.findFirstVisibleItemPosition()) + " " + layoutManager.findFirstCompletelyVisibleItemPosition());
                    // pos steps down to a floor of 0. Example: pos 2 scrolls to 1 and becomes 1,
                    // while pos 0 just scrolls to the start.
                    if(pos > 0){
                        recyclerView.smoothScrollToPosition(pos - 1);
                        pos = pos - 1;
                    }
                    else{
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            });

            img_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("lastvisibleposition", String.valueOf(layoutManager.findLastVisibleItemPosition()) + " " + layoutManager.findLastCompletelyVisibleItemPosition());
                    // pos is raised, then the list scrolls to it, as the left arrow does. Example:
                    // pos 0 becomes 1 and the list scrolls to 1. Bounds use this row's chapters.
                    int count = recyclerView.getAdapter().getItemCount();
                    if(pos < count - 1){
                        pos = pos + 1;
                        recyclerView.smoothScrollToPosition(pos);
                    }
                    else if(count > 0){
                        recyclerView.smoothScrollToPosition(count - 1);
                    }
                }
            });

        }


    }

}
