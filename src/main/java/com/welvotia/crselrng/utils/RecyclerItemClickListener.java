/*
 * Adapts the ClickListener of Extra_Topic_List.RecyclerTouchListener to OnItemClickListener,
 * passing each tap and long press with its view and position straight on; detecting them is left
 * to the parent class.
 */
package com.welvotia.crselrng.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvotia.crselrng.extra_study.Extra_Topic_List;

/**
 * Reports a tap or a long press on a RecyclerView row with the row's position, through
 * Extra_Topic_List's touch listener.
 */
public class RecyclerItemClickListener extends Extra_Topic_List.RecyclerTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, final OnItemClickListener listener) {
        // The listener is captured by the anonymous class and called only when the parent reports
        // a touch.
        super(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                listener.onItemClick(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {
                listener.onLongItemClick(view, position);
            }
        });
    }
}
