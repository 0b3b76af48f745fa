/*
 * Handles the result of loading a user's cloud backup. When a timestamp arrives, it goes to
 * BackupHelper.backupDatabase, and the cloud backup is deleted if that reports success. The
 * helper's listening is restarted in every case.
 */
package com.welrarix.fino.backup;

import android.util.Log;

import com.welrarix.fino.backup.cloud.CloudBackupManager;
import com.welrarix.fino.backup.domain.other.BackupHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class BackupCallback
extends Lambda<Unit>
implements Function2<Boolean, Long, Unit> {
    final BackupHelper helper;
    final CloudBackupManager cloudBackupManager;

    BackupCallback(BackupHelper backupHelper, CloudBackupManager cloudBackupManager) {
        super(2);
        this.helper = backupHelper;
        this.cloudBackupManager = cloudBackupManager;
    }

    @Override
    public Unit invoke(Boolean success, Long timestamp) {
        this.onResult(success.booleanValue(), timestamp);
        return Unit.INSTANCE;
    }

    /**
     * A null timestamp skips the database step and only restarts listening, and the success flag
     * is only logged. With a timestamp, listening restarts once backupDatabase reports, whether or
     * not it succeeded.
     */
    public final void onResult(boolean success, final Long timestamp) {
        if (timestamp != null) {
            this.helper.backupDatabase(timestamp.longValue(), new Function1<Boolean, Unit>(){

                public final void onDone(boolean done) {
                    if (done) {
                        BackupCallback.this.cloudBackupManager.deleteBackup();
                    }
                    BackupCallback.this.helper.startListening();
                }

                @Override
                public Unit invoke(Boolean done) {
                    this.onDone(done.booleanValue());
                    return Unit.INSTANCE;
                }
            });
        } else {
            this.helper.startListening();
        }
        Log.w("BackupActivity", "onCreate: is successful = " + success);
    }

}
