/*
 * Binds each ExtraStudyResultModel to a row of item_extra_study_result showing a serial number,
 * the topic name, and the correct, incorrect and total answer counts. The adapter keeps the list
 * it is given rather than a copy, so getItemCount follows that list's size.
 */
package com.welvotia.crselrng.extra_study_result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.viewpager.ExtraStudyResultModel;

import java.util.ArrayList;

public class ExtraStudyResultAdapter extends RecyclerView.Adapter<ExtraStudyResultAdapter.ExtraStudyResultViewholder> {

    private Context mContext;
    private ArrayList<ExtraStudyResultModel> arrExtraStudyResult;

    public ExtraStudyResultAdapter(Context mContext, ArrayList<ExtraStudyResultModel> arrExtraStudyResult) {

        this.mContext = mContext;
        this.arrExtraStudyResult = arrExtraStudyResult;
    }

    @NonNull
    @Override
    public ExtraStudyResultViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extra_study_result, parent, false);
        return new ExtraStudyResultViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExtraStudyResultViewholder holder, int position) {

        // The serial number comes from the position, not the model: position 0 shows "1".
        holder.tv_sr_no.setText(String.valueOf(position + 1));
        holder.tv_topic.setText(arrExtraStudyResult.get(position).getTopic_name());
        // Counts go through String.valueOf because setText with an int would look it up as a
        // string resource id.
        holder.tv_correct_ans.setText(String.valueOf(arrExtraStudyResult.get(position).getCorrect_ans()));
        holder.tv_incorrect_ans.setText(String.valueOf(arrExtraStudyResult.get(position).getIncorrect_ans()));
        // The score column shows the model's total answer count.
        holder.tv_score.setText(String.valueOf(arrExtraStudyResult.get(position).getTotal_answer()));
    }

    @Override
    public int getItemCount() {
        return arrExtraStudyResult.size();
    }

    public class ExtraStudyResultViewholder extends RecyclerView.ViewHolder{

        TextView tv_sr_no, tv_topic, tv_correct_ans, tv_incorrect_ans, tv_score;

        /**
         * The five text views are looked up once per created row, so binding only sets text.
         */
        public ExtraStudyResultViewholder(@NonNull View itemView) {
            super(itemView);

            tv_sr_no = itemView.findViewById(R.id.tv_sr_no);
            tv_topic = itemView.findViewById(R.id.tv_topic_name);
            tv_correct_ans = itemView.findViewById(R.id.tv_correct_ans);
            tv_incorrect_ans = itemView.findViewById(R.id.tv_incorrect_ans);
            tv_score = itemView.findViewById(R.id.tv_score);
        }
    }
}
