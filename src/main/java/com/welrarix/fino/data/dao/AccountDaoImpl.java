package com.welrarix.fino.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrarix.fino.data.account.model.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-generated style DAO of the accounts table (id, name, number).
 */
public class AccountDaoImpl implements AccountDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Account> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<Account> updateAdapter;
    private final SharedSQLiteStatement deleteByIdStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public AccountDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Account>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `accounts`(`id`,`name`,`number`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Account value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getNumber());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Account>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `accounts` SET `id` = ?,`name` = ?,`number` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Account value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getNumber());
                }
                statement.bindLong(4, value.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM accounts WHERE id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM accounts";
            }
        };
    }

    @Override
    public long insert(Account account) {
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(account);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Account account) {
        database.beginTransaction();
        try {
            updateAdapter.handle(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(long accountId) {
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        statement.bindLong(1, accountId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    private static List<Account> readAll(Cursor cursor) {
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
        List<Account> accounts = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            accounts.add(new Account(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(numberIndex)));
        }
        return accounts;
    }

    @Override
    public List<Account> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accounts", 0);
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            return readAll(cursor);
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public LiveData<List<Account>> observeAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accounts", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"accounts"}, new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    return readAll(cursor);
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<Account> observeById(long accountId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM accounts WHERE id = ?", 1);
        query.bindLong(1, accountId);
        return database.getInvalidationTracker().createLiveData(new String[]{"accounts"}, new Callable<Account>() {
            @Override
            public Account call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    List<Account> accounts = readAll(cursor);
                    return accounts.isEmpty() ? null : accounts.get(0);
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
