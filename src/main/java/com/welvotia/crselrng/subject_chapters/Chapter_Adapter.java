/*
 * Binds one horizontal row of chapter tiles. Each tile shows either a circular image or the first
 * letter of the chapter's subject, and its name is rendered from HTML. The chapter's attempt value
 * is checked after the image field, so it can override the image choice. The view holder caches
 * the tile's views once, so binding only swaps content.
 */
package com.welvotia.crselrng.subject_chapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.dbhelper.DBHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Chapter_Adapter extends RecyclerView.Adapter<Chapter_Adapter.Chapter_Viewholder>{

    Chapter_Viewholder holder;
    ArrayList<Chapter_Model> model = new ArrayList<>();

    Context context;
    DBHelper db;
    public Chapter_Adapter(Context context, ArrayList<Chapter_Model> model) {
        this.context = context;
        this.model = model;
        db = new DBHelper(context);

    }

    @NonNull
    @Override
    public Chapter_Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_homebox, parent,false);
        holder = new Chapter_Viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Chapter_Viewholder holder, int position) {
        TextView icon = holder.icon;
        TextView chap_name = holder.chap_name;
        CircleImageView iv_chapter_image = holder.iv_chapter_image;

        Log.d("chapter_model",String.valueOf(model.get(position)));
        // With no image name, the tile shows a letter instead: the first character of the subject,
        // which therefore must be non-empty here.
        if(model.get(position).getImage() == null){
            iv_chapter_image.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            icon.setText(Html.fromHtml(model.get(position).getSubject().substring(0,1)));
        }
        else{
            iv_chapter_image.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            // Only the names "a.PNG" and "b.PNG" map to drawables; any other name sets no drawable
            // on the visible image view.
            if(model.get(position).getImage().equals("a.PNG")){
                iv_chapter_image.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.a));
            }
            else if(model.get(position).getImage().equals("b.PNG")){
                iv_chapter_image.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.b));
            }
        }

        // Attempt wins over the image branch: "1" and "2" show drawable a, "0" shows drawable b,
        // and any other value keeps the result above. Attempt must be non-null because equals is
        // called on it.
        if(model.get(position).getAttempt().equals("1")){
            iv_chapter_image.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            iv_chapter_image.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.a));
        }
        else if(model.get(position).getAttempt().equals("2")){
            iv_chapter_image.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            iv_chapter_image.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.a));
        }
        else if(model.get(position).getAttempt().equals("0")){
            iv_chapter_image.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            iv_chapter_image.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.b));
        }

        Log.e("model_chapname",model.get(position).getName());

        // Html.fromHtml makes any markup in the stored chapter name render as styled text.
        chap_name.setText(Html.fromHtml(model.get(position).getName()));
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class Chapter_Viewholder extends RecyclerView.ViewHolder {

        TextView chap_name;
        View views;
        RelativeLayout card;
        TextView icon;
        CircleImageView iv_chapter_image;

        public Chapter_Viewholder(@NonNull View itemView) {
            super(itemView);
            iv_chapter_image = (CircleImageView) itemView.findViewById(R.id.iv_chapter_image);
            icon = (TextView)itemView.findViewById(R.id.letter);
            chap_name = (TextView)itemView.findViewById(R.id.chap_name);
            card = itemView.findViewById(R.id.card);
            views = itemView;
        }

    }


}
