/*
 * Binds a list of option strings to a RecyclerView, one row per element of option_models. Each row
 * inflates custom_options, its holder finds the text view once, and binding puts the string at
 * that position into it. The question list is kept alongside the options.
 */
package com.welvotia.crselrng.options;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.mcqs.Question_model;

import java.util.ArrayList;

public class Options_Adapter extends RecyclerView.Adapter<Options_Adapter.Options_Viewholder> {

    Context context;
    ArrayList<Question_model> question_models;
    ArrayList<String> option_models;

    public Options_Adapter(Context context,ArrayList<Question_model> question_models,ArrayList<String> option_models){
        this.context=context;
        this.question_models=question_models;
        this.option_models=option_models;
    }
    @NonNull
    @Override
    public Options_Viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout parameters of the row resolve.
        View view=layoutInflater.inflate(R.layout.custom_options,viewGroup,false);
        return new Options_Viewholder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull Options_Viewholder options_viewholder, int i) {

        // i runs from 0 to option_models.size()-1, as set by getItemCount.
        options_viewholder.txt_option.setText(option_models.get(i));
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the same list the caller passed in, so changes to that list appear
        // once the adapter is notified.
        return option_models.size();
    }

    public class Options_Viewholder extends RecyclerView.ViewHolder{

        TextView txt_option;

        public Options_Viewholder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder, so binding only sets text.
            txt_option=(TextView)itemView.findViewById(R.id.option);
        }
    }
}
