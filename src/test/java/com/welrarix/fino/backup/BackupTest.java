package com.welrarix.fino.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.backup.pindialog.PinDialogFragment;
import com.welrarix.fino.common.notifications.AlarmBroadcastReceiver;
import com.welrarix.fino.data.FinoDatabase;
import com.welrarix.fino.setting.signin.SignInActivity;
import com.welrarix.fino.setting.signin.SignInTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Back up with a new password and hint, restore, auto backup by alarm. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backupThenRestoreBringsTheDatabaseBackAndTheAlarmMakesABackup() throws Exception {
        PreferenceStore.getInstance(FreshApp.reset()).setAutoBackupType(0);
        SignInTest.signIn(Robolectric.buildActivity(SignInActivity.class).setup().get(), R.id.loginGoogleBtn);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        addTransaction("first");
        addTransaction("second");

        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> activity.findViewById(R.id.content).isShown());

        // No key yet and nothing in Smart Lock: the dialog asks for a new password and its hint.
        activity.findViewById(R.id.backupButton).performClick();
        AlertDialog dialog = pinDialog(activity);
        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText("secret");
        ((EditText) dialog.findViewById(R.id.hintEditText)).setText("the usual");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        JsonObject user = database().getAsJsonObject("backup").getAsJsonObject(uid);
        assertEquals("the usual", user.getAsJsonObject("passwordData").get("hint").getAsString());
        JsonObject record = user.getAsJsonObject("backups").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals(1, record.get("encryptionVersion").getAsInt());
        assertEquals(128, record.get("tagLen").getAsInt());
        File stored = new File(android.net.Uri.parse(record.get("url").getAsString()).getPath());
        assertFalse(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.ISO_8859_1).startsWith("SQLite format 3"));

        addTransaction("after the backup");
        assertEquals(3, count());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.restoreButton).performClick();
        AlertDialog restore = pinDialog(activity);
        restore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> count() == 2);

        // Auto backup (daily): the switch arms the alarm, and the alarm's run makes a second backup.
        BackupActivity again = Robolectric.buildActivity(BackupActivity.class).setup().get();
        again.findViewById(R.id.autoSwitch).performClick();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(alarms).getScheduledAlarms().stream()
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent())
                .filter(intent -> "com.example.fino.backup".equals(intent.getAction())).findFirst().orElse(null);
        assertNotNull(fired);
        new AlarmBroadcastReceiver().onReceive(context, fired);
        idleUntil(() -> database().getAsJsonObject("backup").getAsJsonObject(uid).getAsJsonObject("backups").size() == 2);
    }

    /** Auto-backup turned on before a password exists stays off until the password is set, then is stored on. */
    @Test
    public void autoBackupWithoutAPasswordIsStoredOnceThePasswordIsSet() {
        PreferenceStore.getInstance(FreshApp.reset()).setAutoBackupType(0);
        SignInTest.signIn(Robolectric.buildActivity(SignInActivity.class).setup().get(), R.id.loginGoogleBtn);
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        SwitchCompat autoSwitch = activity.findViewById(R.id.autoSwitch);

        autoSwitch.performClick();
        assertFalse(autoSwitch.isChecked());
        assertFalse(PreferenceStore.getInstance(context).isAutoBackupEnabled());
        AlertDialog dialog = pinDialog(activity);
        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText("secret");
        ((EditText) dialog.findViewById(R.id.hintEditText)).setText("the usual");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(autoSwitch.isChecked());
        assertTrue(PreferenceStore.getInstance(context).isAutoBackupEnabled());
    }

    private AlertDialog pinDialog(BackupActivity activity) {
        ShadowLooper.idleMainLooper();
        PinDialogFragment fragment = (PinDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PinDialogFragment).findFirst().get();
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        idleUntil(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        return dialog;
    }

    private JsonObject database() {
        try {
            File file = new File(context.getFilesDir(), "firebase-database.json");
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void addTransaction(String body) {
        SupportSQLiteDatabase db = FinoDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
        db.execSQL("INSERT INTO transactions (type, trend, isHidden, date, body, envelopeId, accountId, categoryId,"
                + " isAddedToCategoryManually, rate, hasIncome, bank, sum_amount, sum_currency, balance_amount, balance_currency)"
                + " VALUES ('MANUAL', 'DOWN', 0, ?, ?, -1, -1, -1, 0, 0, 0, 'ANY', 10, 'UAH', 0, 'UAH')",
                new Object[]{System.currentTimeMillis(), body});
    }

    private int count() {
        try (Cursor cursor = FinoDatabase.getInstance(context).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM transactions")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
