// Stand-in for Smart Lock for Passwords: the client, usable with Auth.CredentialsApi.
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public class CredentialsClient {
    private final GoogleApiClient apiClient;

    CredentialsClient(Context context) {
        this.apiClient = new GoogleApiClient(context);
    }

    public GoogleApiClient asGoogleApiClient() {
        return apiClient;
    }
}
