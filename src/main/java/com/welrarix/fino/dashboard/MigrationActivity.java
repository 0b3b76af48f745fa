/*
 * Runs the pending database migration on a screen that cannot be left, then returns to the
 * dashboard. onCreate builds a Realm configuration and hands it to DbMigration together with a
 * callback. The callback clears the migration flag in PreferenceStore only on success, so after a
 * failure MainActivity sends the user here again on its next start. Either way the callback
 * launches MainActivity and finishes this screen.
 */
package com.welrarix.fino.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welrarix.fino.R;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.migration.DbMigration;
import com.welrarix.fino.data.migration2.AppMigration;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import io.realm.RealmConfiguration;

public final class MigrationActivity extends AppCompatActivity {
    public static final Companion COMPANION = new Companion();

    /**
     * Left empty so that back cannot leave while the migration runs.
     */
    public void onBackPressed() {
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_migration);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("default0");
        // The schema version and AppMigration go together; the configuration is passed to
        // DbMigration rather than opened here.
        builder.schemaVersion((long) 32);
        builder.migration(new AppMigration());
        RealmConfiguration realmConfiguration = builder.build();
        DbMigration migration = new DbMigration(this);
        // Kotlin function object of arity 1, as set by super(1), that DbMigration calls with the
        // outcome.
        class ProceedCallback extends Lambda implements Function1 {

             ProceedCallback() {
                super(1);
            }


            public final void onMigrated(boolean success) {
                if (success) {
                    PreferenceStore.Companion.get(MigrationActivity.this).setIdMigrationNecessary(false);
                } else {
                    // On failure, the signed-in Firebase user id is logged to Crashlytics, or null
                    // when no one is signed in.
                    StringBuilder builder = new StringBuilder();
                    builder.append("Migration failed. User UUID = ");
                    FirebaseAuth instance = FirebaseAuth.getInstance();
                    FirebaseUser user = instance.getCurrentUser();
                    builder.append(user != null ? user.getUid() : null);
                    Crashlytics.log(builder.toString());
                }
                MainActivity.COMPANION.launch(MigrationActivity.this);
            }

            @Override
            public Object invoke(Object obj) {
                onMigrated(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }
        }


        migration.proceedMigration(realmConfiguration,  new ProceedCallback());

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Finishing the caller keeps the dashboard off the back stack while the migration runs.
         */
        public final void launch(Activity activity) {
            activity.startActivity(new Intent(activity, MigrationActivity.class));
            activity.finish();
        }
    }
}
