// Stand-in for the Facebook SDK: the login screen. It logs in the device's local user at once and
// returns an access token that carries the user's claims.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "com.facebook.PERMISSIONS";
    public static final String EXTRA_TOKEN = "com.facebook.TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.USER_ID";
    public static final String EXTRA_NAME = "com.facebook.NAME";

    static final String LOCAL_ID = "1000000000000001";
    static final String LOCAL_NAME = "Local User";
    static final String LOCAL_EMAIL = "local.user@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        try {
            JSONObject claims = new JSONObject().put("sub", LOCAL_ID).put("name", LOCAL_NAME);
            if (permissions != null && permissions.contains("email")) claims.put("email", LOCAL_EMAIL);
            String token = Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_TOKEN, token)
                    .putExtra(EXTRA_USER_ID, LOCAL_ID)
                    .putExtra(EXTRA_NAME, LOCAL_NAME));
        } catch (JSONException e) {
            setResult(RESULT_FIRST_USER);
        }
        finish();
    }
}
