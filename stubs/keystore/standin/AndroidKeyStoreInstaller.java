// Stand-in for the device's Android Keystore: installs AndroidKeyStoreProvider when the app starts,
// on a host that has no "AndroidKeyStore" of its own (a device's own keystore is left alone).
package keystore.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.security.Provider;
import java.security.Security;

public class AndroidKeyStoreInstaller extends ContentProvider {
    @Override
    public boolean onCreate() {
        Provider existing = Security.getProvider(AndroidKeyStoreProvider.NAME);
        if (existing != null && !existing.getClass().getName().equals(AndroidKeyStoreProvider.class.getName())) {
            return false;
        }
        if (existing != null) Security.removeProvider(AndroidKeyStoreProvider.NAME);
        File file = new File(getContext().getDir("android_keystore", Context.MODE_PRIVATE), "keys.properties");
        Security.addProvider(new AndroidKeyStoreProvider(file));
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
