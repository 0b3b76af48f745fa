// Stand-in for the PIN-lock library (security.pin.lock): keeps a per-install salt and turns a PIN into the salted SHA-256 form the app stores.
package security.pin.lock.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class SecureStorage {
    private static final String PREFS = "security.pin.lock.storage";
    private static final String KEY_SALT = "salt";
    private static final SecureStorage INSTANCE = new SecureStorage();

    private Context appContext;

    private SecureStorage() {
    }

    public static SecureStorage getInstance() {
        return INSTANCE;
    }

    /** Returns the stored form of the PIN: the same PIN gives the same value until reset(). */
    public String encryptPin(Context context, String pin) throws AccountException {
        if (pin == null || pin.isEmpty()) {
            throw new AccountException("Empty PIN");
        }
        appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String salt = prefs.getString(KEY_SALT, null);
        if (salt == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString(KEY_SALT, salt).commit();
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((salt + pin).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new AccountException("No SHA-256", e);
        }
    }

    /** Forgets the salt, so every PIN stored before no longer matches. */
    public void reset() throws AccountException {
        if (appContext == null) {
            throw new AccountException("Secure storage is not initialised");
        }
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_SALT).commit();
    }
}
