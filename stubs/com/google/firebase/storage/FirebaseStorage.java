// Stand-in for Firebase Storage: objects are files under the app's own storage
// (files/firebase-storage/<bucket>/<path>); a download URL is the file's own URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        File root = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage");
        if (instance == null || !instance.root.equals(root)) {
            instance = new FirebaseStorage(root);
        }
        return instance;
    }

    /** Takes a gs://bucket/path address or a download URL that this storage handed out. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        if ("gs".equals(uri.getScheme())) {
            String path = uri.getPath();
            return new StorageReference(this, uri.getAuthority(), path == null ? "" : path.replaceAll("^/+", ""));
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            String rootPath = root.getAbsolutePath() + "/";
            String path = new File(uri.getPath()).getAbsolutePath();
            if (path.startsWith(rootPath)) {
                String relative = path.substring(rootPath.length());
                int slash = relative.indexOf('/');
                if (slash > 0) return new StorageReference(this, relative.substring(0, slash), relative.substring(slash + 1));
            }
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed: " + fullUrl);
    }
}
