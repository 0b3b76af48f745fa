// Stand-in for Firebase core: holds the application context that the Auth, Database and Storage stand-ins keep their data under.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    /**
     * A host that does not start the manifest's providers (Robolectric) gets the app of the
     * process, and a new one when the host starts a new app in the same process.
     */
    public static synchronized FirebaseApp getInstance() {
        Context application = null;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            application = null;
        }
        if (application != null && (instance == null || instance.context != application)) {
            instance = new FirebaseApp(application);
        }
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
