/*
 * Supplies the dashboard view pager with three fragments, built once in the constructor and kept
 * in a list for the adapter's lifetime.
 */
package com.welrarix.fino.dashboard.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welrarix.fino.dashboard.category.CategoryFragment;
import com.welrarix.fino.dashboard.envelope.EnvelopeListFragment;
import com.welrarix.fino.dashboard.overview.AccountOverviewFragment;

import java.util.ArrayList;
import java.util.List;

public class DashboardPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled only in the constructor, so getItem returns these same instances rather than new
     * ones, and a position outside 0 to 2 throws from the list.
     */
    private final List<Fragment> fragments;

    /**
     * The order of the adds fixes the positions: 0 is overview, 1 is categories, 2 is envelope
     * list. Here getCount() returns 3.
     */
    public DashboardPagerAdapter(FragmentManager fm) {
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
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
