package com.welrarix.fino;

import android.app.Application;
import android.util.Log;

import com.welrarix.fino.common.notifications.AlarmBroadcastReceiver;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.category.PredefinedCategory;
import com.welrarix.fino.di.RepositoryProvider;
import com.google.android.gms.ads.MobileAds;

import d.d.a.a.k.c_2;
import d.d.a.a.k.d_2;

import f.r.b.f_2;

import io.realm.Realm;

public final class FinoApp extends Application {

    public static FinoApp instance;

    public static final Companion companion = new Companion(null);

    public static final FinoApp getInstanceOrNull() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("FinoApp", "=====================================================================");
        Log.i("FinoApp", "==================== Create Fino Application ========================");

        instance = this;
        MobileAds.initialize(this, getString(R.string.app_ad_banner));
        Realm.init(this);

        d.d.a.a.m.a_2 manager = d.d.a.a.m.a_2.a(this);
        manager.b(new d_2[]{new c_2()});
        manager.a(new d_2[]{new d.d.a.a.k.b_2(getString(R.string.boco_email))});
        manager.b();

        if (141 > PreferenceStore.companion.getInstance(this).getLastSyncVersion()) {
            PreferenceStore settings = PreferenceStore.companion.getInstance(this);
            if (settings.isAutoBackupEnabled() && settings.getLastSyncVersion() < 136
                    && settings.getLastSyncVersion() != 1) {
                settings.setShowAutobackupDisabled(true);
                settings.setAutoBackupEnabled(false);
                AlarmBroadcastReceiver.Companion.setAlarmEnabled(this, false);
            }
            settings.setLastSyncTime(0L);
            settings.setLastSyncVersion(141);
            PredefinedCategory.instance.setupAsync(this);
            AlarmBroadcastReceiver.Companion.scheduleAlarm(this, true);
        }
        RepositoryProvider.INSTANCE.provideRecordStore(this).initialize();
    }


    public static final class Companion {

        public final FinoApp getInstance() {
            FinoApp finoApp = FinoApp.getInstanceOrNull();
            if (finoApp == null) {
                f_2.c("instance");
                throw null;
            }
            return finoApp;
        }

        private Companion() {
        }

        public Companion(f.r.b.d_2 defaultConstructorMarker) {
            this();
        }
    }

}
