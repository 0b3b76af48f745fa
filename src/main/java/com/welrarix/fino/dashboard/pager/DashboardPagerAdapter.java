package com.welrarix.fino.dashboard.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.m;

import com.welrarix.fino.dashboard.category.CategoryFragment;
import com.welrarix.fino.dashboard.envelope.EnvelopeListFragment;
import com.welrarix.fino.dashboard.overview.AccountOverviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds exactly three pages, built once when the adapter is constructed.
 */
public class DashboardPagerAdapter extends m{
    private final List<Fragment> fragments;

    /**
     * The order of the adds fixes the positions: 0 is overview, 1 is categories, 2 is envelope
     * list. Here a() returns 3.
     */
    public DashboardPagerAdapter(i fm) {
        super(fm);
        fragments = new ArrayList<>();
        addFragment(new AccountOverviewFragment());
        addFragment(new CategoryFragment());
        addFragment(new EnvelopeListFragment());
    }

    private void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    /**
     * Returns the same instance on every call. A position outside 0 to 2 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Fragment c(int position) {
        return fragments.get(position);
    }
}
