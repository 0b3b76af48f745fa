/*
 * Hosts the dashboard, made of a drawer, a toolbar and a three-page ViewPager with tabs. onCreate
 * first sends the user to MigrationActivity or to the tutorial when PreferenceStore asks for it.
 * Only otherwise does it build the views, pick the start tab and create the NavigationManager,
 * which is why onPause and onResume null-check navigationController. currentTab is shared by the
 * page-change listener, which saves it to PreferenceStore, and by onResume, which moves the pager
 * back to it. NavigationManager reports drawer picks through onNavigate, and SMS permission
 * results reach whatever was registered through setPermissionListener.
 */
package com.welrarix.fino.dashboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.backup.BackupActivity;
import com.welrarix.fino.common.LockScreenActivity;
import com.welrarix.fino.common.utils.AuthUtil;
import com.welrarix.fino.common.utils.ChangeLogUtil;
import com.welrarix.fino.dashboard.pager.DashboardPagerAdapter;
import com.welrarix.fino.dashboard.navigation.NavigationManager;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.di.PermissionHelper;
import com.welrarix.fino.setting.signin.SignInActivity;
import com.welrarix.fino.setting.tutorial.TutorialActivity;
import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;
import com.github.stkent.amplify.tracking.Amplify;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public final class MainActivity extends LockScreenActivity implements NavigationManager.NavigationListener {

    /**
     * Request codes handed to the permission system; onRequestPermissionsResult tells the two
     * requests apart by these values.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 75;
    private static final int REQUEST_PERMISSION_SMS = 76;
    /**
     * Shared instance that other screens use to call toTabIndex and launch.
     */
    public static final Companion COMPANION = new Companion();
    /**
     * Toolbar titles indexed by tab position; toTabIndex keeps indices within 0..2 to match these
     * three entries.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.menu_finance, R.string.menu_category, R.string.menu_transaction};
    /**
     * Selected page index, restored into the ViewPager in onResume and saved on each page change.
     */
    private int currentTab;
    private NavigationManager navigationController;
    private PermissionListener permissionListener;
    /**
     * Lazily created map from a view id to the view found for it, filled by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    /**
     * Keeps a single listener: a later call replaces it, and passing null stops the SMS grant
     * callback.
     */
    public final void setPermissionListener(PermissionListener listener) {
        permissionListener = listener;
    }

    /**
     * Closes the drawer first, then routes the pick. SignInActivity is opened through its own
     * starter and this screen stays. BackupActivity opens only for a logged-in user; otherwise a
     * Snackbar on the drawer asks the user to log in. Any other class is started and this activity
     * is finished.
     */
    @Override
    public void onNavigate(Class<?> activity) {
        ((DrawerLayout) _$_findCachedViewById(ViewIds.drawer)).closeDrawers();
        if (activity == SignInActivity.class) {
            SignInActivity.Companion.start(this);
        } else if (activity != BackupActivity.class || AuthUtil.isLoggedIn(this)) {
            startActivity(new Intent(this, activity));
            finish();
        } else {
            Snackbar.make((DrawerLayout) _$_findCachedViewById(ViewIds.drawer), R.string.text_need_to_login, -1).show();
        }
    }

    /**
     * Looks the id up in the cache and falls back to findViewById, storing the result. A null
     * result is stored too, so the next call finds null in the map and searches again.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Only stores the index; the pager moves to it at the next onResume.
     */
    public final void setCurrentTab(int tab) {
        currentTab = tab;
    }

    /**
     * Back first closes an open drawer; only a press made while the drawer is closed finishes the
     * activity.
     */
    public void onBackPressed() {
        if (((DrawerLayout) _$_findCachedViewById(ViewIds.drawer)).isDrawerOpen(8388611)) {
            ((DrawerLayout) _$_findCachedViewById(ViewIds.drawer)).closeDrawers();
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // layout uses it.
        setTheme(R.style.AppTheme_Drawer);
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // When the id migration is pending, MigrationActivity launch starts that screen and
        // finishes this one, so the return skips all view setup.
        if (PreferenceStore.Companion.get(this).isIdMigrationNecessary()) {
            MigrationActivity.COMPANION.launch(this);
            return;
        }

        // Until the tutorial has been seen, only the tutorial is launched and none of the
        // dashboard views are wired, leaving navigationController null.
        if (!PreferenceStore.Companion.get(this).isTutorialShown()) {
            TutorialActivity.Companion.launch(this);
        } else {
            // The stored page goes through toTabIndex, so an unknown value such as 5 falls back to
            // tab 0.
            currentTab = COMPANION.toTabIndex(PreferenceStore.Companion.get(this).getCurrentFragment());
            Intent intent = getIntent();
            // A missing intent, or any NEW_NOTIFICATIONS_AVAILABLE extra other than the -1
            // default, forces tab index 1.
            if (intent == null || intent.getLongExtra("NEW_NOTIFICATIONS_AVAILABLE", -1) != -1) {
                currentTab = 1;
            }
            Toolbar toolbar = (Toolbar) _$_findCachedViewById(ViewIds.toolbar);
            toolbar.setTitle(getString(TAB_TITLES[currentTab]));

            setSupportActionBar((Toolbar) _$_findCachedViewById(ViewIds.toolbar));
            Resources resources = getResources();
            int orientation = resources.getConfiguration().orientation;

            NavigationView navigationView = (NavigationView) _$_findCachedViewById(ViewIds.navigationView);
            // NavigationManager gets this activity twice, once as context and once as the listener
            // whose onNavigate it calls, plus the orientation read just above.
            navigationController = new NavigationManager(this, this, navigationView, orientation);

            // In this case the toolbar is hidden, so the title set above is not visible.
            if (orientation == 2) {
                getWindow().setFlags(1024, 1024);
                Toolbar toolbar2 = (Toolbar) _$_findCachedViewById(ViewIds.toolbar);
                toolbar2.setVisibility(8);
            }

            // The toggle ties the drawer to the toolbar's navigation button; calling syncState
            // after adding the listener makes the button match the drawer's current state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                    (DrawerLayout) _$_findCachedViewById(ViewIds.drawer),
                    (Toolbar) _$_findCachedViewById(ViewIds.toolbar),
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);

            ((DrawerLayout) _$_findCachedViewById(ViewIds.drawer)).addDrawerListener(toggle);
            toggle.syncState();

            ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.viewPager);
            FragmentManager manager = getSupportFragmentManager();
            viewPager.setAdapter(new DashboardPagerAdapter(manager));
            ViewPager viewPager2 = (ViewPager) _$_findCachedViewById(ViewIds.viewPager);
            // A limit of 2 with three pages keeps every page's fragment alive, so switching tabs
            // does not rebuild them.
            viewPager2.setOffscreenPageLimit(2);
            ((ViewPager) _$_findCachedViewById(ViewIds.viewPager)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Maps the position to a tab index, updates the title and saves the index
                        // so that the next launch reopens this page.
                        setCurrentTab(COMPANION.toTabIndex(position));
                        Toolbar toolbar = (Toolbar) _$_findCachedViewById(ViewIds.toolbar);

                        if (toolbar != null) {
                            toolbar.setTitle(MainActivity.this.getString(TAB_TITLES[position]));
                        }
                        PreferenceStore.Companion.get(MainActivity.this).setCurrentFragment(getCurrentTab());
                    }


            });
            ((TabLayout) _$_findCachedViewById(ViewIds.tabLayout)).setupWithViewPager((ViewPager) _$_findCachedViewById(ViewIds.viewPager));
            // setupWithViewPager creates the tabs from the adapter, so the icons are set
            // afterward; each lookup is null-checked in case fewer than three tabs exist.
            TabLayout.Tab firstTab = ((TabLayout) _$_findCachedViewById(ViewIds.tabLayout)).getTabAt(0);
            if (firstTab != null) {
                firstTab.setIcon(ContextCompat.getDrawable(this, R.drawable.tab_card_selector));
            }
            TabLayout.Tab secondTab = ((TabLayout) _$_findCachedViewById(ViewIds.tabLayout)).getTabAt(1);
            if (secondTab != null) {
                secondTab.setIcon(ContextCompat.getDrawable(this, R.drawable.tab_manual_selector));
            }
            TabLayout.Tab thirdTab = ((TabLayout) _$_findCachedViewById(ViewIds.tabLayout)).getTabAt(2);
            if (thirdTab != null) {
                thirdTab.setIcon(ContextCompat.getDrawable(this, R.drawable.tab_list_selector));
            }
            // A null bundle means a fresh start rather than a recreation such as rotation, so the
            // rating prompt is offered only on a real launch.
            if (bundle == null) {
                Amplify.getSharedInstance().promptIfReady((DefaultLayoutPromptView) _$_findCachedViewById(ViewIds.promptView));
            }
            AdView adView = (AdView) _$_findCachedViewById(ViewIds.adView);
            // The ad view is always hidden on this screen.
            adView.setVisibility(8);
        }
    }

    protected void onPause() {
        super.onPause();
        // Copied to a local and null-checked because navigationController is set only on the full
        // onCreate path.
        NavigationManager navigationManager = navigationController;
        if (navigationManager != null) {
            navigationManager.cancel();
        }

    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the SMS request is acted on; the location result is ignored. The listener is
        // called when the result array is non-empty and its first entry is 0.
        if (requestCode == REQUEST_PERMISSION_SMS) {
            if (grantResults.length != 0) {
                if (grantResults[0] == 0) {
                    PermissionListener listener = permissionListener;
                    if (listener != null) {
                        listener.onPermissionGranted();
                        return;
                    }
                    return;
                }
            }
        }
    }

    protected void onResume() {
        super.onResume();
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.viewPager);
        // Moves the pager to the saved tab each time the screen returns, then calls updateUI when
        // a NavigationManager exists.
        viewPager.setCurrentItem(currentTab);
        NavigationManager navigationManager = navigationController;
        if (navigationManager != null) {
            navigationManager.updateUI();
        }
    }

    public void onStart() {
        super.onStart();
        // Asked on every start for as long as location permission is missing.
        if (!PermissionHelper.hasLocationPermission(this)) {
            PermissionHelper.requestLocationPermission(this, REQUEST_PERMISSION_LOCATION);
        }

        ChangeLogUtil.INSTANCE.showNewChangeLogs(this);
        // Only the OK button clears the flag; closing the dialog any other way leaves it set, so
        // it shows again on the next onStart.
        if (PreferenceStore.Companion.get(this).isShowAutobackupDisabled()) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.activity_backup_dialog_autobackup_disabled_title)).setMessage(getString(R.string.activity_backup_dialog_autobackup_disabled_message)).setPositiveButton(R.string.all_ok, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    PreferenceStore.Companion.get(MainActivity.this).setShowAutobackupDisabled(false);
                }
            }).show();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        @SuppressLint("SwitchIntDef")
        public final int toTabIndex(int position) {
            switch (position) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 0;
            }
        }

        /**
         * Starts MainActivity and finishes the caller, so back does not return to it.
         */
        public final void launch(Activity activity) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }

        /**
         * The one way back to the dashboard from the other screens (Java callers reach it through
         * COMPANION or Companion, Kotlin callers through the statics of MainActivity).
         */
        public static void onNavigate(Context context) {
            // An Activity caller is replaced through launch. Other contexts, such as a service,
            // need FLAG_ACTIVITY_NEW_TASK to start an activity and are not finished.
            if (context instanceof Activity) {
                COMPANION.launch((Activity) context);
            } else {
                context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Same entry as Companion.onNavigate, as are open, start and navigateToMain below.
     */
    public static void onNavigate(Context context) {
        Companion.onNavigate(context);
    }

    public static void open(Context context) {
        Companion.onNavigate(context);
    }

    public static void start(Context context) {
        Companion.onNavigate(context);
    }

    public static void navigateToMain(Context context) {
        Companion.onNavigate(context);
    }

    /**
     * Implemented by whatever must act when the SMS permission is granted; it is registered
     * through setPermissionListener.
     */
    public interface PermissionListener {
        void onPermissionGranted();
    }

    public final int getAppBarHeight() {
        AppBarLayout appBarLayout = (AppBarLayout) _$_findCachedViewById(ViewIds.appBarLayout);
        // Returns 0 when the layout has no app bar view; before layout the height is also 0.
        return appBarLayout != null ? appBarLayout.getHeight() : 0;
    }

    public final int getCurrentTab() {
        return this.currentTab;
    }
}
