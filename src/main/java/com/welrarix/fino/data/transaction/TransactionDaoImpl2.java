/*
 * Stores and reads Transaction rows in the SQLite table transactions through a Room RoomDatabase,
 * implementing TransactionDao by binding every statement argument and mapping every cursor row by
 * hand. Writes go through an INSERT OR REPLACE adapter, an UPDATE OR REPLACE adapter keyed on id,
 * or a shared DELETE statement, and each write runs inside a database transaction that commits
 * only after setTransactionSuccessful. Reads acquire a pooled RoomSQLiteQuery, bind arguments by
 * 1-based position, and rebuild each Transaction by passing the type, trend, bank and currency
 * columns through the four converter fields and regrouping the sum, balance and location columns
 * into Money and Address2 objects. Queries that take lists build their SQL text at call time with
 * one placeholder per element. The LiveData queries hand their execution to Room's invalidation
 * tracker and keep their bound statement until the observing Callable is finalized.
 */
package com.welrarix.fino.data.transaction;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.converter.BankConverter;
import com.welrarix.fino.data.converter.CurrencyConverter;
import com.welrarix.fino.data.converter.TransactionTypeConverter;
import com.welrarix.fino.data.converter.TrendConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and assigned during construction, so afterwards the only shared state is
 * the database handle, the three reusable write statements and the four converter instances that
 * all methods use.
 */
public final class TransactionDaoImpl2 implements TransactionDao {
  /**
   * The single database handle behind every read, write and transaction in this class; the
   * adapters, the delete statement and the LiveData observers are all bound to this instance, so
   * each of them sees the others' committed changes.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Transaction as one INSERT OR REPLACE statement; extractIds and
   * insertReturningId use it and return the row ids it reports.
   */
  private final EntityInsertionAdapter<Transaction> __insertionAdapterOfTransaction;

  /**
   * Rewrites every column of the row whose id equals the entity's id; insert and updateAll use it,
   * so those two methods change nothing for an entity whose id has no row yet.
   */
  private final EntityDeletionOrUpdateAdapter<Transaction> __updateAdapterOfTransaction;

  /**
   * Holds the DELETE statement so that repeated deleteAll calls can reuse one compiled statement;
   * every acquire must be paired with a release after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Converts between the MessageSource held by a Transaction and the text stored in the type
   * column; the same instance serves the write binds and every row mapper, so both directions must
   * agree on the stored form.
   */
  private final TransactionTypeConverter typeConverter = new TransactionTypeConverter();

  /**
   * Converts between Trend and the text in the trend column; the sum and filter queries compare
   * that column with a raw String argument, so callers must pass exactly the text this converter
   * writes.
   */
  private final TrendConverter trendConverter = new TrendConverter();

  /**
   * Converts between BankName and the text in the bank column; findDistinctValues compares bank
   * with a caller string, which only finds rows when that string equals what fromBank stored.
   */
  private final BankConverter bankConverter = new BankConverter();

  /**
   * Converts Currency values for both money groups, sum_currency and balance_currency;
   * sumAmountByType, findFilteredByAccounts and countByText compare sum_currency with caller
   * strings, so those strings must match fromCurrency's output.
   */
  private final CurrencyConverter currencyConverter = new CurrencyConverter();

  /**
   * Only prepares the write helpers; no SQL runs here, and each helper compiles its statement when
   * it is first acquired.
   */
  public TransactionDaoImpl2(final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery supplies the SQL and bind fills its 24 placeholders from one
    // Transaction, in exactly the order of the INSERT column list.
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the meaning of every placeholder position used in bind below, so
        // adding or reordering a column means changing both together. nullif(?, 0) turns an id of
        // 0 into NULL so the database assigns a new id instead of storing 0; any other id, such as
        // 42, is written as given and, through OR REPLACE, overwrites an existing row 42.
        return "INSERT OR REPLACE INTO `transactions`(`id`,`type`,`trend`,`isHidden`,`date`,`body`,`details`,`envelopeId`,`accountId`,`categoryId`,`isAddedToCategoryManually`,`cardNumber`,`place`,`rate`,`accountNumber`,`hasIncome`,`bank`,`sum_amount`,`sum_currency`,`balance_amount`,`balance_currency`,`latitude`,`longitude`,`address`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Transaction value) {
        // Position 1 is the id; because of nullif in the SQL, binding 0 here still inserts under a
        // fresh id, and that fresh id is what insertAndReturnId hands back.
        stmt.bindLong(1, value.getTransactionId());
        // A null MessageSource, or a converter result of null, leaves the type column NULL; row
        // mappers later pass that NULL straight back into toTransactionType.
        final String _tmp = typeConverter.fromTransactionType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Trend goes through its converter the same way; a NULL trend column never equals a bound
        // trend argument, so such rows drop out of every trend-filtered query in this class.
        final String _tmp_1 = trendConverter.fromTrend(value.getTrend());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // Flags are stored as 1 or 0; the readers treat any non-zero integer as true.
        final int _tmp_2 = value.isHidden() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // date is bound unconverted as a long; every range query here compares it with inclusive
        // >= and <= bounds, so callers must express their bounds in the same unit as the stored
        // dates.
        stmt.bindLong(5, value.getDate());
        // Text fields bind NULL for a null value, so the column stays NULL instead of holding the
        // text null.
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetails());
        }
        // The three link ids are primitives and always bound, never NULL; several queries treat -1
        // in envelopeId or accountId as an absent link and skip that side of the match.
        stmt.bindLong(8, value.getEnvelopeId());
        stmt.bindLong(9, value.getAccountId());
        stmt.bindLong(10, value.getCategoryId());
        // isAddedToCategoryManually is stored as 1 or 0; findLiveByAccount and observeByCategory
        // select only rows where it is 1.
        final int _tmp_3 = value.isAddedToCategoryManually() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.getCardNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCardNumber());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlace());
        }
        // rate is a primitive double, so this adapter always writes a number and never NULL into
        // that column.
        stmt.bindDouble(14, value.getRate());
        if (value.getAccountNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAccountNumber());
        }
        // hasIncome is stored as 1 or 0, like the other two flags.
        final int _tmp_4 = value.hasIncome() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        // The bank text comes from bankConverter.fromBank; a null result leaves the column NULL,
        // and all such rows fall into one NULL group in getVisible.
        final String _tmp_5 = bankConverter.fromBank(value.getBank());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        // The Money object is flattened into sum_amount and sum_currency. Only a null Money writes
        // NULL into both columns, and that is the one case the readers turn back into a null
        // Money.
        final Money _tmpSum = value.getSum();
        if (_tmpSum != null) {
          stmt.bindDouble(18, _tmpSum.getAmount());
          final String _tmp_6 = currencyConverter.fromCurrency(_tmpSum.getCurrency());
          // A Money whose currency converts to null stores an amount with a NULL currency; on
          // reading, that row still yields a Money, because only both columns being NULL produces
          // null.
          if (_tmp_6 != null) {
            stmt.bindString(19, _tmp_6);
          } else {
            stmt.bindNull(19);
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The balance Money uses the same two-column layout as sum, in positions 20 and 21.
        final Money _tmpBalance = value.getBalance();
        if (_tmpBalance != null) {
          stmt.bindDouble(20, _tmpBalance.getAmount());
          final String _tmp_7 = currencyConverter.fromCurrency(_tmpBalance.getCurrency());
          if (_tmp_7 != null) {
            stmt.bindString(21, _tmp_7);
          } else {
            stmt.bindNull(21);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // Address2 is spread over latitude, longitude and address. A present Address2 always
        // writes both coordinates, so Address2(0.0, 0.0, null) is stored as 0, 0, NULL and is then
        // left out by getRecent, which needs non-zero coordinates.
        final Address2 _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          stmt.bindDouble(22, _tmpAddress.getLatitude());
          stmt.bindDouble(23, _tmpAddress.getLongitude());
          if (_tmpAddress.getAddress() != null) {
            stmt.bindString(24, _tmpAddress.getAddress());
          } else {
            stmt.bindNull(24);
          }
        } else {
          // With no Address2 all three columns become NULL, the only combination the readers map
          // back to a null address.
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    // Update adapter; its bind must fill 25 positions, the 24 SET values followed by the id again
    // for the WHERE clause.
    this.__updateAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, including id, from the entity and matches the row on id = ?, so it
        // only ever changes an existing row. OR REPLACE means a uniqueness conflict caused by the
        // new values deletes the conflicting row instead of aborting the update.
        return "UPDATE OR REPLACE `transactions` SET `id` = ?,`type` = ?,`trend` = ?,`isHidden` = ?,`date` = ?,`body` = ?,`details` = ?,`envelopeId` = ?,`accountId` = ?,`categoryId` = ?,`isAddedToCategoryManually` = ?,`cardNumber` = ?,`place` = ?,`rate` = ?,`accountNumber` = ?,`hasIncome` = ?,`bank` = ?,`sum_amount` = ?,`sum_currency` = ?,`balance_amount` = ?,`balance_currency` = ?,`latitude` = ?,`longitude` = ?,`address` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Transaction value) {
        // Position 1 rewrites id with the value it already has, since position 25 selects the row
        // by that same id.
        stmt.bindLong(1, value.getTransactionId());
        // Positions 2 to 24 repeat the insertion bind exactly; a column change made in one bind
        // must be made in the other or values land in the wrong columns.
        final String _tmp = typeConverter.fromTransactionType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = trendConverter.fromTrend(value.getTrend());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final int _tmp_2 = value.isHidden() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        stmt.bindLong(5, value.getDate());
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDetails());
        }
        stmt.bindLong(8, value.getEnvelopeId());
        stmt.bindLong(9, value.getAccountId());
        stmt.bindLong(10, value.getCategoryId());
        final int _tmp_3 = value.isAddedToCategoryManually() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.getCardNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCardNumber());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlace());
        }
        stmt.bindDouble(14, value.getRate());
        if (value.getAccountNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAccountNumber());
        }
        final int _tmp_4 = value.hasIncome() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final String _tmp_5 = bankConverter.fromBank(value.getBank());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        // Same NULL rule for Money as in the insert bind: both columns become NULL only when the
        // Money itself is null.
        final Money _tmpSum = value.getSum();
        if (_tmpSum != null) {
          stmt.bindDouble(18, _tmpSum.getAmount());
          final String _tmp_6 = currencyConverter.fromCurrency(_tmpSum.getCurrency());
          if (_tmp_6 != null) {
            stmt.bindString(19, _tmp_6);
          } else {
            stmt.bindNull(19);
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        final Money _tmpBalance = value.getBalance();
        if (_tmpBalance != null) {
          stmt.bindDouble(20, _tmpBalance.getAmount());
          final String _tmp_7 = currencyConverter.fromCurrency(_tmpBalance.getCurrency());
          if (_tmp_7 != null) {
            stmt.bindString(21, _tmp_7);
          } else {
            stmt.bindNull(21);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // Address columns follow the insert bind; updating with a null address clears all three
        // columns of the existing row.
        final Address2 _tmpAddress = value.getAddress();
        if (_tmpAddress != null) {
          stmt.bindDouble(22, _tmpAddress.getLatitude());
          stmt.bindDouble(23, _tmpAddress.getLongitude());
          if (_tmpAddress.getAddress() != null) {
            stmt.bindString(24, _tmpAddress.getAddress());
          } else {
            stmt.bindNull(24);
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Position 25 feeds WHERE id = ?; an entity whose id has no row updates nothing, and no
        // caller here returns the affected-row count that handle produces.
        stmt.bindLong(25, value.getTransactionId());
      }
    };
    // Shared statement for deleteAll; its SQL has no parameters, so nothing is bound between
    // acquire and execute.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause: hidden and visible rows are removed alike.
        final String _query = "DELETE FROM transactions";
        return _query;
      }
    };
  }

  /**
   * Adds up sum_amount over visible rows of one envelope whose trend equals the type argument and
   * whose date lies in [from, till], both ends included. For example from = 100 and till = 200
   * counts rows dated 100, 150 and 200 but not 201. Amounts are added together whatever their
   * sum_currency.
   */
  @Override
  public double sumAmount(final long envelopeId, final long from, final long till,
      final String type) {
    // isHidden=0 keeps hidden rows out of the total; trend is compared as plain text, so the type
    // argument must be in the converter's stored form.
    final String _sql = "SELECT SUM(sum_amount) FROM transactions WHERE trend=? AND envelopeId=? AND date >=? AND date <=? AND isHidden=0 ";
    // The 4 must equal the number of placeholders in _sql; positions below are trend 1, envelopeId
    // 2, from 3, till 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Binding NULL here makes the test trend = NULL, which is never true in SQL, so a null type
    // never selects any row to sum.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, from);
    _argIndex = 4;
    _statement.bindLong(_argIndex, till);
    // Runs synchronously on the calling thread; Room rejects queries on the main thread unless the
    // database was built to allow them.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final double _result;
      // An aggregate without GROUP BY always returns exactly one row, so this branch is the one
      // taken; the 0 fallback only covers a cursor with no rows at all.
      if (_cursor.moveToFirst()) {
        // Column 0 is the SUM expression, the only column the SELECT returns.
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, because release returns the
      // RoomSQLiteQuery to a shared pool where another query may refill its bindings.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like sumAmount but scoped to one categoryId and one sum_currency instead of an envelope:
   * totals sum_amount over visible rows with the given trend, category and currency dated within
   * [from, till], both ends included.
   */
  @Override
  public double sumAmountByType(final long categoryId, final String currency, final long from,
      final long till, final String type) {
    // Filtering on sum_currency keeps amounts in different currencies from being added together;
    // rows with a NULL sum_currency never match.
    final String _sql = "SELECT SUM(sum_amount) FROM transactions WHERE trend=? AND categoryId=? AND sum_currency=? AND date >=? AND date <=? AND isHidden=0 ";
    // Five placeholders, bound in this order: trend 1, categoryId 2, currency 3, from 4, till 5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 3;
    // A null currency binds NULL, so sum_currency = NULL excludes every row and the total covers
    // nothing.
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, from);
    _argIndex = 5;
    _statement.bindLong(_argIndex, till);
    // Same single-row SUM pattern as sumAmount, run on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final double _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      // The finally block still closes the cursor and releases the statement after this return
      // value is computed.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable, newest-first list of visible rows whose stored type text is SMS, with the given
   * categoryId, the manual-category flag set, and a body matching the cardNumber argument as a
   * LIKE pattern. Nothing is queried when this method returns; Room runs the query while the
   * LiveData is active and reruns it after each change to transactions.
   */
  @Override
  public LiveData<List<Transaction>> findLiveByAccount(final long categoryId,
      final String cardNumber) {
    // 'SMS' is a literal compared with the stored type text, so only rows for which typeConverter
    // wrote exactly SMS qualify.
    final String _sql = "SELECT * FROM transactions WHERE type='SMS' AND categoryId=? AND isAddedToCategoryManually=1 AND isHidden=0  AND (body LIKE ?) ORDER BY date DESC";
    // The statement is acquired and bound now but used later, possibly many times, by call()
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // categoryId fills position 1, the first placeholder in the SQL.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    // The argument is used as the LIKE pattern unchanged, with no wildcards added. For example
    // 1234 only matches a body that is exactly 1234 (SQLite's LIKE ignores case only for ASCII
    // letters), while %1234% matches any body containing 1234. A null pattern binds NULL and
    // matches nothing.
    if (cardNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNumber);
    }
    // Registers the Callable with the invalidation tracker for the transactions table only; writes
    // to other tables do not trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // Each rerun executes the same bound statement again, which is why the statement is not
        // released in this finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name on every run; getColumnIndexOrThrow throws if
          // the result lacks a column, which stops the mapping when the table no longer matches
          // it.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
          final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
          final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
          final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // The list is presized to the row count; an empty result gives an empty list, not null.
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits each row once, in the
          // date-descending order of the query.
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final MessageSource _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // The raw type text goes through toTransactionType, including a null for a NULL
            // column.
            _tmpType = typeConverter.toTransactionType(_tmp);
            final Trend _tmpTrend;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
            _tmpTrend = trendConverter.toTrend(_tmp_1);
            final boolean _tmpIsHidden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            // Any non-zero stored value reads as true, not only 1.
            _tmpIsHidden = _tmp_2 != 0;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final long _tmpEnvelopeId;
            _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final boolean _tmpIsAddedToCategoryManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
            _tmpIsAddedToCategoryManually = _tmp_3 != 0;
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final String _tmpPlace;
            _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            final double _tmpRate;
            _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final boolean _tmpHasIncome;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
            _tmpHasIncome = _tmp_4 != 0;
            final BankName _tmpBank;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfBank);
            // The stored bank text is mapped back to BankName by the same converter that wrote it.
            _tmpBank = bankConverter.toBank(_tmp_5);
            final Money _tmpSum;
            // Money becomes null only when both sum_amount and sum_currency are NULL; if either
            // column holds a value, a Money is built from both.
            if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
              _tmpSum = null;
            } else {
              final float _tmpSumAmount;
              // The amount is read with getFloat although it was written as a double, so reads
              // keep only float precision: 0.1 written as a double comes back as
              // 0.10000000149011612.
              _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpSumCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
            }
            final Money _tmpBalance;
            // The balance follows the same rule: null only when both balance columns are NULL.
            if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
              _tmpBalance = null;
            } else {
              final float _tmpBalanceAmount;
              _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpBalanceCurrency;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
            }
            final Address2 _tmpAddress;
            // Address2 is null only when latitude, longitude and address are all NULL; a row with
            // coordinates but no address text still yields an Address2 whose address string is
            // null.
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }
            // The constructor takes the three embedded objects right after trend, so its argument
            // order differs from the column order; swapping two arguments of the same type here,
            // such as envelopeId and accountId, would still compile and mix them up.
            _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Returns the statement to the pool when the garbage collector finalizes this Callable,
      // which cannot happen while the LiveData still holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads one row by its id, returning null when no row has that id; hidden rows are included
   * because the query has no isHidden filter.
   */
  @Override
  public Transaction findById(final long transactionId) {
    // LIMIT 1 stops after the first match; with id as the key there is at most one match anyway.
    final String _sql = "SELECT * FROM transactions WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills position 1; a value that was never stored, for example 0 after nullif replaced
    // it on insert, simply finds nothing.
    _statement.bindLong(_argIndex, transactionId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are resolved before checking for a row, so a table that lacks a column
      // throws even when the id is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final Transaction _result;
      // moveToFirst is false for an empty result, which selects the null branch below.
      if (_cursor.moveToFirst()) {
        final long _tmpTransactionId;
        // The id read here becomes the Transaction's first constructor argument.
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // A NULL type column gives the converter a null input, whatever it maps that to.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        // Flags read back as true for any non-zero value.
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Same nullable Money rule as in the list readers: null only when both columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // The stored double is narrowed to float precision on the way back.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // All three location columns must be NULL for the address to be null.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Builds the one Transaction; the argument order is the constructor's, not the table's.
        _result = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
      } else {
        // No row: callers receive null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and statement are freed whether the mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest visible row dated within [firstTransactionDate, lastTransactionDate] that
   * belongs to the given envelope or the given account, or null. Passing -1 for one id turns that
   * side off: envelopeId = -1 with accountId = 7 returns only account 7's rows, and a row stored
   * with envelopeId -1 can never match through the envelope side.
   */
  @Override
  public Transaction findByKey(final long envelopeId, final long accountId,
      final long firstTransactionDate, final long lastTransactionDate) {
    // The != -1 guards sit inside each OR branch, so a row must carry a real link of the kind it
    // matches on; ORDER BY date DESC LIMIT 1 keeps just the latest match, and when two rows share
    // that date SQLite chooses between them.
    final String _sql = "SELECT * FROM transactions WHERE ((envelopeId!=-1 AND envelopeId=?) OR (accountId!=-1 AND accountId=?)) AND date >=? AND date <=? AND isHidden=0 ORDER BY date DESC LIMIT 1";
    // Positions: envelopeId 1, accountId 2, first date 3, last date 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, firstTransactionDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, lastTransactionDate);
    // Runs on the calling thread like the other non-LiveData reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final Transaction _result;
      if (_cursor.moveToFirst()) {
        final long _tmpEnvelopeId;
        // This local reads the id column and is passed as the Transaction's id argument; the
        // envelopeId column is read separately into _tmpEnvelopeId_1.
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId_1;
        // The row's envelopeId column, passed in the envelope position of the constructor.
        _tmpEnvelopeId_1 = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 is rebuilt unless all three location columns are NULL.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Arguments line up with the other mappers: the id value first and _tmpEnvelopeId_1 in the
        // envelope position.
        _result = new Transaction(_tmpEnvelopeId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId_1,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
      } else {
        // null when nothing in the window matches either id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a row whose body equals the text exactly, hidden rows included, or returns null. With no
   * ORDER BY, if several rows share the same body SQLite may return any one of them.
   */
  @Override
  public Transaction findByText(final String text) {
    // = compares exactly and case-sensitively, unlike the LIKE match in findLiveByAccount.
    final String _sql = "SELECT * FROM transactions WHERE body=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null text binds NULL, and body = NULL is never true, so the result is null even when rows
    // have a NULL body.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    // Synchronous query; the cursor holds at most one row because of LIMIT 1.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final Transaction _result;
      // Only the first, and only, row of the cursor is mapped.
      if (_cursor.moveToFirst()) {
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text goes back through the shared converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        // Bank text is mapped back to BankName.
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // A Money is built unless both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read with float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 is null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same construction and argument order as in findById.
        _result = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
      } else {
        // null when no body matches.
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are released on every path out of the try.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest visible row whose envelopeId is in envelopeIds or whose accountId is in
   * accountIds, or null. An empty list gives an IN() that SQLite treats as matching nothing, so
   * only the other list can select rows; with both empty the result is null.
   */
  @Override
  public Transaction findFirst(final List<Long> envelopeIds, final List<Long> accountIds) {
    // The SQL depends on the list sizes, so it is assembled on every call instead of being a
    // constant string.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM transactions WHERE (envelopeId IN(");
    // Both lists must be non-null, since size() is called on each before any SQL runs.
    final int _inputSize = envelopeIds.size();
    // appendPlaceholders writes n comma-separated question marks; for three envelope ids the text
    // becomes envelopeId IN(?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    final int _inputSize_1 = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // Unlike findByKey there is no -1 guard here, so a -1 in either list matches rows stored with
    // -1.
    _stringBuilder.append(")) AND isHidden=0 ORDER BY date DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Total placeholders: one per element of both lists. With 2 envelope ids and 3 account ids
    // that is 5, positions 1-2 for envelopes and 3-5 for accounts.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    // The pooled statement is sized to exactly this count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Envelope ids are bound from position 1 upward; a null element binds NULL, which no row can
    // match inside IN.
    for (Long _item : envelopeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Account binding starts right after the envelope block, at 1 + envelopeIds.size(), for
    // example position 3 after two envelope ids.
    _argIndex = 1 + _inputSize;
    // Each account id takes the next position; null elements again bind NULL.
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // Executes synchronously with all list values bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final Transaction _result;
      // With date DESC and LIMIT 1, this single row is the latest match.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text converted back to MessageSource.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Money is null only for two NULL sum columns.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Three NULL location columns give a null Address2.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers: id, type, trend, sum, balance, address,
        // then the scalar fields.
        _result = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
      } else {
        // null when neither list matches a visible row.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed, then the statement is returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row dated within [start, end] inclusive, hidden rows included, in no guaranteed
   * order.
   */
  @Override
  public List<Transaction> findRange(final long start, final long end) {
    // There is no isHidden filter and no ORDER BY, unlike most range queries in this class;
    // callers that need an order must sort the list themselves.
    final String _sql = "SELECT * FROM transactions WHERE date >=? AND date <=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // start fills position 1 and end position 2; if start is greater than end the range is empty
    // and so is the list.
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    // Synchronous query returning the whole matching range at once.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // The list is sized to the cursor's row count; no match gives an empty list.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      // Rows arrive in whatever order SQLite produces.
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text goes back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        // Hidden rows are returned too, with this flag true.
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Money null only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // The amount loses precision beyond float when read.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only when all three location columns are NULL.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as elsewhere.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources freed on every exit.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the visible rows with the given trend, dated within the inclusive range, that belong to
   * the envelope or the account, oldest first. The -1 guards work as in findByKey, so -1 switches
   * off one side of the match.
   */
  @Override
  public List<Transaction> findFiltered(final long envelopeId, final long accountId,
      final long firstTransactionDate, final long lastTransactionDate, final String type) {
    // Same filter as findByKey plus trend = ?, but ORDER BY date ASC and no LIMIT, so every match
    // is returned from oldest to newest.
    final String _sql = "SELECT * FROM transactions WHERE ((envelopeId!=-1 AND envelopeId=?) OR (accountId!=-1 AND accountId=?)) AND date >=? AND date <=? AND isHidden=0 AND trend=? ORDER BY date ASC";
    // Positions: envelopeId 1, accountId 2, first date 3, last date 4, trend 5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Both ids are always bound; the SQL guards decide whether each side can match.
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, firstTransactionDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, lastTransactionDate);
    _argIndex = 5;
    // A null type binds NULL, making trend = NULL false for every row and the list empty.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Synchronous query on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list, empty when nothing matches.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      // Rows come oldest first, as ordered by the query.
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // The type column is mapped back through typeConverter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Float-precision amount.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists visible rows of one categoryId, dated within [start, end], whose envelopeId is in
   * envelopeIds or whose accountId is in accountIds, newest first.
   */
  @Override
  public List<Transaction> findByAccountsAndCategories(final long categoryId,
      final List<Long> envelopeIds, final List<Long> accountIds, final long start,
      final long end) {
    // The text depends on the two list sizes, so it is built on every call.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The newline and space fragments only lay out the SQL text; SQLite ignores that whitespace.
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM transactions ");
    _stringBuilder.append("\n");
    // categoryId IN(?) with a single placeholder is an equality test against one category.
    _stringBuilder.append("        WHERE categoryId IN(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND (envelopeId IN(");
    // envelopeIds must be non-null; its size sets the number of placeholders in the first IN list.
    final int _inputSize = envelopeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    // accountIds must be non-null too; an empty list gives an IN() that matches nothing.
    final int _inputSize_1 = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    // Hidden rows are excluded.
    _stringBuilder.append("        AND isHidden=0 ");
    _stringBuilder.append("\n");
    // Newest rows come first.
    _stringBuilder.append("        ORDER BY date DESC");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Placeholder count: 1 for the category, 2 for the dates, plus one per list element. With 2
    // envelope ids and 1 account id that is 6: category 1, envelopes 2-3, account 4, start 5, end
    // 6.
    final int _argCount = 1 + 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The category takes position 1, ahead of both lists.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    // Envelope ids start at position 2 because the category took position 1.
    for (Long _item : envelopeIds) {
      // A null element binds NULL and cannot match in IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Account ids begin right after the envelopes, at 2 + envelopeIds.size().
    _argIndex = 2 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // start follows the last account id; in the 2-envelope, 1-account example this is position 5.
    _argIndex = 2 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, start);
    // end takes the final position, 3 + both sizes, which equals _argCount.
    _argIndex = 3 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, end);
    // Runs the assembled query synchronously.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when nothing matches.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_2;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only when all three location columns are NULL.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as every other mapper.
        _item_2 = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // Cursor and pooled statement released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like findByAccountsAndCategories but also requires sum_currency to equal the currency
   * argument, and applies no ORDER BY, so the order of the returned rows is unspecified.
   */
  @Override
  public List<Transaction> findFilteredByAccounts(final long categoryId,
      final List<Long> envelopeIds, final List<Long> accountIds, final long start,
      final long end, final String currency) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    // Built on every call because the list sizes change the placeholder count.
    _stringBuilder.append("        SELECT * FROM transactions");
    _stringBuilder.append("\n");
    // A single placeholder inside IN, so this is an equality test on categoryId.
    _stringBuilder.append("        WHERE categoryId IN(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND (envelopeId IN(");
    final int _inputSize = envelopeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    final int _inputSize_1 = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))");
    _stringBuilder.append("\n");
    // Restricting sum_currency lets callers add up the returned amounts without mixing currencies;
    // rows with a NULL sum_currency never match.
    _stringBuilder.append("        AND sum_currency =");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND date >=");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    // Hidden rows are excluded; the text ends without an ORDER BY clause.
    _stringBuilder.append("        AND isHidden=0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // 1 + 3 + sizes: the category, then currency, start and end after the lists. With 2 envelope
    // ids and 1 account id: category 1, envelopes 2-3, account 4, currency 5, start 6, end 7,
    // total 7.
    final int _argCount = 1 + 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // categoryId at position 1.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    // Envelope ids from position 2; null elements bind NULL.
    for (Long _item : envelopeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Account ids from 2 + envelopeIds.size().
    _argIndex = 2 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // currency sits at 2 + both sizes, immediately after the account ids.
    _argIndex = 2 + _inputSize + _inputSize_1;
    // A null currency binds NULL, and the query then returns no rows.
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    // start follows the currency, at 3 + both sizes.
    _argIndex = 3 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, start);
    // end is last, at 4 + both sizes, which equals _argCount.
    _argIndex = 4 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, end);
    // Synchronous execution of the assembled query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when nothing matches.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_2;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Every returned row has a non-NULL sum_currency because of the filter, so a Money is
        // always built here.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as elsewhere.
        _item_2 = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // Resources freed in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows whose type column equals the text argument and whose date lies within [start, end]
   * inclusive, hidden rows included, in no set order.
   */
  @Override
  public List<Transaction> findByTextInRange(final String text, final long start, final long end) {
    // The argument is compared with the type column, the text typeConverter writes for a
    // MessageSource, and not with body.
    final String _sql = "SELECT * FROM transactions WHERE type=? AND date >=? AND date <=?";
    // Three placeholders: type 1, start 2, end 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument binds NULL, so type = NULL matches no row and the list is empty.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    // The range bounds are both inclusive.
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    // Synchronous query on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when nothing matches.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Every returned row carries the same type text, so every element gets the same
        // MessageSource.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only when all three location columns are NULL.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts the transactions and returns their row ids.
  @Override
  public List<Long> extractIds(final List<Transaction> data) {
    // Begins a transaction so the whole batch commits together; if any insert throws,
    // endTransaction runs without the success mark and every row of the batch is rolled back.
    __db.beginTransaction();
    try {
      // The ids come back in the same order as data; an element carrying an existing id replaces
      // that row through OR REPLACE, and an element with id 0 receives a new id from the database.
      final List<Long> _result = __insertionAdapterOfTransaction.insertAndReturnIdsList(data);
      // Marking success before endTransaction is what commits; without it the finally block rolls
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether the inserts succeeded or threw, closing the transaction either way.
      __db.endTransaction();
    }
  }

  /**
   * Lists visible rows of any of the given envelopes or accounts dated within the inclusive range,
   * newest first, with no category or trend filter.
   */
  @Override
  public List<Transaction> findByIdsInRange(final List<Long> envelopeIds,
      final List<Long> accountIds, final long firstTransactionDate, final long lastTransactionDate) {
    // Built per call because the placeholder counts follow the list sizes.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Both lists must be non-null; there is no -1 guard, so -1 inside a list matches rows stored
    // with -1.
    _stringBuilder.append("SELECT * FROM transactions WHERE (envelopeId IN(");
    final int _inputSize = envelopeIds.size();
    // One placeholder per envelope id; an empty list makes that IN match nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    final int _inputSize_1 = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // The two date placeholders come after both lists.
    _stringBuilder.append(")) AND date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND date <=");
    _stringBuilder.append("?");
    // Hidden rows are excluded and the newest come first.
    _stringBuilder.append(" AND isHidden=0 ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // Count is one per list element plus 2 dates. With 1 envelope id and 2 account ids: envelope
    // 1, accounts 2-3, first date 4, last date 5.
    final int _argCount = 0 + _inputSize + _inputSize_1 + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Envelope ids from position 1; null elements bind NULL.
    for (Long _item : envelopeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Account ids start at 1 + envelopeIds.size().
    _argIndex = 1 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // The first date goes right after the last account id, at 1 + both sizes.
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, firstTransactionDate);
    // The last date follows at 2 + both sizes, the final position.
    _argIndex = 2 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, lastTransactionDate);
    // Synchronous execution.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when nothing matches.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_2;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers.
        _item_2 = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // Resources freed on every exit.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as findByIdsInRange with an added trend = ? filter, newest first.
   */
  @Override
  public List<Transaction> findByIdsInRangeFiltered(final List<Long> envelopeIds,
      final List<Long> accountIds, final long firstTransactionDate, final long lastTransactionDate,
      final String type) {
    // Assembled per call from the list sizes.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM transactions WHERE (envelopeId IN(");
    final int _inputSize = envelopeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    final int _inputSize_1 = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")) AND date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND date <=");
    _stringBuilder.append("?");
    // The trend placeholder is the last one in the text, after both dates.
    _stringBuilder.append(" AND isHidden=0 AND trend=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // Three non-list arguments, the two dates and the trend, come after the lists. With 1 envelope
    // id and 2 account ids the trend lands at position 6.
    final int _argCount = 0 + _inputSize + _inputSize_1 + 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Envelope ids from position 1; null elements bind NULL.
    for (Long _item : envelopeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Account ids start at 1 + envelopeIds.size().
    _argIndex = 1 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // First date at 1 + both sizes.
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, firstTransactionDate);
    // Last date at 2 + both sizes.
    _argIndex = 2 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, lastTransactionDate);
    // The trend takes the final position, 3 + both sizes, which equals _argCount.
    _argIndex = 3 + _inputSize + _inputSize_1;
    // A null type binds NULL, so trend = NULL empties the result.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Synchronous execution.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when nothing matches.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_2;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Every returned row has the bound trend text, yet the type column is still converted per
        // row.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as elsewhere.
        _item_2 = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      // Cursor and statement released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes every row of the table in one transaction; the LiveData queries on transactions are
   * invalidated by this write and rerun, now seeing no rows.
   */
  @Override
  public void deleteAll() {
    // Acquire returns the shared compiled statement when it is free, or a new one when another
    // caller holds it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The delete runs inside its own transaction, committed only after the success mark below.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is discarded here.
      _stmt.executeUpdateDelete();
      // Reached only when the delete did not throw; otherwise the transaction ends without
      // committing.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on both paths, committing only if the success mark was set.
      __db.endTransaction();
      // Release comes after endTransaction in the same finally, so the statement is handed back
      // even if the delete threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Writes through the update adapter, replacing the row with the same id.
  @Override
  public void insert(final Transaction entity) {
    // Because this goes through the update statement, an entity whose id has no row is not added;
    // nothing is written and no error is raised.
    __db.beginTransaction();
    try {
      // handle binds the entity into UPDATE OR REPLACE ... WHERE id = ? and executes it; its
      // affected-row count is dropped.
      __updateAdapterOfTransaction.handle(entity);
      // Commits the single update once handle returns without throwing.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, rolling back if handle threw.
      __db.endTransaction();
    }
  }

  /**
   * Inserts one Transaction and returns its row id; an entity with id 0 receives an id chosen by
   * the database, which is how callers learn the id of a new row.
   */
  @Override
  public long insertReturningId(final Transaction entity) {
    // A transaction around a single statement makes the commit explicit and rolls back if the
    // insert throws.
    __db.beginTransaction();
    try {
      // With OR REPLACE, an entity whose id already exists overwrites that row instead of failing.
      final long _result = __insertionAdapterOfTransaction.insertAndReturnId(entity);
      // The id is returned only after the success mark, and the finally block then commits.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on every path.
      __db.endTransaction();
    }
  }

  /**
   * Every row, hidden or not, in no set order; the whole table is loaded into memory at once.
   */
  @Override
  public List<Transaction> getAll() {
    // No WHERE and no ORDER BY.
    final String _sql = "SELECT * FROM transactions";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Synchronous query on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized to the table's row count; an empty table gives an empty list.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        // Hidden rows are returned with this flag true.
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources freed in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists all rows, hidden included, whose categoryId equals the accountId argument, newest first.
   */
  @Override
  public List<Transaction> findByAccount(final long accountId) {
    // The single value is matched against categoryId, not accountId; IN(?) with one placeholder is
    // plain equality.
    final String _sql = "SELECT * FROM transactions WHERE categoryId IN(?) ORDER BY date DESC";
    // One placeholder, filled at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The accountId argument is the value bound to that categoryId placeholder.
    _statement.bindLong(_argIndex, accountId);
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when the category has no rows.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only when all three location columns are NULL.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as elsewhere.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists visible rows of the envelope or the account dated within [start, end] inclusive, oldest
   * first; same filter as findByKey but returning every match instead of only the newest.
   */
  @Override
  public List<Transaction> findByRange(final long envelopeId, final long accountId,
      final long start, final long end) {
    // The -1 guards make -1 switch off one side of the match; ORDER BY date ASC puts the oldest
    // rows first.
    final String _sql = "SELECT * FROM transactions WHERE ((envelopeId!=-1 AND envelopeId=?) OR (accountId!=-1 AND accountId=?)) AND date >=? AND date <=? AND isHidden=0 ORDER BY date ASC";
    // Positions: envelopeId 1, accountId 2, start 3, end 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Both ids are always bound; the SQL guards decide whether each can match.
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    // start fills position 3; both bounds are inclusive.
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when nothing matches.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources freed in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each distinct non-null accountNumber stored for the bank whose stored text equals
   * name, in no set order.
   */
  @Override
  public List<String> findDistinctValues(final String name) {
    // NOT NULL here is SQLite's postfix form of IS NOT NULL, so rows without an account number are
    // skipped; DISTINCT collapses repeats, so a value ACC-1 stored in three rows appears once.
    final String _sql = "SELECT DISTINCT accountNumber FROM transactions WHERE bank=? AND accountNumber NOT NULL";
    // One placeholder for the bank text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and bank = NULL matches nothing, giving an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Presized to the number of distinct values.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is accountNumber, the only column selected; the NOT NULL filter keeps NULL
        // values out of the result.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Updates each entity's existing row by id inside one transaction; entities without a matching
   * row are skipped, and a throw from any element rolls back the whole batch.
   */
  @Override
  public void updateAll(final List<Transaction> data) {
    // One transaction covers the whole list.
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the update statement once per element of data.
      __updateAdapterOfTransaction.handleMultiple(data);
      // Reached only if every update completed.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction, committing only after the success mark.
      __db.endTransaction();
    }
  }

  /**
   * Counts rows whose sum_currency equals the argument; the argument is compared with
   * sum_currency, so it must be in currencyConverter's stored form.
   */
  @Override
  public int countByText(final String cardNumber) {
    // COUNT(sum_currency) counts non-NULL values and the WHERE already excludes NULLs, so this
    // equals the number of matching rows.
    final String _sql = "SELECT COUNT(sum_currency) FROM transactions WHERE sum_currency=?";
    // One placeholder for the currency text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which matches nothing, so the count is 0.
    if (cardNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardNumber);
    }
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT without GROUP BY always returns one row, so a zero count arrives through the cursor
      // rather than through the fallback.
      if (_cursor.moveToFirst()) {
        // Column 0 holds the count.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Resources released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of every visible row, in no set order, rerun after each change to
   * transactions.
   */
  @Override
  public LiveData<List<Transaction>> getAllLive() {
    // No ORDER BY, so the element order may differ between reruns.
    final String _sql = "SELECT * FROM transactions WHERE isHidden=0";
    // No arguments, yet the statement is still kept until finalize because every rerun reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the transactions table is tracked for invalidation.
    return __db.getInvalidationTracker().createLiveData(new String[] {"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // Runs each time Room recomputes the LiveData, not when this method is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column names are resolved per run; a missing column throws inside the observer's
          // computation.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
          final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
          final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
          final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // Presized list; an empty table gives an empty list, not null.
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final MessageSource _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // Type text mapped back through the converter.
            _tmpType = typeConverter.toTransactionType(_tmp);
            final Trend _tmpTrend;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
            _tmpTrend = trendConverter.toTrend(_tmp_1);
            final boolean _tmpIsHidden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_2 != 0;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final long _tmpEnvelopeId;
            _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final boolean _tmpIsAddedToCategoryManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
            _tmpIsAddedToCategoryManually = _tmp_3 != 0;
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final String _tmpPlace;
            _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            final double _tmpRate;
            _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final boolean _tmpHasIncome;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
            _tmpHasIncome = _tmp_4 != 0;
            final BankName _tmpBank;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfBank);
            _tmpBank = bankConverter.toBank(_tmp_5);
            final Money _tmpSum;
            // Null Money only when both sum columns are NULL.
            if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
              _tmpSum = null;
            } else {
              final float _tmpSumAmount;
              // Amount read at float precision.
              _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpSumCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
            }
            final Money _tmpBalance;
            if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
              _tmpBalance = null;
            } else {
              final float _tmpBalanceAmount;
              _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpBalanceCurrency;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
            }
            final Address2 _tmpAddress;
            // Address2 null only for three NULL location columns.
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }
            // Same constructor order as the other mappers.
            _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement must survive for later reruns.
          _cursor.close();
        }
      }

      // Returns the statement to the pool once the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable, newest-first list of visible rows with stored type SMS, the manual flag set and
   * categoryId equal to the argument; the same filter as findLiveByAccount without the body
   * pattern.
   */
  @Override
  public LiveData<List<Transaction>> observeByCategory(final long accountId) {
    // 'SMS' and the flag values are literals in the SQL; only categoryId is a parameter.
    final String _sql = "SELECT * FROM transactions WHERE type='SMS' AND categoryId=? AND isAddedToCategoryManually=1 AND isHidden=0 ORDER BY date DESC";
    // One placeholder, bound once and reused by every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The accountId argument fills the categoryId placeholder, the only one in the query.
    _statement.bindLong(_argIndex, accountId);
    // Tracks the transactions table; a change there makes Room rerun call().
    return __db.getInvalidationTracker().createLiveData(new String[] {"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // Executes the same bound statement on each rerun.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
          final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
          final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
          final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // Presized list; empty when no row matches.
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final MessageSource _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // Every returned row has type text SMS, converted back per row.
            _tmpType = typeConverter.toTransactionType(_tmp);
            final Trend _tmpTrend;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
            _tmpTrend = trendConverter.toTrend(_tmp_1);
            final boolean _tmpIsHidden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_2 != 0;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final long _tmpEnvelopeId;
            _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final boolean _tmpIsAddedToCategoryManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
            _tmpIsAddedToCategoryManually = _tmp_3 != 0;
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final String _tmpPlace;
            _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            final double _tmpRate;
            _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final boolean _tmpHasIncome;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
            _tmpHasIncome = _tmp_4 != 0;
            final BankName _tmpBank;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfBank);
            _tmpBank = bankConverter.toBank(_tmp_5);
            final Money _tmpSum;
            // Null Money only when both sum columns are NULL.
            if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
              _tmpSum = null;
            } else {
              final float _tmpSumAmount;
              // Amount read at float precision.
              _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpSumCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
            }
            final Money _tmpBalance;
            if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
              _tmpBalance = null;
            } else {
              final float _tmpBalanceAmount;
              _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpBalanceCurrency;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
            }
            final Address2 _tmpAddress;
            // Address2 null only for three NULL location columns.
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }
            // Same constructor order as elsewhere.
            _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run.
          _cursor.close();
        }
      }

      // The statement is released when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists visible rows of the envelope or the account dated within [start, end] inclusive, newest
   * first; the same filter as findByRange with the opposite order.
   */
  @Override
  public List<Transaction> findByCategoryRange(final long envelopeId, final long accountId,
      final long start, final long end) {
    // The -1 guards let -1 switch off one side of the match; ORDER BY date DESC puts the newest
    // first.
    final String _sql = "SELECT * FROM transactions WHERE ((envelopeId!=-1 AND envelopeId=?) OR (accountId!=-1 AND accountId=?)) AND date >=? AND date <=? AND isHidden=0 ORDER BY date DESC";
    // Positions: envelopeId 1, accountId 2, start 3, end 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Both ids are always bound.
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when nothing matches.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources freed in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row per distinct cardNumber that is not in the list, hidden rows included, with
   * the groups ordered by date descending.
   */
  @Override
  public List<Transaction> findByCardNumbers(final List<String> cardNumbers) {
    // Built per call because the NOT IN list length varies.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With a non-empty list, NOT IN excludes rows whose cardNumber is NULL, because NULL NOT IN
    // (...) is not true; with an empty list, NOT IN() is true for every row, NULL included.
    _stringBuilder.append("SELECT * FROM transactions WHERE cardNumber NOT IN(");
    // cardNumbers must be non-null; its size sets the placeholder count.
    final int _inputSize = cardNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // GROUP BY cardNumber yields one row per card number; the other columns, date included, come
    // from an arbitrary row of that group, so ORDER BY date DESC orders the groups by that row's
    // date, not necessarily the latest one.
    _stringBuilder.append(") GROUP BY cardNumber ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // Exactly one placeholder per excluded card number.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Card numbers are bound in list order from position 1.
    for (String _item : cardNumbers) {
      // A null element binds NULL, and x NOT IN (..., NULL) is never true, so one null in the list
      // empties the whole result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Synchronous query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized to the number of groups.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        // The card number shared by every row of this group.
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as elsewhere.
        _item_1 = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Resources freed in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each distinct sum_currency value stored in the table, in no set order.
   */
  @Override
  public List<String> getDistinctCardNumbers() {
    // The query selects sum_currency, not cardNumber; hidden rows count as well, and all rows with
    // a NULL currency collapse into one result row.
    final String _sql = "SELECT DISTINCT sum_currency FROM transactions";
    // No arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Presized to the number of distinct values.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the sole selected column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row per distinct bank value, taken from an arbitrary row of each group, hidden
   * rows included, in no set order.
   */
  @Override
  public List<Transaction> getVisible() {
    // Rows with a NULL bank form a group of their own, so at most one returned row carries a null
    // bank.
    final String _sql = "SELECT * FROM transactions GROUP BY bank";
    // No arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized to the number of bank groups.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        // The bank value that defines this row's group.
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Address2 null only for three NULL location columns.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources freed in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of hidden rows only, in no set order, rerun after each change to transactions.
   */
  @Override
  public LiveData<List<Transaction>> observeAll() {
    // isHidden=1 matches the value the adapters write for a true flag; a row holding another
    // non-zero value would read back as hidden yet not match here.
    final String _sql = "SELECT * FROM transactions WHERE isHidden=1";
    // No arguments, but the statement is kept until finalize for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the transactions table is tracked.
    return __db.getInvalidationTracker().createLiveData(new String[] {"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // Runs on every recompute of the LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
          final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
          final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
          final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // Presized list; empty when no row is hidden.
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final MessageSource _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = typeConverter.toTransactionType(_tmp);
            final Trend _tmpTrend;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
            _tmpTrend = trendConverter.toTrend(_tmp_1);
            final boolean _tmpIsHidden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            // Every row returned here reads back with this flag true.
            _tmpIsHidden = _tmp_2 != 0;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final long _tmpEnvelopeId;
            _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final boolean _tmpIsAddedToCategoryManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
            _tmpIsAddedToCategoryManually = _tmp_3 != 0;
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final String _tmpPlace;
            _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            final double _tmpRate;
            _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final boolean _tmpHasIncome;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
            _tmpHasIncome = _tmp_4 != 0;
            final BankName _tmpBank;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfBank);
            _tmpBank = bankConverter.toBank(_tmp_5);
            final Money _tmpSum;
            // Null Money only when both sum columns are NULL.
            if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
              _tmpSum = null;
            } else {
              final float _tmpSumAmount;
              // Amount read at float precision.
              _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpSumCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
            }
            final Money _tmpBalance;
            if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
              _tmpBalance = null;
            } else {
              final float _tmpBalanceAmount;
              _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpBalanceCurrency;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
            }
            final Address2 _tmpAddress;
            // Address2 null only for three NULL location columns.
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }
            // Same constructor order as elsewhere.
            _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run.
          _cursor.close();
        }
      }

      // The statement is released when the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows that have coordinates but no address text: address NULL with both latitude and
   * longitude non-zero, hidden rows included, in no set order.
   */
  @Override
  public List<Transaction> getRecent() {
    // latitude!=0 is not true when latitude is NULL, so rows without coordinates are excluded
    // along with rows at exactly 0, 0.
    final String _sql = "SELECT * FROM transactions WHERE address IS NULL AND latitude!=0 AND longitude!=0";
    // No arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
      final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
      final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
      final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
      final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Presized list; empty when every located row already has an address.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Type text mapped back through the converter.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_2 != 0;
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final boolean _tmpIsAddedToCategoryManually;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
        _tmpIsAddedToCategoryManually = _tmp_3 != 0;
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final String _tmpPlace;
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        final double _tmpRate;
        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        final boolean _tmpHasIncome;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
        _tmpHasIncome = _tmp_4 != 0;
        final BankName _tmpBank;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        // Null Money only when both sum columns are NULL.
        if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
          _tmpSum = null;
        } else {
          final float _tmpSumAmount;
          // Amount read at float precision.
          _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpSumCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
        }
        final Money _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
          _tmpBalance = null;
        } else {
          final float _tmpBalanceAmount;
          _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpBalanceCurrency;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
        }
        final Address2 _tmpAddress;
        // Every matched row has a non-NULL latitude, so this test never passes here and each
        // returned Transaction gets an Address2.
        if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          // Always null for this query's rows, since the WHERE clause requires address IS NULL.
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }
        // Same constructor order as the other mappers.
        _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources freed in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of visible rows whose stored type is SMS, in no set order, rerun after each
   * change to transactions.
   */
  @Override
  public LiveData<List<Transaction>> observeRecent() {
    // Both conditions are literals, so no argument is bound.
    final String _sql = "SELECT * FROM transactions WHERE isHidden=0 AND type='SMS'";
    // The statement is held until finalize because every rerun reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the transactions table is tracked for invalidation.
    return __db.getInvalidationTracker().createLiveData(new String[] {"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // Runs each time Room recomputes the LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfIsAddedToCategoryManually = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddedToCategoryManually");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfHasIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIncome");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfSumAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_amount");
          final int _cursorIndexOfSumCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "sum_currency");
          final int _cursorIndexOfBalanceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_amount");
          final int _cursorIndexOfBalanceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_currency");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // Presized list; empty when no visible SMS row exists.
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final MessageSource _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // Every returned row has type text SMS, converted back per row.
            _tmpType = typeConverter.toTransactionType(_tmp);
            final Trend _tmpTrend;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
            _tmpTrend = trendConverter.toTrend(_tmp_1);
            final boolean _tmpIsHidden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_2 != 0;
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            final long _tmpEnvelopeId;
            _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final boolean _tmpIsAddedToCategoryManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
            _tmpIsAddedToCategoryManually = _tmp_3 != 0;
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final String _tmpPlace;
            _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            final double _tmpRate;
            _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final boolean _tmpHasIncome;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasIncome);
            _tmpHasIncome = _tmp_4 != 0;
            final BankName _tmpBank;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfBank);
            _tmpBank = bankConverter.toBank(_tmp_5);
            final Money _tmpSum;
            // Null Money only when both sum columns are NULL.
            if (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency)) {
              _tmpSum = null;
            } else {
              final float _tmpSumAmount;
              // Amount read at float precision.
              _tmpSumAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpSumCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpSumCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpSumAmount,_tmpSumCurrency);
            }
            final Money _tmpBalance;
            if (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency)) {
              _tmpBalance = null;
            } else {
              final float _tmpBalanceAmount;
              _tmpBalanceAmount = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpBalanceCurrency;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpBalanceCurrency = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpBalanceAmount,_tmpBalanceCurrency);
            }
            final Address2 _tmpAddress;
            // Address2 null only for three NULL location columns.
            if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }
            // Same constructor order as elsewhere.
            _item = new Transaction(_tmpId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays for later reruns.
          _cursor.close();
        }
      }

      // Returns the statement to the pool once the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
