/*
 * Shows bookmarked MCQ question headings in a RecyclerView, one row per entry of the list given,
 * with each heading rendered from HTML. Tapping a heading opens Bookmarked_question with that
 * row's id as "question_id". Tapping the second text view removes the question bookmark through
 * DBHelper, starts Bookmarked_mcq_list again and finishes the hosting Activity.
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

public class Bookmarked_mcq_adapter extends RecyclerView.Adapter<Bookmarked_mcq_adapter.Bookmarked_mcq_viewholder> {
    /**
     * Replaced by the caller's list; each entry's note id holds the question id, and its size is
     * the row count.
     */
    ArrayList<Bookmarked_note_model> head=new ArrayList<>();
    Context context;
    /**
     * The Activity is kept so the delete handler can finish the list screen once it has been
     * restarted.
     */
    Activity activity;
    DBHelper db;
    public Bookmarked_mcq_adapter(ArrayList<Bookmarked_note_model> head, Context context, Activity activity) {
        this.head=head;
        this.context=context;
        this.activity=activity;
        // Used only by the delete handler.
        db=new DBHelper(context);
    }


    @NonNull
    @Override
    public Bookmarked_mcq_viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_bookmark, parent, false);
        return new Bookmarked_mcq_viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Bookmarked_mcq_viewholder holder, int position) {
        Log.e("heading_here",head.get(position).getNote_head());
        // Headings may contain markup, so they are rendered with fromHtml; the log above prints
        // the raw text.
        holder.name.setText(Html.fromHtml(head.get(position).getNote_head()));
    }

    @Override
    public int getItemCount() {
        return head.size();
    }

    public class Bookmarked_mcq_viewholder extends RecyclerView.ViewHolder {

        TextView name,delete;
        public Bookmarked_mcq_viewholder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            // The txt_letter view of the shared custom_bookmark row acts as the delete control
            // here too.
            delete=itemView.findViewById(R.id.txt_letter);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,Bookmarked_question.class);
                    intent.setFlags(intent.getFlags()| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // getAdapterPosition is taken when the row is clicked, so the id sent belongs
                    // to the row actually tapped.
                    intent.putExtra("question_id",head.get(getAdapterPosition()).getNote_id());
                    context.startActivity(intent);
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the delete, the list activity is started again so it reloads from the
                    // database rather than the adapter removing the row; the old one finishes.
                    db.delete_mcqbookmarked__list(head.get(getAdapterPosition()).getNote_id());
                    Intent intent=new Intent(activity,Bookmarked_mcq_list.class);
                    intent.setFlags(intent.getFlags()|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                    activity.finish();
                }
            });

        }
    }
}
