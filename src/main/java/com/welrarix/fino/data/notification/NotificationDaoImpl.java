/*
 * Implements NotificationDao on a Room database against the `notifications` table. One insertion
 * adapter binds a Notification's three fields into an INSERT OR REPLACE statement. One shared
 * DELETE statement is reused across calls. Each write runs inside its own database transaction,
 * which commits only if setTransactionSuccessful was reached before endTransaction. Reads map each
 * cursor row back into a new Notification, newest first.
 */
package com.welrarix.fino.data.notification;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import java.util.ArrayList;
import java.util.List;

public final class NotificationDaoImpl implements NotificationDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<Notification> insertionAdapter;

    private final SharedSQLiteStatement deleteAllQuery;

    public NotificationDaoImpl(RoomDatabase database) {
        this.database = database;
        // Positions 1 to 3 bound here must match the column order in createQuery.
        this.insertionAdapter = new EntityInsertionAdapter<Notification>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Notification entity) {
                statement.bindLong(1, entity.getNotificationId());
                // The constructor already rejects a null body, so the null branch only guards the
                // binding.
                if (entity.getSmsBody() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSmsBody());
                }
                statement.bindLong(3, entity.getTimestamp());
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a notification built with the default id
                // of 0 is not written with the literal value 0. OR REPLACE overwrites a row that
                // has the same key instead of failing.
                return "INSERT OR REPLACE INTO `notifications`(`id`,`smsBody`,`timestamp`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notifications";
            }
        };
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released in finally, so it
        // is returned for reuse even when execution throws.
        final SupportSQLiteStatement stmt = deleteAllQuery.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllQuery.release(stmt);
        }
    }

    @Override
    public void insert(Notification notification) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(notification);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<Notification> notifications) {
        database.beginTransaction();
        try {
            // The adapter runs the whole list inside this one transaction, so either every row
            // commits or none does.
            insertionAdapter.insert(notifications);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Notification> getAll() {
        // DESC puts the newest timestamp first in the returned list.
        final String _sql = "SELECT * FROM notifications ORDER BY timestamp DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            // Column indexes are resolved once by name, before the loop, and a missing column
            // throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSmsBody = CursorUtil.getColumnIndexOrThrow(_cursor, "smsBody");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // Presized to the row count, so an empty table yields an empty list rather than null.
            final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
            {
                int id;
                String smsBody;
                long timestamp;
                while(_cursor.moveToNext()) {
                    id = _cursor.getInt(_cursorIndexOfId);
                    smsBody = _cursor.getString(_cursorIndexOfSmsBody);
                    timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    // A row with a NULL smsBody would make the Notification constructor throw.
                    _result.add(new Notification(id, smsBody, timestamp));
                }
            }
            return _result;
        } finally {
            // Both steps run whether the mapping succeeds or fails, so the cursor is closed and
            // the pooled query is returned.
            _cursor.close();
            _statement.release();
        }
    }
}
