package com.welvotia.crselrng.viewpager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages through the fragments given to addFragments, in order. The fragments the pager currently
 * holds are registered by position, so a screen can reach the live page.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Static, so every adapter shares it. Each constructor replaces it, so getRegisteredFragment
     * only sees pages of the most recently created adapter.
     */
    private static SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
        // Clears positions left by an earlier adapter so they cannot be returned for this one.
        registeredFragments = new SparseArray<>();
    }

    /**
     * Call order is page order. Adding after attach without notifyDataSetChanged makes ViewPager
     * throw when the count changes.
     */
    public void addFragments(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Hands out the same instance every time. A position at or past getCount throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** The screens build their pages again, so none is taken back from a saved state. */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recorded after super so the registry holds the fragment the manager actually uses,
        // whether new or reused.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Shows these pages in pager, turned with the arrows: left is hidden on the first page, right on
     * the last.
     */
    public void attach(final ViewPager pager, final View left, final View right) {
        pager.setAdapter(this);
        pager.setPageTransformer(true, new SimpleTransformation());
        ViewPager.SimpleOnPageChangeListener arrows = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                left.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                // The >= hides the right arrow with one page, and with none (0 >= -1).
                right.setVisibility(position >= getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        pager.addOnPageChangeListener(arrows);
        // ViewPager does not report the first page as selected, so the arrows are set here once.
        arrows.onPageSelected(0);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps out-of-range items, so a tap past either end changes nothing.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
    }

    public static Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
