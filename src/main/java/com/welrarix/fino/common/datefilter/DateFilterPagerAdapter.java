package com.welrarix.fino.common.datefilter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.m;

import java.util.List;

/**
 * Keeps the given list itself, so the page count and pages follow any later change to it.
 */
public final class DateFilterPagerAdapter extends m {
    private final List<DateFilterFragment> fragments;

    public DateFilterPagerAdapter(i fm, List<DateFilterFragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public Fragment c(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int a() {
        return this.fragments.size();
    }
}
