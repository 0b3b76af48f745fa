package com.welrarix.fino.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;

import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.category.CategoryTestSupport;
import com.welrarix.fino.dashboard.MainActivity;
import com.welrarix.fino.data.category.Category;
import com.welrarix.fino.di.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A first run seeds each predefined category once; a second start adds none. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunSeedingTest {

    @Test
    public void firstRunSeedsPredefinedCategoriesOnce() throws Throwable {
        Application app = FreshApp.reset();
        // a fresh install: no settings, no categories
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        CategoryTestSupport.db(() -> {
            RepositoryProvider.provideDataSource(app).deleteAllCategories();
            RepositoryProvider.provideCacheStore(app).clear();
            return null;
        });

        // the launcher takes the user to the migration, which seeds; the start's seeding is still at work then
        // (on a device its 40 writes outlast the hop from the launcher to the migration screen)
        MigrationTest.runMigrationFromLauncher(app, app::onCreate);
        CategoryTestSupport.predefinedSeeded(app);
        assertEachPredefinedOnce(app);

        app.onCreate(); // second start
        Robolectric.buildActivity(MainActivity.class).setup();
        CategoryTestSupport.settle();
        assertEachPredefinedOnce(app);
    }

    private static void assertEachPredefinedOnce(Application app) {
        java.util.List<Category> categories = CategoryTestSupport.db(() -> RepositoryProvider.provideDataSource(app).loadCategories());
        int[] names = {R.string.category_default_shop, R.string.category_default_gas, R.string.category_default_restaurant,
                R.string.category_default_transport, R.string.category_default_clothes, R.string.category_default_health,
                R.string.category_default_entertainment, R.string.category_default_bills};
        StringBuilder expected = new StringBuilder();
        StringBuilder stored = new StringBuilder();
        for (int name : names) expected.append(app.getString(name)).append(';');
        for (Category category : categories) stored.append(category.getName()).append(';');
        assertEquals(expected.toString(), stored.toString());
    }
}
