package com.welvotia.crselrng.extra_study;

import android.content.Context;

import com.welvotia.crselrng.options.Options_Adapter;

import java.util.ArrayList;

/**
 * Lists extra-study topic names, one row each, as Options_Adapter lists strings.
 */
public class Extra_Topic_Adapter extends Options_Adapter {

    public Extra_Topic_Adapter(Context context, ArrayList<String> topics) {
        // Passes null as Options_Adapter's second argument; the rows are the strings in topics.
        super(context, null, topics);
    }
}
