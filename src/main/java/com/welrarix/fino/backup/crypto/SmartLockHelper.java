package com.welrarix.fino.backup.crypto;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SmartLockHelper {

    private final CredentialsClient client;

    private Function1<? super Boolean, Unit> saveCallback;

    private Function1<? super String, Unit> retrieveCallback;

    private final Activity activity;
    private final int readRequestCode;
    private final int saveRequestCode;

    public SmartLockHelper(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        this.readRequestCode = 10;
        this.saveRequestCode = 11;

        com.google.android.gms.auth.api.credentials.CredentialsOptions.Builder builder = new com.google.android.gms.auth.api.credentials.CredentialsOptions.Builder();
        builder.forceEnableSaveDialog();
        CredentialsClient credentialsClient = com.google.android.gms.auth.api.credentials.Credentials.getClient(this.activity, builder.build());
        Intrinsics.checkExpressionValueIsNotNull(credentialsClient, "Credentials.getClient(activity, options)");
        this.client = credentialsClient;
    }

    public static final Activity getActivity(SmartLockHelper helper) {
        return helper.activity;
    }

    public static final void setRetrieveCallback(SmartLockHelper helper, Function1 callback) {
        helper.retrieveCallback = callback;
    }

    public static final int getReadRequestCode(SmartLockHelper helper) {
        return helper.readRequestCode;
    }

    public static final void setSaveCallback(SmartLockHelper helper, Function1 callback) {
        helper.saveCallback = callback;
    }

    public static final int getSaveRequestCode(SmartLockHelper helper) {
        return helper.saveRequestCode;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.saveRequestCode) {
            Function1<? super Boolean, Unit> callback = this.saveCallback;
            if (callback != null) {
                Unit it = callback.invoke(resultCode == -1);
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
                Function1<? super String, Unit> callback = this.retrieveCallback;
                if (callback != null) {
                    Unit result = callback.invoke(credential != null ? credential.getPassword() : null);
                }
            } else {
                Function1<? super String, Unit> callback = this.retrieveCallback;
                if (callback != null) {
                    Unit result = callback.invoke(null);
                }
            }
            this.retrieveCallback = null;
        }
    }

    public final void saveCredential(Credential credential, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(credential, "cred");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        com.google.android.gms.auth.api.Auth.CredentialsApi.save(this.client.asGoogleApiClient(), credential).addStatusListener(new PendingResult.StatusListener() {

            @Override
            public final void onComplete(Status it) {
                try {
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    Log.d("SmartLockHelper", "save: " + it.isSuccess() + " " + it.getStatusMessage());
                    if (it.isSuccess()) {
                        callback.invoke(true);
                        return;
                    }
                    Status status = it;
                    if (status.hasResolution()) {
                        SmartLockHelper.setSaveCallback(SmartLockHelper.this, callback);
                        status.startResolutionForResult(SmartLockHelper.getActivity(SmartLockHelper.this),
                                SmartLockHelper.getSaveRequestCode(SmartLockHelper.this));
                        return;
                    }
                    callback.invoke(false);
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

    public final void retrieveCredential(Function1<? super String, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        com.google.android.gms.auth.api.credentials.CredentialRequest.Builder builder = new com.google.android.gms.auth.api.credentials.CredentialRequest.Builder();
        builder.setAccountTypes(new String[]{"https://accounts.google.com"});
        builder.setPasswordLoginSupported(true);
        com.google.android.gms.auth.api.credentials.CredentialRequest options = builder.build();
        com.google.android.gms.auth.api.Auth.CredentialsApi.request(this.client.asGoogleApiClient(), options).setResultCallback(new ResultCallback<com.google.android.gms.auth.api.credentials.CredentialRequestResult>() {

            @Override
            public final void onResult(com.google.android.gms.auth.api.credentials.CredentialRequestResult it) {
                try {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    Status status = it.getStatus();
                    Intrinsics.checkExpressionValueIsNotNull(status, "it.status");
                    if (status.isSuccess()) {
                        Credential credential = it.getCredential();
                        Intrinsics.checkExpressionValueIsNotNull(credential, "it.credential");
                        callback.invoke(credential.getPassword());
                    } else if (it.getStatus().hasResolution()) {
                        SmartLockHelper.setRetrieveCallback(SmartLockHelper.this, callback);
                        it.getStatus().startResolutionForResult(SmartLockHelper.getActivity(SmartLockHelper.this),
                                SmartLockHelper.getReadRequestCode(SmartLockHelper.this));
                    } else {
                        callback.invoke(null);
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
