package com.welrarix.fino.data.dao;

import androidx.room.RoomDatabase;

/**
 * The accounts DAO as FinoDatabase_Impl wires it; the same SQL as AccountDaoImpl.
 */
public final class AccountDaoBackupImpl extends AccountDaoImpl {
    public AccountDaoBackupImpl(RoomDatabase database) {
        super(database);
    }
}
