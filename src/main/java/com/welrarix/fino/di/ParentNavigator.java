/*
 * Carries the way back between activities in three intent extras. The two start methods stamp the
 * launching activity's class and two flags onto the outgoing intent. navigateToParent, run inside
 * the launched activity, reads those extras back to either finish (restarting the parent if it had
 * been finished) or fall back to MainActivity.COMPANION.onNavigate. replaceFragment is a separate
 * one-step fragment swap.
 */
package com.welrarix.fino.di;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarix.fino.dashboard.MainActivity;

public class ParentNavigator {
    /**
     * The activity finishes only when all three extras are present and RETURN_TO_PARENT is true. A
     * missing extra or a false flag goes to onNavigate instead.
     */
    public static void navigateToParent(Activity activity) {
        Intent currentIntent = activity.getIntent();
        if (currentIntent != null && currentIntent.hasExtra("PARENT")
                && currentIntent.hasExtra("RETURN_TO_PARENT")
                && currentIntent.hasExtra("PARENT_FINISHED")) {
            Class<?> parent = (Class<?>) currentIntent.getSerializableExtra("PARENT");
            boolean returnToParent = currentIntent.getBooleanExtra("RETURN_TO_PARENT", false);
            boolean parentFinished = currentIntent.getBooleanExtra("PARENT_FINISHED", true);
            if (returnToParent) {
                // A parent marked finished is no longer underneath, so it is started again.
                // Otherwise finish() alone uncovers it.
                if (parentFinished) {
                    activity.startActivity(new Intent(activity, parent));
                }
                activity.finish();
                return;
            }
        }
        MainActivity.COMPANION.onNavigate(activity);
    }

    public static void startWithParentFinished(Intent intent, Activity activity, boolean returnToParent) {
        intent.putExtra("PARENT", activity.getClass());
        intent.putExtra("RETURN_TO_PARENT", returnToParent);
        // The flag only records the state; this method does not finish activity.
        intent.putExtra("PARENT_FINISHED", true);
        activity.startActivity(intent);
    }

    public static void startWithParent(Intent intent, Activity activity, boolean returnToParent) {
        intent.putExtra("PARENT", activity.getClass());
        intent.putExtra("RETURN_TO_PARENT", returnToParent);
        intent.putExtra("PARENT_FINISHED", false);
        activity.startActivity(intent);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int container) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(container, fragment);
        // commit() schedules the replacement rather than running it at once, and it throws
        // IllegalStateException if the host has already saved its state.
        transaction.commit();
    }
}
