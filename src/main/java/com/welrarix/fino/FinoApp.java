package com.welrarix.fino;

import android.app.Application;
import android.util.Log;

import com.welrarix.fino.common.notifications.AlarmBroadcastReceiver;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.category.PredefinedCategory;
import com.welrarix.fino.di.RepositoryProvider;
import com.google.android.gms.ads.MobileAds;

import com.github.stkent.amplify.feedback.DefaultEmailFeedbackCollector;
import com.github.stkent.amplify.feedback.GooglePlayStoreFeedbackCollector;
import com.github.stkent.amplify.feedback.IFeedbackCollector;
import com.github.stkent.amplify.tracking.Amplify;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.realm.Realm;

public final class FinoApp extends Application {

    public static FinoApp instance;

    public static final Companion companion = new Companion(null);

    public static final FinoApp getInstanceOrNull() {
        return instance;
    }

    public static FinoApp getInstance() {
        return companion.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("FinoApp", "=====================================================================");
        Log.i("FinoApp", "==================== Create Fino Application ========================");

        instance = this;
        MobileAds.initialize(this, getString(R.string.app_ad_banner));
        Realm.init(this);

        Amplify manager = Amplify.initSharedInstance(this);
        manager.setPositiveFeedbackCollectors(new IFeedbackCollector[]{new GooglePlayStoreFeedbackCollector()});
        manager.setCriticalFeedbackCollectors(new IFeedbackCollector[]{new DefaultEmailFeedbackCollector(getString(R.string.boco_email))});
        manager.applyAllDefaultRules();

        if (141 > PreferenceStore.companion.getInstance(this).getLastSyncVersion()) {
            PreferenceStore settings = PreferenceStore.companion.getInstance(this);
            if (settings.isAutoBackupEnabled() && settings.getLastSyncVersion() < 136
                    && settings.getLastSyncVersion() != 1) {
                settings.setShowAutobackupDisabled(true);
                settings.setAutoBackupEnabled(false);
                AlarmBroadcastReceiver.AlarmScheduler.setBackupAlarm(this, false);
            }
            settings.setLastSyncTime(0L);
            settings.setLastSyncVersion(141);
            PredefinedCategory.INSTANCE.setupAsync(this);
            AlarmBroadcastReceiver.AlarmScheduler.setPushAlarm(this, true);
        }
        RepositoryProvider.INSTANCE.provideRecordStore(this).resetDateFilter();
    }


    public static final class Companion {

        public final FinoApp getInstance() {
            FinoApp finoApp = FinoApp.getInstanceOrNull();
            if (finoApp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
            return finoApp;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
