/*
 * Declares the data operations on stored transactions: sums of amounts over a date window, single
 * lookups by id, key or text, filtered and ranged list queries, inserts, bulk update and delete,
 * and LiveData queries for callers that observe results. Single-row lookups return one
 * Transaction, and list queries return List or LiveData of List.
 */
package com.welrarix.fino.data.transaction;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface TransactionDao {

    /**
     * The total comes back as a plain double rather than Money, and the currency is passed as a
     * String.
     */
    double sumAmount(long dateFrom, long dateTo, long envelopeId, String currency);

    double sumAmountByType(long envelopeId, String type, long dateFrom, long dateTo, String currency);

    LiveData<List<Transaction>> findLiveByAccount(long envelopeId, String type);

    Transaction findById(long id);

    Transaction findByKey(long accountId, long categoryId, long envelopeId, long date);

    Transaction findByText(String body);

    Transaction findFirst(List<Long> envelopeIds, List<Long> accountIds);

    List<Transaction> findRange(long rangeStart, long rangeEnd);

    List<Transaction> findFiltered(long accountId, long envelopeId, long dateFrom, long dateTo, String trend);

    List<Transaction> findByAccountsAndCategories(long accountId, List<Long> categoryIds, List<Long> presetDates, long timeRange, long bank);

    List<Transaction> findFilteredByAccounts(long accountId, List<Long> categoryIds, List<Long> presetDates, long timeRange, long bank, String trend);

    List<Transaction> findByTextInRange(String body, long queryDate, long messageDate);

    /**
     * Takes a list of Transaction objects, despite the parameter name, and returns a list of Long
     * values.
     */
    List<Long> extractIds(List<Transaction> transactionIds);

    List<Transaction> findByIdsInRange(List<Long> transactionIds, List<Long> accountIds, long queryDate, long messageDate);

    List<Transaction> findByIdsInRangeFiltered(List<Long> transactionIds, List<Long> accountIds, long queryDate, long messageDate, String transactionType);

    void deleteAll();

    void insert(Transaction transaction);

    /**
     * Takes the same input as insert but returns a long, where insert returns nothing.
     */
    long insertReturningId(Transaction transaction);

    List<Transaction> getAll();

    List<Transaction> findByAccount(long accountId);

    List<Transaction> findByRange(long accountId, long minTimestampForEmptyInterval, long maxTimestampForEmptyInterval, long rangeStart);

    List<String> findDistinctValues(String categoryId);

    void updateAll(List<Transaction> transactions);

    int countByText(String body);

    /**
     * Unlike the List-returning methods, the LiveData ones hand back a holder whose value the
     * caller observes rather than reads at once.
     */
    LiveData<List<Transaction>> getAllLive();

    LiveData<List<Transaction>> observeByCategory(long categoryId);

    List<Transaction> findByCategoryRange(long categoryId, long minTimestampForEmptyInterval, long maxTimestampForEmptyInterval, long rangeStart);

    List<Transaction> findByCardNumbers(List<String> cardNumber);

    List<String> getDistinctCardNumbers();

    List<Transaction> getVisible();

    LiveData<List<Transaction>> observeAll();

    List<Transaction> getRecent();

    LiveData<List<Transaction>> observeRecent();

}
