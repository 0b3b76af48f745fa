package com.welrarix.fino.setting.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.backup.BackupActivity;
import com.welrarix.fino.common.utils.AuthUtil;
import com.welrarix.fino.dashboard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Drawer → sign in with Google or Facebook → signed in; the drawer turns to the signed-in menu. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** Clicks the button and hands the sign-in screen's answer back, as the system does. */
    public static void signIn(SignInActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity provider = Robolectric.buildActivity(
                resolve(request.intent), request.intent).create().get();
        ShadowActivity answer = shadowOf(provider);
        shadowOf(activity).receiveResult(request.intent, answer.getResultCode(), answer.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void googleThenFacebookSignInTurnsTheDrawerToTheSignedInMenu() {
        FreshApp.pastGates();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The start asks for the location permission; that request is not under test.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
        }
        // Backup opens only for a signed-in user.
        main.get().onNavigate(BackupActivity.class);
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        main.get().onNavigate(SignInActivity.class);
        Intent start = shadowOf(main.get()).getNextStartedActivity();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, start).setup().get();
        signIn(activity, R.id.loginGoogleBtn);
        assertTrue(activity.isFinishing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertTrue(AuthUtil.isLoggedIn(activity));

        // Facebook links to the same user.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn(again, R.id.facebookLoginBtn);
        assertTrue(again.isFinishing());
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());

        main.pause().resume();
        NavigationView drawer = main.get().findViewById(R.id.navigationView);
        assertNull(drawer.getMenu().findItem(R.id.sign_in));
        assertEquals("Local User", ((TextView) drawer.getHeaderView(0).findViewById(R.id.userName)).getText().toString());
        main.get().onNavigate(BackupActivity.class);
        assertEquals(BackupActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookAloneSignsInAndAFailedLinkIsRetriedAsANewSignIn() {
        FreshApp.reset();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn(activity, R.id.facebookLoginBtn);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // Facebook is already linked: the link fails, the user is signed out and signed in again once.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn(again, R.id.facebookLoginBtn);
        assertTrue(again.isFinishing());
        assertTrue(AuthUtil.isLoggedIn(again));
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty());
    }
}
