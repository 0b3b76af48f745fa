package com.welrarix.fino.common.datefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrarix.fino.R;
import com.welrarix.fino.common.model.DateRange;
import com.welrarix.fino.common.model.PeriodSection;
import com.welrarix.fino.data.datefilter.DateFilter;
import com.welrarix.fino.data.datefilter.DateFilterRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The period picker saves the chosen week, month or custom range with its comparison. */
@RunWith(RobolectricTestRunner.class)
public class DateFilterActivityTest {
    private Context context;

    @org.junit.Before
    public void setUp() {
        context = com.welrarix.fino.FreshApp.pastGates();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private DateFilter stored() throws Exception {
        settle();
        return java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> new DateFilterRepository(context).getOrCreateFilter()).get();
    }

    private ActivityController<DateFilterActivity> open() throws Exception {
        ActivityController<DateFilterActivity> controller = Robolectric.buildActivity(DateFilterActivity.class).setup();
        settle();
        return controller;
    }

    private static RecyclerView list(DateFilterActivity activity, int tab, int id) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((DateFilterPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static void save(DateFilterActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_save);
    }

    @Test
    public void weekMonthAndCustomRangeWithCompareAreSaved() throws Exception {
        DateFilterActivity activity = open().get();
        // Week tab, "this week"
        list(activity, 1, R.id.filterRv).getChildAt(1).performClick();
        save(activity);
        DateFilter week = stored();
        assertEquals(PeriodSection.WEEK.name(), week.getDate());
        assertEquals(PeriodSection.WEEK.computeStart(), week.getStart());
        assertEquals(PeriodSection.WEEK.computeEnd(), week.getEnd());

        // Month tab, last month, compared with the same month a year ago
        activity = open().get();
        list(activity, 2, R.id.filterRv).getChildAt(2).performClick();
        View page = ((DateFilterPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter()).getItem(2).getView();
        ((CompoundButton) page.findViewById(R.id.switcher)).setChecked(true);
        list(activity, 2, R.id.compareRv).getChildAt(1).performClick();
        save(activity);
        DateFilter month = stored();
        assertEquals(PeriodSection.LAST_MONTH.name(), month.getDate());
        assertEquals(DateRange.THE_SAME_MONTH_YEAR_AGO.name(), month.getCompare());
        assertTrue(month.isCompareEnabled());

        // Custom range
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -10);
        PeriodSection.CUSTOM.setStart(start.getTimeInMillis());
        PeriodSection.CUSTOM.setEnd(System.currentTimeMillis());
        activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        list(activity, 3, R.id.filterRv);
        save(activity);
        DateFilter custom = stored();
        assertEquals(PeriodSection.CUSTOM.name(), custom.getDate());
        assertEquals(start.getTimeInMillis(), custom.getStart());
    }

    @Test
    public void restartKeepsFourTabs() throws Exception {
        ActivityController<DateFilterActivity> controller = open();
        controller.pause().stop().restart().start().resume();
        settle();
        TabLayout tabs = controller.get().findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
    }

    @Test
    public void periodPickedAfterRotationIsSaved() throws Exception {
        ActivityController<DateFilterActivity> controller = open();
        controller.recreate();
        settle();
        DateFilterActivity activity = controller.get();
        list(activity, 1, R.id.filterRv).getChildAt(1).performClick();
        save(activity);
        assertEquals(PeriodSection.WEEK.name(), stored().getDate());
    }
}
