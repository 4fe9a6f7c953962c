/*
 * Shows bookmarked note headings in a RecyclerView, one row per entry of the list it is given,
 * with each heading rendered from HTML. Tapping a heading opens Bookmarked_Notes for that row's
 * id, passed as the "note_id" extra. Tapping the second text view deletes that bookmark through
 * DBHelper, starts Bookmarked_Notes_List again and finishes the hosting Activity.
 */
package com.welvotia.crselrng.bookmarked;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.dbhelper.DBHelper;

import java.util.ArrayList;

public class Bookmark_list_adapter extends RecyclerView.Adapter<Bookmark_list_adapter.Bookmark_list_viewholder>{

    /**
     * Replaced by the caller's list in the constructor; the adapter only reads it by position, so
     * its size is the row count.
     */
    ArrayList<Bookmarked_note_model> head=new ArrayList<>();
    Context context;
    /**
     * Kept apart from context because the delete handler must finish this Activity after starting
     * the list again.
     */
    Activity activity;
    DBHelper db;
    public Bookmark_list_adapter(ArrayList<Bookmarked_note_model> head, Context context, Activity activity) {
        this.head=head;
        this.context=context;
        this.activity=activity;
        // One DBHelper per adapter, used only by the delete handler.
        db=new DBHelper(context);
    }

    @NonNull
    @Override
    public Bookmark_list_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_bookmark, parent, false);
        return new Bookmark_list_viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Bookmark_list_viewholder holder, int position) {
        Log.e("heading_here",head.get(position).getNote_head());
        // Stored headings may hold markup, so fromHtml turns it into styled text; the log line
        // above prints the raw string.
        holder.name.setText(Html.fromHtml(head.get(position).getNote_head()));

    }


    @Override
    public int getItemCount() {
        return head.size();
    }

    public class Bookmark_list_viewholder extends RecyclerView.ViewHolder {

        TextView name,delete;
        public Bookmark_list_viewholder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            // The view with id txt_letter serves as this row's delete control.
            delete=itemView.findViewById(R.id.txt_letter);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,Bookmarked_Notes.class);
                    intent.setFlags(intent.getFlags()| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // getAdapterPosition is read at click time, so the id sent belongs to the row
                    // as it stands when tapped, not when it was bound.
                    intent.putExtra("note_id",head.get(getAdapterPosition()).getNote_id());
                    context.startActivity(intent);
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is not updated in place; after the database delete the whole list
                    // activity is started again so it reloads from the database, and the old one
                    // finishes.
                    db.delete_bookmarked__list(head.get(getAdapterPosition()).getNote_id());

                    Intent intent=new Intent(activity,Bookmarked_Notes_List.class);
                    intent.setFlags(intent.getFlags()|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                    activity.finish();
                }
            });


        }
    }
}
