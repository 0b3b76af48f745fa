package com.welrarix.fino.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarix.fino.R;
import com.welrarix.fino.common.backend.BackendStubServer;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.setting.domain.faq.FaqActivity;
import com.welrarix.fino.setting.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Username, feedback, FAQ, changelog and the tutorial from the Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context context;

    @org.junit.Before
    public void setUp() {
        context = com.welrarix.fino.FreshApp.pastGates();
    }

    private SettingsFragment fragment;

    private SettingsActivity openSettings() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        fragment = (SettingsFragment) controller.get().getFragmentManager().findFragmentById(R.id.content);
        return controller.get();
    }

    private void click(int keyRes) {
        Preference preference = fragment.findPreference(context.getString(keyRes));
        fragment.onPreferenceClick(preference);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsJobs() throws Exception {
        SettingsActivity settings = openSettings();

        // Username
        click(R.string.settings_key_username);
        ((EditText) latestDialog().findViewById(R.id.editText)).setText("Olena");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Olena", PreferenceStore.getInstance(context).getUsername());
        assertEquals("Olena", fragment.findPreference(context.getString(R.string.settings_key_username)).getSummary());

        // Feedback reaches the backend
        BackendStubServer server = new BackendStubServer(18765);
        try {
            click(R.string.settings_key_feedback);
            AlertDialog feedback = latestDialog();
            ((EditText) feedback.findViewById(R.id.email_edit_text)).setText("me@example.org");
            ((EditText) feedback.findViewById(R.id.feedback_edit_text)).setText("Great app");
            feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            BackendStubServer.Received received = server.await("feedback", 5000);
            assertNotNull(received);
            assertTrue(received.body.contains("Great app"));
        } finally {
            server.stop();
        }

        // Changelog lists every version
        click(R.string.settings_key_changelog);
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        RecyclerView versions = (RecyclerView) ((AlertDialog) changelog).findViewById(R.id.verstionName).getParent().getParent();
        assertEquals(3, versions.getAdapter().getItemCount());

        // FAQ and one topic
        click(R.string.settings_key_faq);
        Intent faqIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), faqIntent.getComponent().getClassName());
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, faqIntent).setup().get();
        RecyclerView topics = faq.findViewById(R.id.recycler);
        topics.measure(0, 0);
        topics.layout(0, 0, 720, 1280);
        assertEquals(7, topics.getAdapter().getItemCount());
        topics.getChildAt(2).performClick();
        topics.measure(0, 0);
        topics.layout(0, 0, 720, 1280);
        WebView page = faq.findViewById(R.id.webView);
        assertEquals("file:///android_asset/html/content_2.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(context.getAssets().open("html/content_2.html"));

        // Tutorial again
        click(R.string.settings_key_tutorial);
        assertEquals(TutorialActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
