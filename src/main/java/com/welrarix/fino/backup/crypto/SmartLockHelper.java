package com.welrarix.fino.backup.crypto;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.e_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.l;

import f.k;
import f.r.b.f_2;

public final class SmartLockHelper {

    private final e_2 client;

    private f.r.a.b_2<? super Boolean, k> saveCallback;

    private f.r.a.b_2<? super String, k> retrieveCallback;

    private final Activity activity;
    private final int readRequestCode;
    private final int saveRequestCode;

    public SmartLockHelper(Activity activity) {
        f_2.b(activity, "activity");
        this.activity = activity;
        this.readRequestCode = 10;
        this.saveRequestCode = 11;

        com.google.android.gms.auth.api.credentials.f_2.a_2 builder = new com.google.android.gms.auth.api.credentials.f_2.a_2();
        builder.c();
        e_2 credentialsClient = com.google.android.gms.auth.api.credentials.c_2.a(this.activity, builder.b());
        f_2.a(credentialsClient, "Credentials.getClient(activity, options)");
        this.client = credentialsClient;
    }

    public static final Activity getActivity(SmartLockHelper helper) {
        return helper.activity;
    }

    public static final void setRetrieveCallback(SmartLockHelper helper, f.r.a.b_2 callback) {
        helper.retrieveCallback = callback;
    }

    public static final int getReadRequestCode(SmartLockHelper helper) {
        return helper.readRequestCode;
    }

    public static final void setSaveCallback(SmartLockHelper helper, f.r.a.b_2 callback) {
        helper.saveCallback = callback;
    }

    public static final int getSaveRequestCode(SmartLockHelper helper) {
        return helper.saveRequestCode;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.saveRequestCode) {
            f.r.a.b_2<? super Boolean, k> callback = this.saveCallback;
            if (callback != null) {
                k it = callback.a(resultCode == -1);
            }
            this.saveCallback = null;
        } else if (requestCode == this.readRequestCode) {
            if (resultCode == -1) {
                Credential credential;
                if (data != null) {
                    credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                } else {
                    credential = null;
                }
                f.r.a.b_2<? super String, k> callback = this.retrieveCallback;
                if (callback != null) {
                    k result = callback.a(credential != null ? credential.u() : null);
                }
            } else {
                f.r.a.b_2<? super String, k> callback = this.retrieveCallback;
                if (callback != null) {
                    k result = callback.a(null);
                }
            }
            this.retrieveCallback = null;
        }
    }

    public final void saveCredential(Credential credential, f.r.a.b_2<? super Boolean, k> callback) {
        f_2.b(credential, "cred");
        f_2.b(callback, "callback");
        d.e.b.a.a.a.a_2.g.a(this.client.a(), credential).a(new g.a_2() {

            @Override
            public final void a(Status it) {
                try {
                    f_2.a(it, "it");
                    Log.d("SmartLockHelper", "save: " + it.s() + " " + it.p());
                    if (it.s()) {
                        callback.a(true);
                        return;
                    }
                    Status status = it;
                    if (status.q()) {
                        SmartLockHelper.setSaveCallback(SmartLockHelper.this, callback);
                        status.a(SmartLockHelper.getActivity(SmartLockHelper.this),
                                SmartLockHelper.getSaveRequestCode(SmartLockHelper.this));
                        return;
                    }
                    callback.a(false);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    public final void retrieveCredential(f.r.a.b_2<? super String, k> callback) {
        f_2.b(callback, "callback");
        com.google.android.gms.auth.api.credentials.a_2.a_3 builder = new com.google.android.gms.auth.api.credentials.a_2.a_3();
        builder.a(new String[]{"https://accounts.google.com"});
        builder.a(true);
        com.google.android.gms.auth.api.credentials.a_2 options = builder.a();
        d.e.b.a.a.a.a_2.g.a(this.client.a(), options).a(new l<com.google.android.gms.auth.api.credentials.b_2>() {

            @Override
            public final void a(com.google.android.gms.auth.api.credentials.b_2 it) {
                try {
                    f_2.b(it, "it");
                    Status status = it.m();
                    f_2.a(status, "it.status");
                    if (status.s()) {
                        Credential credential = it.g();
                        f_2.a(credential, "it.credential");
                        callback.a(credential.u());
                    } else if (it.m().q()) {
                        SmartLockHelper.setRetrieveCallback(SmartLockHelper.this, callback);
                        it.m().a(SmartLockHelper.getActivity(SmartLockHelper.this),
                                SmartLockHelper.getReadRequestCode(SmartLockHelper.this));
                    } else {
                        callback.a(null);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
