package com.welrarix.fino.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.welrarix.fino.FreshApp;
import com.welrarix.fino.R;
import com.welrarix.fino.backup.crypto.AesGcmCipher;
import com.welrarix.fino.backup.domain.other.BackupHelper;
import com.welrarix.fino.backup.pindialog.PinDialogFragment;
import com.welrarix.fino.data.FinoDatabase;
import com.welrarix.fino.data.category.PredefinedCategory;
import com.welrarix.fino.data.datefilter.DateFilterDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The rules the backup rests on: five backups kept, unencrypted uploads restorable, a wrong password refused. */
@RunWith(RobolectricTestRunner.class)
public class BackupRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static class Listener implements BackupHelper.BackupListener {
        final List<Long> saved = new ArrayList<>();
        BackupHelper.UserBackups loaded;
        Long restored;
        int errors;

        public void onProgress(int current, int total) {}
        public void onBackupSaved(long timestamp) { saved.add(timestamp); }
        public void onBackupsLoaded(BackupHelper.UserBackups userBackups) { loaded = userBackups; }
        public void onBackupRemoved(long timestamp) { restored = timestamp; }
        public void onError() { errors++; }
    }

    @Test
    public void moreThanFiveBackupsKeepTheNewestFive() throws Exception {
        FreshApp.reset();
        FinoDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
        Listener listener = new Listener();
        BackupHelper helper = new BackupHelper(context, "user", listener);
        SecretKey key = AesGcmCipher.Companion.deriveKey("secret");
        for (int i = 1; i <= 6; i++) {
            helper.backupEncrypted(key);
            final int n = i;
            BackupTest.idleUntil(() -> listener.saved.size() == n);
            Thread.sleep(2);
        }
        helper.startListening();
        BackupTest.idleUntil(() -> listener.loaded != null);
        assertEquals(5, listener.loaded.getBackups().size());
        assertTrue(listener.loaded.getBackups().values().stream().noneMatch(b -> b.getTimestamp() == listener.saved.get(0)));
        File folder = new File(context.getFilesDir(), "firebase-storage/" + BackupHelper.Companion.getBucketUrl().substring(5) + "/user");
        assertEquals(5, folder.list().length);
    }

    /** The backup copy of the database that an upload takes, holding one table, marker. */
    private void writeBackupDatabaseWithMarker() {
        File backupDb = context.getDatabasePath("room_db_backup");
        backupDb.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(backupDb, null);
        db.execSQL("CREATE TABLE marker (x INTEGER)");
        db.close();
    }

    /** Two backups started together are both kept: each writes only its own entry. */
    @Test
    public void twoBackupsStartedTogetherAreBothKept() throws Exception {
        FreshApp.reset();
        writeBackupDatabaseWithMarker();
        Listener listener = new Listener();
        BackupHelper helper = new BackupHelper(context, "user", listener);
        int[] done = new int[1];
        helper.backupDatabase(1000L, ok -> { done[0]++; return kotlin.Unit.INSTANCE; });
        helper.backupDatabase(2000L, ok -> { done[0]++; return kotlin.Unit.INSTANCE; });
        BackupTest.idleUntil(() -> done[0] == 2);
        helper.startListening();
        BackupTest.idleUntil(() -> listener.loaded != null);
        assertEquals(2, listener.loaded.getBackups().size());
    }

    /**
     * FinoApp.onCreate seeds the categories and writes the date filter on workers, into this test's room_db; a write
     * landing while the restore replaces that file would hide the restored tables. Let them land first.
     */
    private void awaitStartUpWrites() throws Exception {
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            PredefinedCategory.INSTANCE.setPredefinedCategories(context); // waits for a seeding under way
            DateFilterDao dates = FinoDatabase.getInstance(context).dateFilterDao();
            for (int i = 0; i < 250 && (dates.get() == null || dates.get().getStart() == 0); i++) Thread.sleep(20);
            return null;
        }).get();
    }

    @Test
    public void unencryptedUploadIsMarkedSoAndRestoresWithoutAKey() throws Exception {
        FreshApp.reset();
        awaitStartUpWrites();
        writeBackupDatabaseWithMarker();
        Listener listener = new Listener();
        BackupHelper helper = new BackupHelper(context, "user", listener);
        boolean[] done = new boolean[1];
        helper.backupDatabase(1234L, ok -> { done[0] = ok; return kotlin.Unit.INSTANCE; });
        BackupTest.idleUntil(() -> done[0]);
        helper.startListening();
        BackupTest.idleUntil(() -> listener.loaded != null);
        BackupHelper.Backup backup = listener.loaded.getBackups().values().iterator().next();
        assertEquals(0, backup.getEncryptionVersion());

        helper.restoreBackup(backup, null);
        BackupTest.idleUntil(() -> listener.restored != null);
        SQLiteDatabase restored = SQLiteDatabase.openDatabase(context.getDatabasePath("room_db").getPath(), null, 0);
        assertNotNull(restored.rawQuery("SELECT * FROM marker", null));
        restored.close();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneGoesThroughWithTheSavedHint() {
        FreshApp.reset();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        PinDialogFragment fragment = PinDialogFragment.FACTORY.create(1);
        List<String> submitted = new ArrayList<>();
        int[] result = new int[1];
        fragment.setOnPasswordSubmit((pass, hint) -> { submitted.add(pass + "/" + hint); return kotlin.Unit.INSTANCE; });
        fragment.setOnResult(action -> { result[0] = action; return kotlin.Unit.INSTANCE; });
        fragment.show(activity.getSupportFragmentManager(), null);
        BackupHelper.PasswordData data = new BackupHelper.PasswordData();
        data.setHash(AesGcmCipher.Companion.hash("right"));
        data.setHint("h");
        fragment.configureFields(false, data);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) fragment.getDialog();

        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(((TextInputLayout) dialog.findViewById(R.id.passwordLayout)).getError());
        assertTrue(submitted.isEmpty());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText("right");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("right/h"), submitted);
        assertEquals(1, result[0]);
        assertNull(fragment.getDialog() != null && fragment.getDialog().isShowing() ? "open" : null);
    }
}
