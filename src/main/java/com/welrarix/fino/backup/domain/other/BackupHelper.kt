/*
 * Backs up and restores the app's Room database file through Firebase. A backup reads the user's
 * node once, uploads the file (AES-GCM encrypted into the cache folder when a key is given) to
 * Storage as <uid>/<timestamp>, then records a Backup entry with its download URL and cipher
 * parameters and drops the oldest entry. A restore downloads a recorded file to the cache,
 * decrypts it when a key is given, copies it beside the live database and swaps it in on the main
 * thread. Progress, results and the loaded list reach the caller through BackupListener, and
 * backupDatabase also reports a Boolean callback.
 */
package com.welrarix.fino.backup.domain.other

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import androidx.annotation.Keep
import com.welrarix.fino.backup.migration.repository.FinoDatabaseBackup
import com.welrarix.fino.backup.crypto.AesGcmCipher
import com.welrarix.fino.data.FinoDatabase
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.crypto.SecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BackupHelper(
    private val context: Context,
    private val userUid: String,
    private val listener: BackupListener? = null
) {
    /**
     * Node whose value maps onto UserBackups, so its children are backups and passwordData.
     */
    private val userRef = FirebaseDatabase.getInstance().reference.child("backup").child(userUid)
    /**
     * Replaced by setPassword and by every change the live listener sees; null when the node has
     * no data.
     */
    var passwordData: PasswordData? = null
    private val valueListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // Firebase fills UserBackups through its no-argument constructor and setters, which is
            // why the model classes have defaults for every property.
            val userBackups = dataSnapshot.getValue(UserBackups::class.java)
            passwordData = userBackups?.passwordData
            listener?.onBackupsLoaded(userBackups)
        }

        override fun onCancelled(databaseError: DatabaseError) {

        }
    }

    //    Store the password hash and hint
    fun setPassword(password: String, hint: String) {
        passwordData = PasswordData().apply {
            // Only the hash is stored, not the password; the hint is stored as given.
            hash = AesGcmCipher.Companion.hash(password)
            this.hint = hint
        }
        // Writing the whole object replaces both hash and hint under passwordData.
        userRef.child("passwordData").setValue(passwordData)
    }

    //    Encrypt and upload the main database
    fun backupEncrypted(secretKey: SecretKey) {
        // The open instance is closed before its file is read, so the copy is not taken while the
        // database is open.
        FinoDatabase.closeInstance()
        val dbFile = context.getDatabasePath("room_db").absoluteFile
        // This timestamp names the Storage object and is saved in the entry, which is how pruning
        // later finds the file to delete.
        val timestamp = System.currentTimeMillis()
        launchBackup(timestamp, dbFile, secretKey, null)
    }

    //    Upload the backup database without encryption
    fun backupDatabase(timestamp: Long, callback: (Boolean) -> Unit) {
        // Here the caller chooses the timestamp, and no key is passed, so the file is uploaded
        // unencrypted.
        FinoDatabaseBackup.closeInstance()
        val dbFile = context.getDatabasePath("room_db_backup").absoluteFile
        launchBackup(timestamp, dbFile, null, callback)
    }

    /**
     * Only moves to an IO coroutine and registers a one-shot read of the user node; encryption and
     * upload start when that read returns.
     */
    private fun launchBackup(
        timestamp: Long,
        dbFile: File,
        secretKey: SecretKey?,
        callback: ((Boolean) -> Unit)?
    ): Job = GlobalScope.launch(Dispatchers.IO) {
        val doBackupDatabaseListener = DoBackupDatabaseListener(
            timestamp, secretKey, dbFile, callback
        )
        userRef.addListenerForSingleValueEvent(doBackupDatabaseListener)
    }

    /**
     * Holds one backup's inputs until the snapshot arrives; a null secretKey means the file is
     * uploaded as is, a null callback means only the listener is told.
     */
    private inner class DoBackupDatabaseListener(
        private val timestamp: Long,
        private val secretKey: SecretKey?,
        private val dbFile: File,
        private val callback: ((Boolean) -> Unit)?
    ) : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            GlobalScope.launch(Dispatchers.IO) {
            // A missing node yields an empty UserBackups, so the first backup starts from an empty
            // map.
            val userBackups = dataSnapshot.getValue(UserBackups::class.java) ?: UserBackups()
            val backupRef = FirebaseStorage.getInstance().getReferenceFromUrl(getBucketUrl())
            val globalUserFolder = backupRef.child(userUid)
            try {
                val fileRef = globalUserFolder.child(timestamp.toString())
                val cipher = AesGcmCipher()
                // With a key, dbFile is encrypted into a cache file and that file is uploaded;
                // without one, dbFile itself is uploaded.
                val realFile = secretKey?.let { File(context.cacheDir, "encrypted_backup") } ?: dbFile
                // Holds the IV and tag length returned by encrypt; null exactly when no key was
                // given, and that null later marks the entry as unencrypted.
                val parameterSpec = secretKey?.let {
                    cipher.encrypt(
                        dbFile, realFile, it
                    )
                }
                val uploadTask = fileRef.putFile(Uri.fromFile(realFile))
                // The download URL is fetched only after the upload succeeds, so an entry is
                // written only for a finished file.
                uploadTask.addOnSuccessListener(OnSuccessListener<UploadTask.TaskSnapshot> {
                    fileRef.downloadUrl
                        .addOnSuccessListener(OnSuccessListener<Uri> { downloadUrl ->
                            userBackups?.let {
                                // push() creates a unique, time-ordered child key, so new entries
                                // do not overwrite existing ones.
                                val key = userRef.child("backups").push().key!!
                                val backup = Backup().apply {
                                    this.timestamp = this@DoBackupDatabaseListener.timestamp
                                    url = downloadUrl.toString()
                                    // An encrypted upload stores the cipher version, tag length
                                    // and Base64 IV; an unencrypted one stores version 0 and
                                    // leaves iv and tagLen null.
                                    encryptionVersion = if (parameterSpec != null) cipher.getVersion() else 0
                                    if (parameterSpec != null) {
                                        tagLen = parameterSpec.tLen
                                        iv = Base64.encodeToString(parameterSpec.iv, Base64.DEFAULT)
                                    }
                                }
                                // The local map from the snapshot is updated so the count check
                                // below includes the new entry; the map itself is never written
                                // back whole.
                                it.backups[key] = backup
                                // This writes only the new backup entry, leaving the rest of the
                                // user node as it is.
                                userRef.child("backups").child(key).setValue(backup)
                                onBackupFinished(true)
                                // Keep at most 5 backups by dropping the oldest one
                                if (it.backups.size > 5) {
                                    // Example: with timestamps 100 to 500 stored and 600 just
                                    // added, size is 6, so the entry for 100 is removed from the
                                    // map, its database child is set to null, and Storage object
                                    // 100 is deleted.
                                    val oldestEntry =
                                        it.backups.minBy { entry -> entry.value.timestamp }
                                    if (oldestEntry != null) {
                                        it.backups.remove(oldestEntry.key)
                                        userRef.child("backups").child(oldestEntry.key).setValue(null)
                                        globalUserFolder.child(oldestEntry.value.timestamp.toString())
                                            .delete()
                                    }
                                }
                            }
                            // Success is reported once the entry write has been issued, without
                            // waiting for it to complete.
                            listener?.onBackupSaved(timestamp)
                            callback?.let { call -> call(true) }
                        })
                        .addOnFailureListener(OnFailureListener {
                            Log.e("BackupHelper", "doBackup: ")
                            listener?.onError()
                            callback?.let { call -> call(false) }
                        })
                })
                // A failed upload records no entry and reports false to both callback and
                // listener.
                uploadTask.addOnFailureListener(OnFailureListener {
                    Log.e("BackupHelper", "doBackup: ${it.message}")
                    callback?.let { call -> call(false) }
                    listener?.onError()
                })
                uploadTask.addOnProgressListener(OnProgressListener<UploadTask.TaskSnapshot> {
                    // Bytes sent are reported against the length of the source database file, both
                    // converted to Int.
                    val current = it.bytesTransferred.toInt()
                    listener?.onProgress(current, dbFile.length().toInt())
                })
            } catch (e: Exception) {
                // Catches failures thrown while encrypting or starting the upload; because this
                // runs on an IO thread, the listener and callback are posted to the main looper.
                Log.e("BackupHelper", "doBackup: ${e.message}")
                Handler(Looper.getMainLooper()).post {
                    listener?.onError()
                    callback?.let { call -> call(false) }
                }
                Crashlytics.logException(e)
            }
            }
        }

        /**
         * The read of the user node failed, so no upload is attempted and failure is reported at
         * once.
         */
        override fun onCancelled(databaseError: DatabaseError) {
            Log.e("BackupHelper", "onCancelled: ")
            listener?.onError()
            callback?.let { call -> call(false) }
        }
    }

    fun onBackupFinished(success: Boolean) {

    }

    //    restore backup from given link
    fun restoreBackup(backup: Backup, secretKey: SecretKey?) {
        // The download always lands in room_db_temp; with a key the plaintext goes to a second
        // file, otherwise decryptedFile is the download itself, so the copy below reads the right
        // file either way.
        val dbFile = File(context.cacheDir, "room_db_temp")
        val decryptedFile = secretKey?.let { File(context.cacheDir, "db_dec_temp") } ?: dbFile
        // The reference is built from the download URL saved in the entry when it was uploaded.
        val fileTask = FirebaseStorage.getInstance().getReferenceFromUrl(backup.url).getFile(dbFile)
        fileTask.addOnSuccessListener(OnSuccessListener<FileDownloadTask.TaskSnapshot> {
            // Decryption and copying are moved to an IO coroutine instead of running in the task's
            // success listener.
            GlobalScope.launch(Dispatchers.IO) { restoreData(backup, secretKey, dbFile, decryptedFile) }
        })
        fileTask.addOnProgressListener(OnProgressListener<FileDownloadTask.TaskSnapshot> {
            val total = it.totalByteCount.toInt()
            val current = it.bytesTransferred.toInt()
            listener?.onProgress(current, total)
        })
        // A failed download only calls onError; nothing on disk has been replaced yet.
        fileTask.addOnFailureListener(OnFailureListener {
            Log.e("BackupHelper", "restoreData: ")
            listener?.onError()
        })
    }

    private fun restoreData(
        backup: Backup,
        secretKey: SecretKey?,
        dbFile: File,
        decryptedFile: File
    ) {
        try {
            if (secretKey != null) {
                val cipher = AesGcmCipher()
                // iv and tagLen are set only on entries uploaded with a key, so a key must not be
                // passed for an unencrypted backup.
                val parameterSpec =
                    AesGcmCipher.Companion.createIvSpec(backup.iv!!, backup.tagLen!!)
                cipher.decrypt(dbFile, decryptedFile, parameterSpec, secretKey)
            }
            val databaseFile = context.getDatabasePath("room_db")
            // The copy is made here, off the main thread, beside the database; the open database
            // is swapped for it only on the main thread below.
            val restoredFile = File(databaseFile.parentFile, "room_db_restore")
            FileInputStream(decryptedFile).use { fis ->
                FileOutputStream(restoredFile).use { fos -> fis.copyTo(fos, 1024) }
            }
            Handler(Looper.getMainLooper()).post {
                // Close and delete before the swap. deleteDatabase also removes the journal and WAL
                // files, so none of them are applied to the restored file.
                FinoDatabase.closeInstance()
                context.deleteDatabase("room_db")
                // restoredFile sits in the same folder, so renameTo moves it into place as
                // room_db; success is reported through onBackupRemoved with the backup's
                // timestamp.
                if (restoredFile.renameTo(databaseFile)) listener?.onBackupRemoved(backup.timestamp)
                else listener?.onError()
            }
        } catch (e: Exception) {
            // Failures in decryption or copying land here before the swap is posted, so the live
            // database is left as it was.
            Log.e("BackupHelper", "restoreData: ", e)
            Handler(Looper.getMainLooper()).post { listener?.onError() }
            Crashlytics.log("BackupHelper crashed = ${e.message}")
        }
    }

    /**
     * Attaches valueListener to the same node as userRef, so onBackupsLoaded fires with the
     * current value and again on each change until stopListening.
     */
    fun startListening() {
        FirebaseDatabase.getInstance()
            .reference.child("backup").child(userUid)
            .addValueEventListener(valueListener)
    }

    /**
     * Detaches the same valueListener instance, so it must be called on the helper that started
     * listening.
     */
    fun stopListening() {
        FirebaseDatabase.getInstance()
            .reference.child("backup").child(userUid)
            .removeEventListener(valueListener)
    }

    companion object {
        /**
         * The when subject is a constant string, so the bucket is fixed when the companion is
         * initialised.
         */
        private val storageBucket =
            when ("prod") {
                "prod" -> "gs://storage-prod.example"
                else -> "gs://storage-beta.example"
            }

        fun getBucketUrl() = storageBucket
    }

    @Keep
    data class UserBackups(
        var backups: MutableMap<String, Backup> = mutableMapOf(),
        var passwordData: PasswordData? = null
    )

    @Keep
    class Backup {
        var timestamp: Long = 0
        var url: String = ""

        //        Encryption parameters
        var encryptionVersion: Int = 0
        var iv: String? = null
        var tagLen: Int? = null

        override fun toString() = "Backup(timestamp=$timestamp, url=$url)"
    }

    @Keep
    class PasswordData {
        var hash: String? = null
        var hint: String? = null

        override fun toString(): String = "PasswordData(hash=$hash, hint=$hint)"
    }

    /**
     * onBackupRemoved is called after a successful restore, and onError covers every failure path,
     * including read, upload, download, decrypt and swap.
     */
    interface BackupListener {
        fun onProgress(current: Int, total: Int)
        fun onBackupSaved(timestamp: Long)
        fun onBackupsLoaded(userBackups: UserBackups?)
        fun onBackupRemoved(timestamp: Long)
        fun onError()
    }
}
