package com.welrarix.fino.data.dao;

import androidx.lifecycle.LiveData;

import com.welrarix.fino.data.account.model.Account;

import java.util.List;

/**
 * Room DAO of the accounts table; AccountDaoBackupImpl (main database) and AccountDaoImpl (backup
 * database) implement it.
 */
public interface AccountDao {
    long insert(Account account);

    void update(Account account);

    void deleteById(long accountId);

    void deleteAll();

    List<Account> getAll();

    LiveData<List<Account>> observeAll();

    LiveData<Account> observeById(long accountId);
}
