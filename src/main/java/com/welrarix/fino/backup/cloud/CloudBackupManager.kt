package com.welrarix.fino.backup.cloud

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.welrarix.fino.backup.domain.other.BackupHelper
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.io.File

/**
 * The user's cloud backup in the old (Realm) format: the Realm file "default0" kept in storage at
 * <bucket>/{userId}/default0. restoreBackup brings it into the room_db_backup database through
 * DbMigrationBackup and reports the time of that backup, so the caller can upload it in the new
 * format and then delete the old one.
 */
class CloudBackupManager(private val userId: String, private val context: Context) {

    private fun legacyReference(): StorageReference =
        FirebaseStorage.getInstance().getReferenceFromUrl(BackupHelper.getBucketUrl())
            .child(userId).child(REALM_NAME)

    /**
     * The callback gets (true, null) when there is no old backup, (true, time) once it is in
     * room_db_backup, and (false, null) when fetching or migrating it failed. It runs on the main
     * thread.
     */
    fun restoreBackup(callback: (Boolean, Long?) -> Unit) {
        val reference = legacyReference()
        reference.metadata
            .addOnSuccessListener { metadata ->
                // Realm keeps its files in the app's files folder, where DbMigrationBackup opens
                // "default0".
                reference.getFile(File(context.filesDir, REALM_NAME))
                    .addOnSuccessListener {
                        DbMigrationBackup(context).proceedMigration { success ->
                            Handler(Looper.getMainLooper()).post {
                                callback(success, if (success) metadata.updatedTimeMillis else null)
                            }
                        }
                    }
                    .addOnFailureListener { callback(false, null) }
            }
            .addOnFailureListener { callback(true, null) }
    }

    fun deleteBackup() {
        legacyReference().delete()
    }

    companion object {
        private const val REALM_NAME = "default0"
    }
}
