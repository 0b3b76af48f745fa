/*
 * Supplies one shared migration from schema version 1 to 2, reached through a static getter.
 */
package com.welrarix.fino.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrations {
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // DEFAULT 0 fills the existing rows, since SQLite cannot add a NOT NULL column without
            // a default.
            database.execSQL("ALTER TABLE transactions ADD COLUMN isAddedToCategoryManually INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration getMigration1To2() {
        return migration1To2;
    }
}
