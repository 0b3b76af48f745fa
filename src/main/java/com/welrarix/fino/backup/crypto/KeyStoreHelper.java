package com.welrarix.fino.backup.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.NoSuchElementException;

import javax.crypto.SecretKey;

public final class KeyStoreHelper {
    private final String alias;
    private final Context context;
    private final String fileName;
    private final char[] password;

    @TargetApi(23)
    private final KeyStore.ProtectionParameter createProtection() {
        KeyProtection protection = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .build();
        Intrinsics.checkExpressionValueIsNotNull(protection, "KeyProtection.Builder(Ke\u2026\n                .build()");
        return protection;
    }

    private final KeyStore.ProtectionParameter createPasswordProtection() {
        return new KeyStore.PasswordProtection(null);
    }

    private final KeyStore loadKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore;
        String message;
        if (Build.VERSION.SDK_INT >= 23) {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            message = "KeyStore.getInstance(\"An\u2026re\").apply { load(null) }";
        } else {
            File keystoreFile = new File(this.context.getFilesDir(), this.fileName);
            if (keystoreFile.exists()) {
                keyStore = KeyStore.getInstance("BouncyCastle");
                FileInputStream input = new FileInputStream(keystoreFile);
                try {
                    keyStore.load(input, this.password);
                } finally {
                    input.close();
                }
            } else {
                keyStore = KeyStore.getInstance("BouncyCastle");
                keyStore.load(null);
            }
            message = "if (keystoreFile.exists(\u2026oad(null) }\n            }";
        }
        Intrinsics.checkExpressionValueIsNotNull(keyStore, message);
        return keyStore;
    }

    public final SecretKey getKey() {
        try {
            KeyStore.Entry entry = loadKeyStore().getEntry(this.alias, Build.VERSION.SDK_INT >= 23 ? null : createPasswordProtection());
            if (!(entry instanceof KeyStore.SecretKeyEntry)) {
                entry = null;
            }
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) entry;
            SecretKey secretKey = secretKeyEntry != null ? secretKeyEntry.getSecretKey() : null;
            if (secretKey == null) {
                throw new NoSuchElementException();
            }
            return secretKey;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void storeKey(SecretKey key) {
        try {
            Intrinsics.checkParameterIsNotNull(key, "key");
            KeyStore keyStore = loadKeyStore();
            if (Build.VERSION.SDK_INT >= 23) {
                keyStore.setEntry(this.alias, new KeyStore.SecretKeyEntry(key), createProtection());
                return;
            }
            keyStore.setEntry(this.alias, new KeyStore.SecretKeyEntry(key), createPasswordProtection());
            FileOutputStream output = this.context.openFileOutput(this.fileName, 0);
            try {
                keyStore.store(output, this.password);
            } finally {
                output.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public KeyStoreHelper(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.alias = "BACKUP_KEY";
        this.fileName = "keystore.bcks";
        char[] charArray = "android".toCharArray();
        Intrinsics.checkExpressionValueIsNotNull(charArray, "(this as java.lang.String).toCharArray()");
        this.password = charArray;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
