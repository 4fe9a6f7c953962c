/*
 * Shows one bookmarked question and its four numbered options as a pager page, filling the
 * question_fragment layout from the Question_model it holds.
 */
package com.welvotia.crselrng.viewpager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotia.crselrng.R;
import com.welvotia.crselrng.mcqs.Question_model;

/**
 * One page of bookmarked questions: the question and its four options.
 */
public class Bookmarked_questions_Fragment extends Fragment {

    /**
     * Starts as an empty model, so a fragment built with the no-argument constructor still has a
     * model to read; the other constructor replaces it.
     */
    Question_model question_model = new Question_model();

    public Bookmarked_questions_Fragment() {
    }

    /**
     * The lint check is silenced because the page's question comes in through this constructor
     * rather than through fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public Bookmarked_questions_Fragment(Question_model question_model) {
        this.question_model = question_model;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, since the container adds the view itself.
        return inflater.inflate(R.layout.question_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Each option gets its number prepended, so option 2 reads "2. " plus its parsed HTML;
        // joining a String with the Spanned turns it into plain text, so option styling is dropped
        // while the question keeps it.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.quest)).setText(Html.fromHtml(question_model.getQuestion()));
        ((TextView) view.findViewById(R.id.opt1)).setText("1. " + Html.fromHtml(question_model.getOpt1()));
        ((TextView) view.findViewById(R.id.opt2)).setText("2. " + Html.fromHtml(question_model.getOpt2()));
        ((TextView) view.findViewById(R.id.opt3)).setText("3. " + Html.fromHtml(question_model.getOpt3()));
        ((TextView) view.findViewById(R.id.opt4)).setText("4. " + Html.fromHtml(question_model.getOpt4()));
    }
}
