// Stand-in for Firebase Auth: signs in locally. The provider token (a Google ID token or a Facebook
// access token from the sign-in stand-ins) carries the user's claims; the same account always gets
// the same uid. The current user is kept in the app's preferences.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Context context;
    private final SharedPreferences prefs;
    private FirebaseUser currentUser;

    private FirebaseAuth(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("com.google.firebase.auth.standin", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid != null) {
            currentUser = new FirebaseUser(uid, prefs.getString("displayName", null),
                    prefs.getString("email", null), prefs.getString("photoUrl", null));
            String providers = prefs.getString("providers", "");
            if (!providers.isEmpty()) currentUser.providers.addAll(Arrays.asList(providers.split(",")));
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseAuth(context);
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        try {
            JSONObject claims = claims(credential);
            String sub = claims.getString("sub");
            FirebaseUser user = new FirebaseUser(uidFor(credential.provider, sub),
                    claims.optString("name", null), claims.optString("email", null), claims.optString("picture", null));
            user.providers.add(credential.provider);
            synchronized (this) {
                currentUser = user;
                save();
            }
            source.setResult(result(user));
        } catch (Exception e) {
            source.setException(new Exception("The supplied auth credential is malformed or has expired.", e));
        }
        return source.getTask();
    }

    public synchronized void signOut() {
        currentUser = null;
        prefs.edit().clear().apply();
    }

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        try {
            claims(credential);
            if (user.providers.contains(credential.provider)) {
                source.setException(new Exception("User has already been linked to the given provider."));
            } else {
                synchronized (this) {
                    user.providers.add(credential.provider);
                    if (user == currentUser) save();
                }
                source.setResult(result(user));
            }
        } catch (Exception e) {
            source.setException(new Exception("The supplied auth credential is malformed or has expired.", e));
        }
        return source.getTask();
    }

    private void save() {
        prefs.edit()
                .putString("uid", currentUser.uid)
                .putString("displayName", currentUser.displayName)
                .putString("email", currentUser.email)
                .putString("photoUrl", currentUser.photoUrl)
                .putString("providers", TextUtils.join(",", currentUser.providers))
                .apply();
    }

    private static AuthResult result(final FirebaseUser user) {
        return new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        };
    }

    /** The token is either a JWT (header.claims.signature) or the Base64 claims alone. */
    private static JSONObject claims(AuthCredential credential) throws Exception {
        if (credential.token == null) throw new IllegalArgumentException("token is null");
        String[] parts = credential.token.split("\\.");
        String body = parts.length >= 2 ? parts[1] : parts[0];
        byte[] json = Base64.decode(body, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new JSONObject(new String(json, StandardCharsets.UTF_8));
    }

    private static String uidFor(String provider, String sub) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest((provider + ":" + sub).getBytes(StandardCharsets.UTF_8));
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 14; i++) uid.append(String.format("%02x", digest[i]));
        return uid.toString();
    }
}
