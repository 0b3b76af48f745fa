/*
 * Hosts two swipeable pages for one filter category: a FilterListFragment page and an
 * UnfilteredSmsFragment page, each under a labelled tab. onCreate reads the category id from the
 * launching intent and shows an error toast and goes back if it is absent. Otherwise it builds the
 * toolbar, the ViewPager and its TabLayout. Public getters expose the category id and both
 * repositories. The activity is also a coroutine scope on the main dispatcher, and onDestroy
 * cancels its job.
 */
package com.welrarix.fino.category.filter.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.category.filter.list.filterlist.FilterListFragment;
import com.welrarix.fino.category.filter.list.unfiltered.UnfilteredSmsFragment;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

/**
 * Activity 2 view categories sms and categories filters
 */
public final class FilterListActivity extends AppCompatActivity implements CoroutineScope {

    /**
     * -1 means no category id was passed; it is also the default used when reading the intent
     * extra, so a launch without the extra counts as missing.
     */
    private long filterCategoryId = -1; //-1 not exist
    /**
     * Parent job for coroutines launched in this scope; cancelling it in onDestroy cancels them
     * all.
     */
    private final Job job = JobKt.Job(null);

    public CategoryFilterRepository filterRepository;
    public TransactionRepository transactionRepository;


    /**
     * Looks a view up by id once and keeps it in viewCache, so repeated calls for the toolbar,
     * pager and tab layout skip findViewById. A null result is stored too, but get then returns
     * null, so that lookup is repeated on the next call.
     */
    public View findViewCached(int resId) {
        // The map is created on first use.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        Object view = (View)viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return (View)view;
    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // The layout must be set before any findViewCached call, otherwise the lookups find
        // nothing.
        setContentView(R.layout.activity_filter_list);

        // Both repositories are assigned before the validity checks, so the getters return them
        // even when the activity then leaves with an error.
        transactionRepository = RepositoryProvider.INSTANCE.provideTransactionRepository(this);
        filterRepository = RepositoryProvider.INSTANCE.provideCacheStore(this);

        if (getIntent() == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_invalid_action), Toast.LENGTH_LONG).show();
            onBackPressed();
        } else {
            // Reads the key that Companion.start writes; a missing extra yields -1 and takes the
            // error branch.
            filterCategoryId = getIntent().getLongExtra("EXTRA_FILTER_CATEGORY_DATA", -1L);
            if (filterCategoryId == -1L) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show();
                onBackPressed();
            } else {

                ((Toolbar)findViewCached(ViewIds.toolbar)).setTitle(R.string.activity_filterlist_title);

                // The title is set on the toolbar before it becomes the action bar.
                setSupportActionBar((Toolbar)findViewCached(ViewIds.toolbar));

                // Enable back navigation.
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                }
                supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setHomeButtonEnabled(true);
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentAdapter adapter = new FragmentAdapter(fragmentManager);
                ViewPager pager = (ViewPager)findViewCached(ViewIds.pager);
                // The adapter is set before setupWithViewPager, because TabLayout builds one tab
                // per adapter page; only then do getTabAt(0) and getTabAt(1) return tabs to label.
                pager.setAdapter(adapter);
                ((TabLayout)findViewCached(ViewIds.tabLayout)).setupWithViewPager((ViewPager)findViewCached(ViewIds.pager));
                // Tab 0 is the filter list page and tab 1 the unfiltered SMS page, matching the
                // positions in getItem.
                TabLayout.Tab tab = ((TabLayout)findViewCached(ViewIds.tabLayout)).getTabAt(0);
                if (tab != null) {
                    tab.setText(getString(R.string.activity_filterlist_title));
                }

                tab = ((TabLayout)findViewCached(ViewIds.tabLayout)).getTabAt(1);
                if (tab != null) {
                    tab.setText(getString(R.string.activity_filterlist_sms_no_filters));
                }
            }
        }
    }

    public final long getFilterCategoryId() {
        return filterCategoryId;
    }


    public final CategoryFilterRepository getFilterRepository() {
        return filterRepository;
    }

    public final TransactionRepository getTransactionRepository() {
        return transactionRepository;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes; any
        // other item returns false so it is not consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }


    @Override
    public CoroutineContext getCoroutineContext() {
        // Coroutines in this scope run on the main thread and are children of job.
        return Dispatchers.getMain().plus(job);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        job.cancel((CancellationException) null);
    }

    /**
     * Map from view id to View, filled lazily by findViewCached.
     */
    private HashMap viewCache;

    private final class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; keep this in step with getItem and the tab labels in onCreate.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 1 gives the unfiltered SMS page; any other position, including 0, gives the
            // filter list. FragmentPagerAdapter calls this only when it holds no fragment for that
            // position.
            switch (position) {
                case 1:
                    fragment = new UnfilteredSmsFragment(); //по смс
                    break;
                default:
                    fragment = new FilterListFragment();
                    break;
            }
            return fragment;
        }
    }


    public static final class Companion {
        /**
         * Puts the category id under the extra key that onCreate reads, so passing -1 makes the
         * activity show the not-exist toast and go back.
         */
        public static final void start(Context context, long filterCategoryId) {
            Intent intent = new Intent(context, FilterListActivity.class);
            intent.putExtra("EXTRA_FILTER_CATEGORY_DATA", filterCategoryId);
            context.startActivity(intent);
        }

        private Companion() {
        }

    }

    /**
     * Single shared instance through which start is called.
     */
    public static final Companion Companion = new Companion();
}
