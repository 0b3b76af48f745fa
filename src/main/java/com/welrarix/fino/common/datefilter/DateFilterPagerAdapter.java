package com.welrarix.fino.common.datefilter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Keeps the given list itself, so the page count and pages follow any later change to it.
 */
public final class DateFilterPagerAdapter extends FragmentPagerAdapter {
    private final List<DateFilterFragment> fragments;

    public DateFilterPagerAdapter(FragmentManager fm, List<DateFilterFragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * After a recreation the FragmentManager's restored page is served instead of getItem's, so
     * that page is put in the list at its position, where the activity's save reads it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DateFilterFragment fragment = (DateFilterFragment) super.instantiateItem(container, position);
        this.fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
