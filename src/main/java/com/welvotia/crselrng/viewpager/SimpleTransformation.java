/*
 * ViewPager page transformer whose transformPage leaves each page as laid out, applying no effect.
 */
package com.welvotia.crselrng.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SimpleTransformation implements ViewPager.PageTransformer {
    public SimpleTransformation(){}
    @Override
    public void transformPage(View page, float position) {
    }
}
