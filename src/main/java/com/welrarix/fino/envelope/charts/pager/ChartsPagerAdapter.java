/*
 * Supplies the three chart pages to a ViewPager, creating a new fragment each time the pager asks
 * for a page: the overall view first, then the two bar chart fragments.
 */
package com.welrarix.fino.envelope.charts.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welrarix.fino.envelope.charts.BarChartFragment;
import com.welrarix.fino.envelope.charts.BarChartFragment2;
import com.welrarix.fino.envelope.charts.OverallFragment;

public final class ChartsPagerAdapter extends FragmentStatePagerAdapter {
    public ChartsPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new OverallFragment();

            case 1:
                return new BarChartFragment2();
            case 2:
                return new BarChartFragment();

            // Any position outside 0 to 2 falls back to the overall page, and getCount must stay
            // in step with the cases above.
            default:
                return new OverallFragment();
        }
    }
}
