// Stand-in for Play services auth: the Google Sign-In and Smart Lock (Credentials) APIs.
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    private Auth() {
    }

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || !data.hasExtra(SignInHubActivity.EXTRA_ACCOUNT_ID)) {
                // 12501 is GoogleSignInStatusCodes.SIGN_IN_CANCELLED.
                return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
            }
            Uri photo = data.getParcelableExtra(SignInHubActivity.EXTRA_PHOTO_URL);
            return new GoogleSignInResult(new com.google.android.gms.auth.api.signin.GoogleSignInAccount(
                    data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT_ID),
                    data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN),
                    data.getStringExtra(SignInHubActivity.EXTRA_EMAIL),
                    data.getStringExtra(SignInHubActivity.EXTRA_DISPLAY_NAME),
                    photo), new Status(0));
        }
    };

    /** Smart Lock for Passwords: the saved password credential is kept in the app's own preferences. */
    public static final CredentialsApi CredentialsApi = new CredentialsApi() {
        @Override
        public PendingResult<Status> save(GoogleApiClient client, Credential credential) {
            store(client).edit()
                    .putString("id", credential.getId())
                    .putString("password", credential.getPassword())
                    .apply();
            return new PendingResult<>(new Status(0));
        }

        @Override
        public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
            SharedPreferences store = store(client);
            String password = store.getString("password", null);
            final Credential credential = password != null && request.isPasswordLoginSupported()
                    ? new Credential.Builder(store.getString("id", null)).setPassword(password).build()
                    : null;
            // 4 is CommonStatusCodes.SIGN_IN_REQUIRED: nothing is saved.
            final Status status = credential != null ? new Status(0) : new Status(4, "No saved credential");
            return new PendingResult<CredentialRequestResult>(new CredentialRequestResult() {
                @Override
                public Credential getCredential() {
                    return credential;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }

        private SharedPreferences store(GoogleApiClient client) {
            return client.getContext().getSharedPreferences("com.google.android.gms.auth.api.credentials.standin", Context.MODE_PRIVATE);
        }
    };
}
