// Stand-in for Smart Lock for Passwords: save and request a password credential.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface CredentialsApi {
    PendingResult<Status> save(GoogleApiClient client, Credential credential);

    PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request);
}
