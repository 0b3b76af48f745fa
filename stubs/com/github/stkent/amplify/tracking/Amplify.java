// Stand-in for the amplify rating-prompt library: one shared instance that holds the feedback collectors
// and shows the prompt view once the default rules allow it (installed a week ago, no answer given yet).
package com.github.stkent.amplify.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.github.stkent.amplify.feedback.IFeedbackCollector;
import com.github.stkent.amplify.prompt.interfaces.IPromptView;

public final class Amplify {

    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;
    private static Amplify sharedInstance;

    private final SharedPreferences preferences;
    private IFeedbackCollector[] positiveCollectors = new IFeedbackCollector[0];
    private IFeedbackCollector[] criticalCollectors = new IFeedbackCollector[0];
    private boolean defaultRules;

    private Amplify(Application application) {
        preferences = application.getSharedPreferences("amplify", Context.MODE_PRIVATE);
        if (!preferences.contains("first_seen")) {
            preferences.edit().putLong("first_seen", System.currentTimeMillis()).apply();
        }
    }

    public static Amplify initSharedInstance(Application application) {
        if (sharedInstance == null) {
            sharedInstance = new Amplify(application);
        }
        return sharedInstance;
    }

    public static Amplify getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("initSharedInstance was not called");
        }
        return sharedInstance;
    }

    public Amplify setPositiveFeedbackCollectors(IFeedbackCollector... collectors) {
        positiveCollectors = collectors;
        return this;
    }

    public Amplify setCriticalFeedbackCollectors(IFeedbackCollector... collectors) {
        criticalCollectors = collectors;
        return this;
    }

    public Amplify applyAllDefaultRules() {
        defaultRules = true;
        return this;
    }

    public void promptIfReady(IPromptView promptView) {
        if (shouldPrompt()) {
            promptView.show(this);
        }
    }

    public boolean shouldPrompt() {
        if (!defaultRules) {
            return true;
        }
        boolean answered = preferences.getBoolean("answered", false);
        long firstSeen = preferences.getLong("first_seen", System.currentTimeMillis());
        return !answered && System.currentTimeMillis() - firstSeen >= WEEK_MS;
    }

    /** Called by the prompt view; a null activity means the user declined to give feedback now. */
    public void onFeedbackGiven(Activity activity, boolean positive) {
        preferences.edit().putBoolean("answered", true).apply();
        if (activity == null) {
            return;
        }
        for (IFeedbackCollector collector : positive ? positiveCollectors : criticalCollectors) {
            if (collector.collectFeedback(activity)) {
                return;
            }
        }
    }
}
