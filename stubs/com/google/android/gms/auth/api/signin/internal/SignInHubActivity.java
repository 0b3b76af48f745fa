// Stand-in for Google Sign-In: the sign-in screen. It signs in the device's local user at once and
// returns the account (with an ID token carrying the user's claims) to the caller.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.SERVER_CLIENT_ID";
    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.REQUEST_EMAIL";
    public static final String EXTRA_ACCOUNT_ID = "com.google.android.gms.auth.ACCOUNT_ID";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.ID_TOKEN";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.EMAIL";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.DISPLAY_NAME";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.PHOTO_URL";

    static final String LOCAL_ID = "100000000000000000001";
    static final String LOCAL_NAME = "Local User";
    static final String LOCAL_EMAIL = "local.user@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        boolean withEmail = request.getBooleanExtra(EXTRA_REQUEST_EMAIL, false);
        Intent data = new Intent()
                .putExtra(EXTRA_ACCOUNT_ID, LOCAL_ID)
                .putExtra(EXTRA_DISPLAY_NAME, LOCAL_NAME);
        if (withEmail) data.putExtra(EXTRA_EMAIL, LOCAL_EMAIL);
        String audience = request.getStringExtra(EXTRA_SERVER_CLIENT_ID);
        if (audience != null) data.putExtra(EXTRA_ID_TOKEN, idToken(audience, withEmail));
        setResult(RESULT_OK, data);
        finish();
    }

    private static String idToken(String audience, boolean withEmail) {
        try {
            JSONObject claims = new JSONObject()
                    .put("iss", "local")
                    .put("aud", audience)
                    .put("sub", LOCAL_ID)
                    .put("name", LOCAL_NAME);
            if (withEmail) claims.put("email", LOCAL_EMAIL);
            return encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
