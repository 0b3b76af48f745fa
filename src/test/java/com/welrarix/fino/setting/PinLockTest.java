package com.welrarix.fino.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welrarix.fino.R;
import com.welrarix.fino.common.LockScreenHelper;
import com.welrarix.fino.data.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A PIN set in Settings locks the app when it comes back; removing it needs the PIN. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {
    private Context context;

    @org.junit.Before
    public void setUp() {
        context = com.welrarix.fino.FreshApp.pastGates();
    }

    private static Dialog enterPin(String pin) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pinEditText)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String storedPin() {
        return PreferenceStore.getInstance(context).getCurrentUserPassword();
    }

    @Test
    public void pinFromSettingsLocksTheAppAndIsNeededToRemoveIt() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsFragment fragment = (SettingsFragment) controller.get().getFragmentManager().findFragmentById(R.id.content);
        SwitchPreference pinSwitch = (SwitchPreference) fragment.findPreference(context.getString(R.string.settings_key_pin));

        pinSwitch.getOnPreferenceChangeListener().onPreferenceChange(pinSwitch, true);
        enterPin("1234");
        enterPin("1234");
        assertTrue(pinSwitch.isChecked());
        assertNotNull(storedPin());
        assertNotEquals("1234", storedPin());

        // Leave the app and come back: the screen asks for the PIN.
        controller.pause().stop();
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        enterPin("4321");
        assertTrue(lock.isShowing());
        enterPin("1234");
        assertFalse(lock.isShowing());

        // Switching the lock off asks for the PIN; a wrong one keeps it.
        pinSwitch.getOnPreferenceChangeListener().onPreferenceChange(pinSwitch, false);
        Dialog confirm = enterPin("0000");
        assertTrue(confirm.isShowing());
        assertTrue(pinSwitch.isChecked());
        enterPin("1234");
        assertFalse(pinSwitch.isChecked());
        assertNull(storedPin());
    }

    @Test
    public void pinCheckRules() {
        PreferenceStore store = PreferenceStore.getInstance(context);
        assertFalse(LockScreenHelper.INSTANCE.checkPin(context, "1234"));

        // A PIN stored by an older version in plain form is converted on first read and still matches.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("CURRENT_USER_PASSWORD", "2580").commit();
        assertNotEquals("2580", store.getCurrentUserPassword());
        assertTrue(LockScreenHelper.INSTANCE.checkPin(context, "2580"));
        assertFalse(LockScreenHelper.INSTANCE.checkPin(context, "2581"));
        assertFalse(LockScreenHelper.INSTANCE.checkPin(context, ""));
    }

    @Test
    public void twoDifferentPinsCreateNothing() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        LockScreenHelper.INSTANCE.showLockScreen(controller.get(), LockScreenHelper.MODE_CREATE, true, () -> {
            throw new AssertionError("onDone after mismatched PINs");
        });
        enterPin("1234");
        Dialog dialog = enterPin("1235");
        assertTrue(dialog.isShowing());
        assertEquals(null, storedPin());
    }
}
