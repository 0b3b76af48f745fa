/*
 * Reads the signed-in Firebase user and values kept in PreferenceStore.
 */
package com.welrarix.fino.common.utils;

import android.content.Context;

import com.welrarix.fino.data.PreferenceStore;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AuthUtil {

    public static String getCurrentUserId() {
        FirebaseUser mAuth = FirebaseAuth.getInstance().getCurrentUser();
        if (mAuth != null) {
            // Returns the display name as the id, or null when no user is signed in.
            return mAuth.getDisplayName();
        } else {
            return null;
        }
    }

    public static String getSavedToken(Context context) {
        // Returns the user image URI value held in preferences.
        return PreferenceStore.Companion.getInstance(context).getUserImageUri();
    }

    public static String getCurrentUserPhotoUrl() {
        FirebaseUser mAuth = FirebaseAuth.getInstance().getCurrentUser();
        if (mAuth != null && mAuth.getPhotoUrl() != null) {
            return mAuth.getPhotoUrl().toString();
        }
        return null;
    }

    public static boolean isLoggedIn(Context context) {
        // Needs both a Firebase user and the stored signed-in flag, so either one alone gives
        // false.
        return FirebaseAuth.getInstance().getCurrentUser() != null &&
                PreferenceStore.Companion.getInstance(context).isSignedIn();
    }
}
