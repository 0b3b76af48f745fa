package com.welrarix.fino.backup.crypto;

import android.os.Build;
import android.util.Base64;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmCipher {

    public static final PasswordHelper Companion = new PasswordHelper(null);

    private static final byte[] salt = {0, 0, 0, 0, 0, 0, 0, 0};


    private static int tagLength = 128;

    private static int ivLength = 12;

    private final int version;

    private final GCMParameterSpec encryptFile(File inputFile, File outputFile, SecretKey secretKey) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher aesCipher = createCipher();
        GCMParameterSpec params;
        if (Build.VERSION.SDK_INT < 23) {
            params = new GCMParameterSpec(tagLength, SecureRandom.getSeed(ivLength));
            aesCipher.init(1, secretKey, params);
        } else {
            aesCipher.init(1, secretKey);
            AlgorithmParameterSpec algorithmParameterSpec = aesCipher.getParameters().getParameterSpec(GCMParameterSpec.class);
            Intrinsics.checkExpressionValueIsNotNull(algorithmParameterSpec, "params.getParameterSpec(\u2026arameterSpec::class.java)");
            params = (GCMParameterSpec) algorithmParameterSpec;
        }

        aesCipher.updateAAD(packParams(params));

        try (FileInputStream inputStream = new FileInputStream(inputFile);
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {

        byte[] inputBuffer = new byte[1024];
        while (true) {
            int l = inputStream.read(inputBuffer);
            if (l < 0) {
                break;
            }

            byte[] buf = aesCipher.update(inputBuffer, 0, l);
            if (buf != null) {
                outputStream.write(buf);
            }
        }

        byte[] buf = aesCipher.doFinal();
        outputStream.write(buf);

        }
        return params;
    }

    private final void decryptFile(File inputFile, File outputFile, GCMParameterSpec gcmParams, SecretKey secretKey) {
        try {
            Cipher aesCipher = createCipher();
            aesCipher.init(2, secretKey, gcmParams);
            aesCipher.updateAAD(packParams(gcmParams));

            try (FileInputStream inputStream = new FileInputStream(inputFile);
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {

            byte[] inputBuffer = new byte[1024];
            while (true) {
                int l = inputStream.read(inputBuffer);
                if (l < 0) {
                    break;
                }

                byte[] buf = aesCipher.update(inputBuffer, 0, l);
                if (buf != null) {
                    outputStream.write(buf);
                }
            }

            byte[] buf = aesCipher.doFinal();
            outputStream.write(buf);

            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final byte[] packParams(GCMParameterSpec params) {
        byte[] data = new byte[params.getIV().length + 1];
        int i = 0;

        int RANGE = params.getIV().length;
        while (true) {
            if (i < RANGE) {
                data[i] = params.getIV()[i];
            } else {
                data[i] = (byte) params.getTLen();
                return data;
            }
            i++;
        }
    }

    private final Cipher createCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        Intrinsics.checkExpressionValueIsNotNull(cipher, "Cipher.getInstance(\"AES/GCM/NoPadding\")");
        return cipher;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void decrypt(File inputFile, File outputFile, GCMParameterSpec gcmParams, SecretKey secretKey) {
        Intrinsics.checkParameterIsNotNull(inputFile, "inputFile");
        Intrinsics.checkParameterIsNotNull(outputFile, "outputFile");
        Intrinsics.checkParameterIsNotNull(gcmParams, "gcmParams");
        Intrinsics.checkParameterIsNotNull(secretKey, "secretKey");
        if (this.version == 1) {
            decryptFile(inputFile, outputFile, gcmParams, secretKey);
            return;
        }
        throw new UnsupportedOperationException("Decryption version " + this.version + " is not implemented.");
    }

    public final GCMParameterSpec encrypt(File inputFile, File outputFile, SecretKey secretKey) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkParameterIsNotNull(inputFile, "inputFile");
        Intrinsics.checkParameterIsNotNull(outputFile, "outputFile");
        Intrinsics.checkParameterIsNotNull(secretKey, "secretKey");
        if (this.version == 1) {
            return encryptFile(inputFile, outputFile, secretKey);
        }
        throw new UnsupportedOperationException("Encryption version " + this.version + " is not implemented.");
    }

    public AesGcmCipher(int version) {
        this.version = version;
    }

    public AesGcmCipher() {
        this(1);
    }


    public AesGcmCipher(int version, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 1 : version);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static final class PasswordHelper {


        public final GCMParameterSpec createIvSpec(String iv, int tagLength) {
            Intrinsics.checkParameterIsNotNull(iv, "iv");
            byte[] bytes = Base64.decode(iv, 0);
            return new GCMParameterSpec(tagLength, bytes);
        }

        public final SecretKey deriveKey(String password) {
            try {
                Intrinsics.checkParameterIsNotNull(password, "password");
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                char[] charArray = password.toCharArray();
                Intrinsics.checkExpressionValueIsNotNull(charArray, "(this as java.lang.String).toCharArray()");
                byte[] salt = AesGcmCipher.getSalt();
                SecretKey generateSecret = factory.generateSecret(new PBEKeySpec(charArray, salt, 32767, 128));
                Intrinsics.checkExpressionValueIsNotNull(generateSecret, "secretTmp");
                byte[] encoded = generateSecret.getEncoded();
                return new SecretKeySpec(encoded, "AES");
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public final String hash(String password) {
            try {
                Intrinsics.checkParameterIsNotNull(password, "password");
                MessageDigest hashFun = MessageDigest.getInstance("SHA-256");
                byte[] bytes = password.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
                hashFun.update(bytes);
                String encodeToString = Base64.encodeToString(hashFun.digest(), 0);
                Intrinsics.checkExpressionValueIsNotNull(encodeToString, "Base64.encodeToString(md.digest(), Base64.DEFAULT)");
                return encodeToString;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public final boolean verify(String password, String expectedHash) {
            Intrinsics.checkParameterIsNotNull(password, "password");
            return Intrinsics.areEqual(expectedHash, hash(password));
        }

        private PasswordHelper() {
        }

        public PasswordHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final byte[] getSalt() {
        return salt;
    }

}
