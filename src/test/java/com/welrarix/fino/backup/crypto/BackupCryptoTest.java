package com.welrarix.fino.backup.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.NoSuchElementException;

import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the backup rests on: AES-GCM with the stored IV and tag length, the key from the password, the stored key. */
@RunWith(RobolectricTestRunner.class)
public class BackupCryptoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encryptedFileComesBackWithTheStoredIvAndTagLength() throws Exception {
        File plain = file("plain", "a database of 1 KB or more ".repeat(100));
        File encrypted = new File(context.getCacheDir(), "enc");
        File decrypted = new File(context.getCacheDir(), "dec");
        SecretKey key = AesGcmCipher.Companion.deriveKey("secret");

        GCMParameterSpec spec = new AesGcmCipher().encrypt(plain, encrypted, key);
        assertEquals(128, spec.getTLen());
        assertEquals(12, spec.getIV().length);
        assertFalse(new String(Files.readAllBytes(encrypted.toPath())).contains("database"));

        // The record keeps the IV as Base64 and the tag length; restore rebuilds the spec from them.
        String storedIv = Base64.encodeToString(spec.getIV(), Base64.DEFAULT);
        new AesGcmCipher().decrypt(encrypted, decrypted,
                AesGcmCipher.Companion.createIvSpec(storedIv, spec.getTLen()), AesGcmCipher.Companion.deriveKey("secret"));
        assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(decrypted.toPath()));

        // Another password's key, or a tampered file, fails the tag check.
        assertThrows(Exception.class, () -> new AesGcmCipher().decrypt(encrypted, decrypted,
                AesGcmCipher.Companion.createIvSpec(storedIv, 128), AesGcmCipher.Companion.deriveKey("other")));
        byte[] bytes = Files.readAllBytes(encrypted.toPath());
        bytes[5] ^= 1;
        Files.write(encrypted.toPath(), bytes);
        assertThrows(Exception.class, () -> new AesGcmCipher().decrypt(encrypted, decrypted,
                AesGcmCipher.Companion.createIvSpec(storedIv, 128), key));
    }

    @Test
    public void keyIsDerivedFromThePasswordAlone() {
        byte[] key = AesGcmCipher.Companion.deriveKey("secret").getEncoded();
        assertEquals(16, key.length);
        assertEquals("AES", AesGcmCipher.Companion.deriveKey("secret").getAlgorithm());
        assertArrayEquals(key, AesGcmCipher.Companion.deriveKey("secret").getEncoded());
        assertNotEquals(Base64.encodeToString(key, 0),
                Base64.encodeToString(AesGcmCipher.Companion.deriveKey("secreT").getEncoded(), 0));
    }

    @Test
    public void passwordHashVerifiesOnlyTheSamePassword() {
        String hash = AesGcmCipher.Companion.hash("secret");
        assertTrue(AesGcmCipher.Companion.verify("secret", hash));
        assertFalse(AesGcmCipher.Companion.verify("Secret", hash));
        assertFalse(AesGcmCipher.Companion.verify("secret", null));
    }

    @Test
    public void keystoreKeepsTheKeyAndHasNoneBeforeItIsStored() {
        KeyStoreHelper helper = new KeyStoreHelper(context);
        assertThrows(NoSuchElementException.class, helper::getKey);
        SecretKey key = AesGcmCipher.Companion.deriveKey("secret");
        helper.storeKey(key);
        assertArrayEquals(key.getEncoded(), new KeyStoreHelper(context).getKey().getEncoded());
    }

    private File file(String name, String text) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }
}
