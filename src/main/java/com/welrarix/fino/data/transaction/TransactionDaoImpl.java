/*
 * Maps Transaction objects to and from rows of the SQLite table transactions, using Room's runtime
 * helpers. Writes go through two prepared-statement adapters built in the constructor, which bind
 * the same 24 columns in the same order, plus one shared DELETE statement. Every write runs inside
 * a database transaction that commits only when no exception escapes. Reads acquire a pooled
 * RoomSQLiteQuery, bind their arguments, resolve column indexes once and turn each cursor row into
 * a Transaction, rebuilding the nested Money and Address2 values from flattened columns. Five
 * queries return LiveData that re-run after writes invalidate the table, and they keep their
 * pooled statement until the callable is finalized. The four converter fields are shared by every
 * bind and every read.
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
 * Holds one database, two write adapters, one delete statement and four converters. All of them
 * are created once per instance and reused by every call, and no method keeps any other state
 * between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  // Source of every cursor, transaction and invalidation tracker used below. The adapters and the
  // shared delete statement are constructed against this same instance, so all writes and reads
  // hit one database.
  private final RoomDatabase database;

  // Prepares the INSERT OR REPLACE once and rebinds it for each entity. insertReturningId and
  // extractIds use it; both rely on its returned row ids.
  private final EntityInsertionAdapter<Transaction> insertionAdapter;

  // Prepares the UPDATE OR REPLACE keyed on id. insert and updateAll write through this adapter,
  // so in both the entity's id chooses which existing row is rewritten.
  private final EntityDeletionOrUpdateAdapter<Transaction> updateAdapter;

  // Reusable DELETE statement. Each acquire must be matched by a release, which deleteAll does in
  // its finally block so the statement goes back even when the delete throws.
  private final SharedSQLiteStatement deleteAllStatement;

  // Converts between the type value and the text kept in the type column. observeRecent and
  // observeByCategory compare that column with the literal 'SMS', and findByTextInRange compares
  // it with a caller string, so all three depend on the text this converter produces.
  private final TransactionTypeConverter typeConverter = new TransactionTypeConverter();

  // Converts trend to and from its stored text. sumAmount, sumAmountByType, findFiltered and
  // findByIdsInRangeFiltered compare the trend column with a caller-supplied string, so that
  // string has to be spelled exactly as this converter writes it.
  private final TrendConverter trendConverter = new TrendConverter();

  // Converts the bank value for the bank column. findDistinctValues and getVisible work on the
  // stored text this converter writes, not on the converted object.
  private final BankConverter bankConverter = new BankConverter();

  // One converter serves both sum_currency and balance_currency, so the two columns share one text
  // format. sumAmountByType and findFilteredByAccounts compare sum_currency with a caller string
  // that must use this same format.
  private final CurrencyConverter currencyConverter = new CurrencyConverter();

  // Builds the three statements once per DAO instance. The anonymous adapters call the converter
  // fields from bind; field initializers run before this body, so the converters already exist by
  // the time any bind can happen.
  public TransactionDaoImpl(RoomDatabase database) {
    this.database = database;
    // The bind order has to follow the column list in createQuery. Index 1 is id, indexes 2 to 17
    // hold the flat fields, 18 and 19 the sum, 20 and 21 the balance, and 22 to 24 the address.
    // Moving one index without the other shifts every later value into the wrong column.
    this.insertionAdapter = new EntityInsertionAdapter<Transaction>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        // The id is bound unchanged, and the SQL wraps this slot in nullif. An entity with id 0
        // therefore reaches the table as NULL, while an entity with id 42 is written with 42.
        stmt.bindLong(1, value.getTransactionId());
        String _tmp;
        // When the converter returns null, the column gets SQL NULL rather than a string. Rows
        // stored that way never match the type='SMS' filters used by the observing queries.
        _tmp = typeConverter.fromTransactionType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        String _tmp_1;
        // Uses the same null handling as the type column. A NULL trend is never equal to any bound
        // string, so such rows drop out of every trend=? query and every trend-filtered sum.
        _tmp_1 = trendConverter.fromTrend(value.getTrend());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as the integers 1 and 0. The isHidden=0 and isHidden=1 filters
        // elsewhere assume exactly these two values, and the readers turn any non-zero value back
        // into true.
        _tmp_2 = value.isHidden() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // date is stored as a long. Every range query below compares it with fromDate and toDate,
        // and both ends are inclusive: a row dated exactly toDate is still returned.
        stmt.bindLong(5, value.getDate());
        // A null body is written as SQL NULL instead of being passed to bindString. body=? in
        // findByText and body LIKE ? in findLiveByAccount never match a NULL body.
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
        // The three ids are primitive longs, so they are never NULL in the row. A row holding -1
        // in envelopeId or accountId is excluded by the matching !=-1 branch of the key and range
        // queries.
        stmt.bindLong(8, value.getEnvelopeId());
        stmt.bindLong(9, value.getAccountId());
        stmt.bindLong(10, value.getCategoryId());
        final int _tmp_3;
        // Stored as 1 or 0. observeByCategory and findLiveByAccount only return rows where this
        // flag is 1.
        _tmp_3 = value.isAddedToCategoryManually() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.getCardNumber() == null) {
          stmt.bindNull(12);
        } else {
          // cardNumber is stored as given. findByCardNumbers groups rows by this exact text, so
          // two spellings of one card count as two groups.
          stmt.bindString(12, value.getCardNumber());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlace());
        }
        // rate is a primitive double, so it always gets a value and is never NULL.
        stmt.bindDouble(14, value.getRate());
        if (value.getAccountNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAccountNumber());
        }
        final int _tmp_4;
        // Stored as 1 or 0. No query in this DAO filters on it; it is only written here and read
        // back by the mappers.
        _tmp_4 = value.hasIncome() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        String _tmp_5;
        // The bank column keeps the converter's text. findDistinctValues filters on that text, and
        // getVisible groups by it.
        _tmp_5 = bankConverter.fromBank(value.getBank());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        // The sum Money is flattened into two columns. A null Money writes NULL to both, which is
        // exactly the case the readers map back to null. A Money whose currency converts to null
        // still writes its amount, so it reads back as a Money.
        final Money _tmp_6;
        _tmp_6 = value.getSum();
        if (_tmp_6 != null) {
          // The amount is bound as a double. SUM(sum_amount) in sumAmount and sumAmountByType adds
          // these stored values directly.
          stmt.bindDouble(18, _tmp_6.getAmount());
          String _tmp_7;
          _tmp_7 = currencyConverter.fromCurrency(_tmp_6.getCurrency());
          if (_tmp_7 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_7);
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The balance uses the same two-column layout at indexes 20 and 21. The sum and the
        // balance can each be null independently of the other.
        final Money _tmp_8;
        _tmp_8 = value.getBalance();
        if (_tmp_8 != null) {
          stmt.bindDouble(20, _tmp_8.getAmount());
          String _tmp_9;
          _tmp_9 = currencyConverter.fromCurrency(_tmp_8.getCurrency());
          if (_tmp_9 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_9);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // A null address clears latitude, longitude and address together. A present address writes
        // both coordinates even when they are 0, and getRecent's latitude!=0 and longitude!=0
        // tests read exactly these values.
        final Address2 _tmp_10;
        _tmp_10 = value.getAddress();
        if (_tmp_10 != null) {
          stmt.bindDouble(22, _tmp_10.getLatitude());
          stmt.bindDouble(23, _tmp_10.getLongitude());
          // The address text alone can be NULL while the coordinates are set. getRecent selects
          // exactly those rows, through address IS NULL.
          if (_tmp_10.getAddress() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmp_10.getAddress());
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }

      // Returns the SQL the adapter prepares. Room calls this to create the statement that bind
      // then fills for each entity.
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that collides with an existing key or unique value deletes
        // the old row and stores the new one instead of failing. The 24 placeholders correspond
        // one to one with bind indexes 1 to 24 above.
        return "INSERT OR REPLACE INTO `transactions`(`id`,`type`,`trend`,`isHidden`,`date`,`body`,`details`,`envelopeId`,`accountId`,`categoryId`,`isAddedToCategoryManually`,`cardNumber`,`place`,`rate`,`accountNumber`,`hasIncome`,`bank`,`sum_amount`,`sum_currency`,`balance_amount`,`balance_currency`,`latitude`,`longitude`,`address`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the same 24 columns at the same indexes as the insertion adapter, then binds the row
    // id again at 25 for the WHERE clause. When a column is added, both bind methods and both SQL
    // strings must change together.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Transaction>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        // Index 1 sets id to the entity's own id. Index 25 carries the same value, so the row
        // keeps its key while every other column is overwritten.
        stmt.bindLong(1, value.getTransactionId());
        String _tmp;
        _tmp = typeConverter.fromTransactionType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        String _tmp_1;
        _tmp_1 = trendConverter.fromTrend(value.getTrend());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isHidden() ? 1 : 0;
        // The same 1 and 0 encoding as the insert path. A hidden flag set to true on update moves
        // the row from getAllLive's result to observeAll's.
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
        final int _tmp_3;
        _tmp_3 = value.isAddedToCategoryManually() ? 1 : 0;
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
        final int _tmp_4;
        _tmp_4 = value.hasIncome() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        String _tmp_5;
        _tmp_5 = bankConverter.fromBank(value.getBank());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final Money _tmp_6;
        _tmp_6 = value.getSum();
        // An update with a null sum clears both sum columns. A row that had an amount then reads
        // back with a null sum.
        if (_tmp_6 != null) {
          stmt.bindDouble(18, _tmp_6.getAmount());
          String _tmp_7;
          _tmp_7 = currencyConverter.fromCurrency(_tmp_6.getCurrency());
          if (_tmp_7 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_7);
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        final Money _tmp_8;
        _tmp_8 = value.getBalance();
        if (_tmp_8 != null) {
          stmt.bindDouble(20, _tmp_8.getAmount());
          String _tmp_9;
          _tmp_9 = currencyConverter.fromCurrency(_tmp_8.getCurrency());
          if (_tmp_9 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_9);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        final Address2 _tmp_10;
        _tmp_10 = value.getAddress();
        // Replacing a null address with a present one writes all three columns at once. Clearing
        // the address sets all three back to NULL.
        if (_tmp_10 != null) {
          stmt.bindDouble(22, _tmp_10.getLatitude());
          stmt.bindDouble(23, _tmp_10.getLongitude());
          if (_tmp_10.getAddress() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmp_10.getAddress());
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Picks the row to rewrite. When no row has this id, the statement changes nothing and no
        // row is created.
        stmt.bindLong(25, value.getTransactionId());
      }

      @Override
      public String createQuery() {
        // If the new values would break a unique constraint held by another row, OR REPLACE makes
        // SQLite delete that other row so that this update can complete.
        return "UPDATE OR REPLACE `transactions` SET `id` = ?,`type` = ?,`trend` = ?,`isHidden` = ?,`date` = ?,`body` = ?,`details` = ?,`envelopeId` = ?,`accountId` = ?,`categoryId` = ?,`isAddedToCategoryManually` = ?,`cardNumber` = ?,`place` = ?,`rate` = ?,`accountNumber` = ?,`hasIncome` = ?,`bank` = ?,`sum_amount` = ?,`sum_currency` = ?,`balance_amount` = ?,`balance_currency` = ?,`latitude` = ?,`longitude` = ?,`address` = ? WHERE `id` = ?";
      }
    };
    // A statement with no arguments. Sharing it avoids preparing the DELETE again on each call.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row goes, hidden ones included. The observing LiveData
        // queries are invalidated by this write like by any other.
        final String _query = "DELETE FROM transactions";
        return _query;
      }
    };
  }

  // Writes one entity through updateAdapter inside its own transaction. The entity's id selects
  // the row that is rewritten.
  @Override
  public void insert(final Transaction transaction) {
    // Opening the transaction before handle means the write either completes fully or is rolled
    // back in endTransaction.
    database.beginTransaction();
    try {
      updateAdapter.handle(transaction);
      // Reached only when handle returned without throwing. endTransaction then commits; after an
      // exception it rolls back instead.
      database.setTransactionSuccessful();
    } finally {
      // Always runs, so the transaction is closed on both the success and the failure path.
      database.endTransaction();
    }
  }

  // Inserts one entity and returns the row id reported for it. Because an id of 0 is sent as NULL,
  // this return value is how a caller learns the id that was stored for a new row.
  @Override
  public long insertReturningId(final Transaction transaction) {
    database.beginTransaction();
    try {
      // The id is captured before setTransactionSuccessful. A throw here leaves the transaction
      // unmarked, so nothing is committed.
      long _result = insertionAdapter.insertAndReturnId(transaction);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Inserts every entity in list order and returns their row ids in the same order, so entry i of
  // the result belongs to entry i of the input. One transaction covers the whole list: if the
  // third insert throws, the first two are rolled back as well. An empty list gives an empty
  // result.
  @Override
  public List<Long> extractIds(final List<Transaction> transactions) {
    database.beginTransaction();
    try {
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(transactions);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Rewrites each entity by id inside one transaction. Either all updates are committed or, after
  // any exception, none are.
  @Override
  public void updateAll(final List<Transaction> transactions) {
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(transactions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken from the shared holder before the transaction starts. It is handed
    // back in finally after endTransaction, so a failed delete still returns it.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The call returns the number of rows removed, but this method does not use that count.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  // Reads every row, hidden ones included. There is no ORDER BY, so the order is whatever SQLite
  // produces. The cursor and the pooled query are released in finally whether mapping succeeds or
  // throws.
  @Override
  public List<Transaction> getAll() {
    final String _sql = "SELECT * FROM transactions";
    // Takes a query object from Room's shared pool, sized for zero arguments. It has to be given
    // back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread. The false argument asks for the database cursor itself rather
    // than an in-memory copy of it.
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // when a column is missing, so a schema rename fails at this point instead of reading a
      // wrong field later.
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
      // getCount only sizes the list in advance. An empty table yields an empty list, never null.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        // Read as a long with no NULL check. The id is never NULL in the stored rows.
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // The stored text goes back through the same converter that bind used, so reading and
        // writing use one format.
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        _tmpTrend = trendConverter.toTrend(_tmp_1);
        final boolean _tmpIsHidden;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        // Any non-zero integer reads as true: 1 gives true, 0 gives false.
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
        // The sum is null only when both amount and currency are NULL. If just one of them is NULL
        // a Money is still built: amount 12.5 with a NULL currency gives a Money of 12.5 with
        // whatever the converter returns for null.
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        // Uses the same all-NULL test as the sum, applied to the balance columns. This mirrors
        // bind, which writes NULL to both when the balance is null.
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        // An Address2 is built when any of the three columns is non-NULL. Only all three being
        // NULL gives a null address, which matches what bind writes for a null address.
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        // The constructor takes sum, balance and address right after trend, not in column order.
        // Keep this argument list in step with Transaction's constructor when fields change; two
        // swapped longs or strings would compile but land in the wrong fields.
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, so the pooled object is never returned
      // while a cursor still uses it.
      _cursor.close();
      _statement.release();
    }
  }

  // Groups the rows by the stored bank text and returns one Transaction for each distinct bank
  // value. Rows with either isHidden value take part, and rows whose bank is NULL form one group
  // of their own.
  @Override
  public List<Transaction> getVisible() {
    // SELECT * together with GROUP BY keeps every column in the cursor, so the lookups below find
    // all 24 names just as they do in getAll.
    final String _sql = "SELECT * FROM transactions GROUP BY bank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      // The list is sized by the number of groups, not the number of rows in the table.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        // Each row's bank text is converted back into a BankName. The grouping compared the stored
        // text, not the converted object.
        _tmpBank = bankConverter.toBank(_tmp_5);
        final Money _tmpSum;
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        // Built with the same argument order as getAll. Each element here is one representative
        // row for its bank value.
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows that have coordinates but no address text: address IS NULL and both latitude and
  // longitude non-zero. A row at latitude 55.7, longitude 37.6 with no address qualifies; one at
  // latitude 0 does not. NULL coordinates fail the != 0 tests in SQL, so rows written with a null
  // address are excluded too.
  @Override
  public List<Transaction> getRecent() {
    // Takes no arguments. There is no isHidden filter and no ORDER BY.
    final String _sql = "SELECT * FROM transactions WHERE address IS NULL AND latitude!=0 AND longitude!=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      // An empty list means that every stored address either has text or lacks coordinates.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        // For rows this query returns, latitude and longitude are both non-NULL, so this branch
        // always builds an Address2, and its address string is null.
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      // The cursor is fully read before returning, so callers get a detached list and not a live
      // view of the table.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData of the rows with isHidden=0. The pooled query is acquired once, here, and
  // reused by every re-run of call(); Room re-runs it after each write that invalidates the
  // transactions table.
  @Override
  public LiveData<List<Transaction>> getAllLive() {
    final String _sql = "SELECT * FROM transactions WHERE isHidden=0";
    // Acquired outside the callable on purpose: each refresh reuses this one object. The finalize
    // method below is what gives it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming transactions as the observed table ties refreshes to writes on that table only.
    return database.getInvalidationTracker().createLiveData(new String[]{"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // Each refresh opens a new cursor and closes it again in finally, while the statement is
        // kept for the next refresh.
        final Cursor _cursor = DBUtil.query(database, _statement, false);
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
          // Each refresh builds a new list, so an observer never sees an earlier emission change
          // afterwards.
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
            // Always false for rows of this query, since it selects only isHidden=0.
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
            if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
              final float _tmpAmount;
              _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpAmount,_tmpCurrency);
            }  else  {
              _tmpSum = null;
            }
            final Money _tmpBalance;
            if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
              final float _tmpAmount_1;
              _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpCurrency_1;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
            }  else  {
              _tmpBalance = null;
            }
            final Address2 _tmpAddress;
            if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }  else  {
              _tmpAddress = null;
            }
            _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          // The list returned here is what the LiveData emits to its observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement outlives individual queries, so it is returned only when this
      // callable is garbage-collected. Releasing it inside call() would hand it back while later
      // refreshes still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits only the rows with isHidden=1 and refreshes on the same table invalidations as
  // getAllLive. A row moves between the two results when its hidden flag is updated.
  @Override
  public LiveData<List<Transaction>> observeAll() {
    // There is no ORDER BY, so the order of the emitted list is whatever SQLite produces.
    final String _sql = "SELECT * FROM transactions WHERE isHidden=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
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
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
            // Always true here, since the query keeps only rows with isHidden=1.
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
            if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
              final float _tmpAmount;
              _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpAmount,_tmpCurrency);
            }  else  {
              _tmpSum = null;
            }
            final Money _tmpBalance;
            if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
              final float _tmpAmount_1;
              _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpCurrency_1;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
            }  else  {
              _tmpBalance = null;
            }
            final Address2 _tmpAddress;
            if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }  else  {
              _tmpAddress = null;
            }
            _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same lifetime rule as getAllLive: the statement is released only when the callable
      // itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits non-hidden rows whose stored type text is exactly SMS. The match depends on the type
  // converter writing that exact spelling for the corresponding type.
  @Override
  public LiveData<List<Transaction>> observeRecent() {
    // The literal is compared with the stored text, with no argument and no ordering.
    final String _sql = "SELECT * FROM transactions WHERE isHidden=0 AND type='SMS'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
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
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
            final MessageSource _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // For rows selected by this query, the stored text fed to the converter is SMS.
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
            if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
              final float _tmpAmount;
              _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpAmount,_tmpCurrency);
            }  else  {
              _tmpSum = null;
            }
            final Money _tmpBalance;
            if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
              final float _tmpAmount_1;
              _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpCurrency_1;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
            }  else  {
              _tmpBalance = null;
            }
            final Address2 _tmpAddress;
            if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }  else  {
              _tmpAddress = null;
            }
            _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement takes no arguments, so one pooled instance can serve every refresh
      // unchanged.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // categoryId is bound once, when the LiveData is created, so every refresh uses the same
  // category; a different category needs a new LiveData. Only rows with type SMS, added to the
  // category manually and not hidden are returned, newest date first.
  @Override
  public LiveData<List<Transaction>> observeByCategory(final long categoryId) {
    final String _sql = "SELECT * FROM transactions WHERE type='SMS' AND categoryId=? AND isAddedToCategoryManually=1 AND isHidden=0 ORDER BY date DESC";
    // The second argument, 1, is the number of placeholders, and it must match the single ? in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before createLiveData, so the value stays in the statement for every later refresh.
    _statement.bindLong(_argIndex, categoryId);
    return database.getInvalidationTracker().createLiveData(new String[]{"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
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
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          // ORDER BY date DESC puts the newest row first. Rows with equal dates come in an
          // unspecified order.
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
            final long _tmpEnvelopeId;
            _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final long _tmpCategoryId;
            // Always equals the bound categoryId for rows of this query.
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final boolean _tmpIsAddedToCategoryManually;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddedToCategoryManually);
            // Always true here, because the query requires isAddedToCategoryManually=1.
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
            if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
              final float _tmpAmount;
              _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpAmount,_tmpCurrency);
            }  else  {
              _tmpSum = null;
            }
            final Money _tmpBalance;
            if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
              final float _tmpAmount_1;
              _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpCurrency_1;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
            }  else  {
              _tmpBalance = null;
            }
            final Address2 _tmpAddress;
            if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }  else  {
              _tmpAddress = null;
            }
            _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Adds body LIKE ? to observeByCategory's filter. The query text is the whole pattern, so
  // callers supply their own wildcards: '%coffee%' matches any body containing coffee, while
  // 'coffee' matches only a body equal to it. SQLite's LIKE ignores case for ASCII letters by
  // default.
  @Override
  public LiveData<List<Transaction>> findLiveByAccount(final long categoryId, final String query) {
    final String _sql = "SELECT * FROM transactions WHERE type='SMS' AND categoryId=? AND isAddedToCategoryManually=1 AND isHidden=0  AND (body LIKE ?) ORDER BY date DESC";
    // Two placeholders: the category first, then the pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    // A null query binds NULL, and body LIKE NULL is never true, so the LiveData then emits empty
    // lists.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Like the other observing queries, both arguments stay bound for the lifetime of this
    // LiveData.
    return database.getInvalidationTracker().createLiveData(new String[]{"transactions"}, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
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
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Transaction _item;
            final long _tmpTransactionId;
            _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
            // The body read here is the text the LIKE pattern matched.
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
            if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
              final float _tmpAmount;
              _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
              final Currency _tmpCurrency;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
              _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
              _tmpSum = new Money(_tmpAmount,_tmpCurrency);
            }  else  {
              _tmpSum = null;
            }
            final Money _tmpBalance;
            if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
              final float _tmpAmount_1;
              _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
              final Currency _tmpCurrency_1;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
              _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
              _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
            }  else  {
              _tmpBalance = null;
            }
            final Address2 _tmpAddress;
            if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpAddress_1;
              _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
            }  else  {
              _tmpAddress = null;
            }
            _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement and both of its bound arguments are released together once the callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the row with this id, or null when there is none. LIMIT 1 together with moveToFirst
  // reads at most one row, and the isHidden value is not checked.
  @Override
  public Transaction findById(final long id) {
    final String _sql = "SELECT * FROM transactions WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the only placeholder, the id.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      // A false result from moveToFirst means no match. The method returns null in that case
      // rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        // Hidden rows are returned too, with this flag set to true.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _result = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
      } else {
        _result = null;
      }
      // The caller has to handle null, which is what an unknown id produces.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches the whole body text with =, not LIKE, and returns the first matching row SQLite
  // yields, or null. A null query binds NULL, and body=NULL is never true, so the result is then
  // null.
  @Override
  public Transaction findByText(final String query) {
    final String _sql = "SELECT * FROM transactions WHERE body=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null arguments go through bindNull, because bindString is not handed a null.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      if(_cursor.moveToFirst()) {
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        // The body read back equals the query argument for any row returned.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _result = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
      } else {
        // Reached when no row has exactly this body, including when the query was null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest visible row in the inclusive date range that matches the envelope or the
  // account. Passing -1 turns a branch off: rows holding -1 fail envelopeId!=-1, and no other row
  // equals -1. For example, envelopeId 3, accountId -1 and the range 1000 to 2000 return the
  // latest row of envelope 3 dated 1000 to 2000, or null.
  @Override
  public Transaction findByKey(final long envelopeId, final long accountId, final long fromDate,
      final long toDate) {
    // The two parenthesised branches are joined by OR, so a row matching either the envelope or
    // the account qualifies. DESC with LIMIT 1 keeps only the latest row.
    final String _sql = "SELECT * FROM transactions WHERE ((envelopeId!=-1 AND envelopeId=?) OR (accountId!=-1 AND accountId=?)) AND date >=? AND date <=? AND isHidden=0 ORDER BY date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Placeholders are filled left to right: envelope, account, then the two dates.
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      // Zero matches give null. Among rows that share the latest date, which one comes first is
      // unspecified.
      if(_cursor.moveToFirst()) {
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _result = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest visible row whose envelopeId is in globalIds or whose accountId is in
  // accountIds, with no date limit, or null. The SQL is assembled at call time because the number
  // of placeholders follows the list sizes.
  @Override
  public Transaction findFirst(final List<Long> globalIds, final List<Long> accountIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM transactions WHERE (envelopeId IN(");
    final int _inputSize = globalIds.size();
    // Appends one ? for each element, separated by commas. With globalIds [4, 7] and accountIds
    // [9], the text becomes envelopeId IN(?,?) OR accountId IN(?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    final int _inputSize_1 = accountIds.size();
    // An empty list appends nothing and leaves IN(), which SQLite accepts as matching no rows; the
    // other list can still match.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")) AND isHidden=0 ORDER BY date DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // The total argument count is the sum of the two list sizes: 2 + 1 = 3 in the example above.
    final int _argCount = 0  + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Envelope ids fill indexes 1 to n in list order. A null element binds NULL, which matches no
    // row.
    for (Long _item : globalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Account ids start right after the last envelope id: with two envelope ids, the first account
    // id goes to index 3.
    _argIndex = 1 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      // The same single-row read as findByKey. No row gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _result = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose categoryId equals the argument, newest first. IN with one placeholder
  // acts as an equality test here. Hidden rows are not filtered out.
  @Override
  public List<Transaction> findByAccount(final long categoryId) {
    final String _sql = "SELECT * FROM transactions WHERE categoryId IN(?) ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound at index 1, the only placeholder in the SQL.
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        final long _tmpEnvelopeId;
        _tmpEnvelopeId = _cursor.getLong(_cursorIndexOfEnvelopeId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final long _tmpCategoryId;
        // Always equals the argument for rows of this query.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        // Rows are added in the query's date-descending order, so index 0 holds the newest.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row dated from fromDate to toDate, both inclusive, hidden ones included, in no
  // set order. If fromDate is greater than toDate no row qualifies and the list is empty.
  @Override
  public List<Transaction> findRange(final long fromDate, final long toDate) {
    final String _sql = "SELECT * FROM transactions WHERE date >=? AND date <=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The lower bound goes to index 1 and the upper bound to index 2; swapping them gives an empty
    // result for any normal range.
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        // Both hidden and visible rows appear in this list, and this flag tells them apart.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same filter as findByKey without LIMIT 1: every visible row in the inclusive range that
  // matches the envelope or the account, newest first. Passing -1 for one id keeps only the other
  // branch.
  @Override
  public List<Transaction> findByCategoryRange(final long envelopeId, final long accountId,
      final long fromDate, final long toDate) {
    // The -1 guards stop rows holding -1 from matching a caller who passes -1 for that id.
    final String _sql = "SELECT * FROM transactions WHERE ((envelopeId!=-1 AND envelopeId=?) OR (accountId!=-1 AND accountId=?)) AND date >=? AND date <=? AND isHidden=0 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Bound in placeholder order: envelope at 1, account at 2, from at 3, to at 4.
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        // date reads back as the long written by bind, and the list follows it in descending
        // order.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same rows as findByCategoryRange, ordered oldest first by ORDER BY date ASC.
  @Override
  public List<Transaction> findByRange(final long envelopeId, final long accountId,
      final long fromDate, final long toDate) {
    final String _sql = "SELECT * FROM transactions WHERE ((envelopeId!=-1 AND envelopeId=?) OR (accountId!=-1 AND accountId=?)) AND date >=? AND date <=? AND isHidden=0 ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The bind layout is identical to findByCategoryRange; only the ORDER BY differs.
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        // Ascending order means each row's date is at least the previous row's date.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        // Index 0 holds the earliest row in the range.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A list form of findByCategoryRange: visible rows whose envelopeId is in globalIds or whose
  // accountId is in accountIds, inside the inclusive date range, newest first. It has no -1 guard,
  // so a -1 inside a list does match rows that hold -1.
  @Override
  public List<Transaction> findByIdsInRange(final List<Long> globalIds, final List<Long> accountIds,
      final long fromDate, final long toDate) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM transactions WHERE (envelopeId IN(");
    final int _inputSize = globalIds.size();
    // One placeholder is appended for each envelope id. Two empty lists together give IN() twice,
    // and the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    final int _inputSize_1 = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")) AND date >=");
    // The date placeholders come after both lists, so their indexes depend on the list sizes.
    _stringBuilder.append("?");
    _stringBuilder.append(" AND date <=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isHidden=0 ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // The two dates plus both lists: with 2 envelope ids and 1 account id the count is 2 + 2 + 1 =
    // 5.
    final int _argCount = 2 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : globalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Account ids start at 1 + n: with 2 envelope ids, the first account id is bound at 3.
    _argIndex = 1 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // In the same example fromDate goes to 1 + 3 = 4 and toDate to 2 + 3 = 5, the last
    // placeholder.
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 2 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named with a suffix only because the loop variables above already use the shorter names.
        final Transaction _item_2;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item_2 = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one row for each card number not in the given list, newest groups first. An empty list
  // gives NOT IN(), which every row passes, NULL card numbers included. With a non-empty list,
  // rows with a NULL cardNumber drop out, and if the list itself contains a null, NOT IN is never
  // true and the result is empty.
  @Override
  public List<Transaction> findByCardNumbers(final List<String> cardNumbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM transactions WHERE cardNumber NOT IN(");
    final int _inputSize = cardNumbers.size();
    // One placeholder is appended for each excluded card number.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY cardNumber ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // The only arguments are the list elements, so the count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Strings are bound in list order from index 1. A null element binds NULL, with the effect on
    // NOT IN described above.
    for (String _item : cardNumbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_1;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        // Distinct within the result, because the query groups by this column.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item_1 = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns each distinct value stored in sum_currency, one string per value. DISTINCT treats
  // NULLs as equal, so rows with no currency add a single null entry to the list.
  @Override
  public List<String> getDistinctCardNumbers() {
    final String _sql = "SELECT DISTINCT sum_currency FROM transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column in the SELECT, so no name lookup is needed.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows whose sum_currency equals the argument. COUNT of a column skips NULLs, and a
  // null argument matches nothing, so the result is then 0.
  @Override
  public int countByText(final String sum_currency) {
    final String _sql = "SELECT COUNT(sum_currency) FROM transactions WHERE sum_currency=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sum_currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The argument is compared as stored text, in the currency converter's format.
      _statement.bindString(_argIndex, sum_currency);
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _result;
      // An aggregate without GROUP BY always returns one row, so this branch is the one normally
      // taken, and the value is the count.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds up sum_amount for visible rows of one envelope with the given trend inside the inclusive
  // date range. Rows of 10.0 and 2.5 that match give 12.5. The binds do not follow the parameter
  // order: trend goes to index 1, ahead of the envelope and the dates.
  @Override
  public double sumAmount(final long envelopeId, final long fromDate, final long toDate,
      final String trend) {
    // The parameters are listed as envelopeId, fromDate, toDate, trend, but the placeholders run
    // trend, envelopeId, from, to, and the bind indexes below follow the SQL.
    final String _sql = "SELECT SUM(sum_amount) FROM transactions WHERE trend=? AND envelopeId=? AND date >=? AND date <=? AND isHidden=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null trend binds NULL, which no row equals, so nothing is summed.
    if (trend == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trend);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final double _result;
      // When no row matches, SUM returns NULL in its single row, and Android's SQLite cursor reads
      // that NULL through getDouble as 0.0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds up sum_amount for visible rows whose categoryId equals typeId, whose sum_currency equals
  // currency and whose trend matches, inside the inclusive date range. Bind order: trend 1, typeId
  // 2, currency 3, from 4, to 5.
  @Override
  public double sumAmountByType(final long typeId, final String currency, final long fromDate,
      final long toDate, final String trend) {
    final String _sql = "SELECT SUM(sum_amount) FROM transactions WHERE trend=? AND categoryId=? AND sum_currency=? AND date >=? AND date <=? AND isHidden=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (trend == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trend);
    }
    _argIndex = 2;
    // typeId is bound against the categoryId column.
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 3;
    // A null currency matches no row, so the sum then covers nothing.
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 5;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final double _result;
      // One aggregate row comes back either way; with no matches its NULL sum is read as 0.0 here.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the distinct non-null accountNumber values of the rows whose bank text equals the
  // argument. The column argument is bound as the bank value, not used as a column name, so it has
  // to be written in the bank converter's stored form.
  @Override
  public List<String> findDistinctValues(final String column) {
    // NOT NULL keeps rows without an account number out of the result, so no element of the list
    // is null.
    final String _sql = "SELECT DISTINCT accountNumber FROM transactions WHERE bank=? AND accountNumber NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The single selected column sits at index 0.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // findByRange narrowed to one trend: visible rows matching the envelope or the account, inside
  // the inclusive range, with trend equal to the argument, oldest first. A null trend yields an
  // empty list.
  @Override
  public List<Transaction> findFiltered(final long envelopeId, final long accountId, final long fromDate,
      final long toDate, final String trend) {
    // The -1 guards work as in findByKey, and trend=? is the last condition.
    final String _sql = "SELECT * FROM transactions WHERE ((envelopeId!=-1 AND envelopeId=?) OR (accountId!=-1 AND accountId=?)) AND date >=? AND date <=? AND isHidden=0 AND trend=? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, envelopeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4;
    _statement.bindLong(_argIndex, toDate);
    // The trend is the fifth placeholder, after both ids and both dates.
    _argIndex = 5;
    if (trend == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trend);
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = typeConverter.toTransactionType(_tmp);
        final Trend _tmpTrend;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTrend);
        // For rows of this query, the stored text converted here equals the bound trend.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        // Rows are added in ascending date order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns visible rows in one category whose envelope or account is in the given lists, with a
  // matching sum_currency and a date in the inclusive range, in no set order. The SQL is built
  // with line breaks and indentation, which SQLite ignores as whitespace.
  @Override
  public List<Transaction> findFilteredByAccounts(final long typeId, final List<Long> globalIds,
      final List<Long> accountIds, final long fromDate, final long toDate, final String currency) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM transactions");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE categoryId IN(");
    // categoryId IN(?) with a single placeholder acts as an equality test against typeId.
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND (envelopeId IN(");
    final int _inputSize = globalIds.size();
    // The list placeholders follow the category slot, so the envelope ids start at index 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    final int _inputSize_1 = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND sum_currency =");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND date >=");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND isHidden=0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Four fixed arguments plus both lists: with 2 envelope ids and 1 account id the count is 4 +
    // 3 = 7.
    final int _argCount = 4 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // typeId takes index 1, ahead of every list element.
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 2;
    for (Long _item : globalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Account ids begin at 2 + n: with 2 envelope ids, the first account id goes to index 4.
    _argIndex = 2 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // In the same example the currency lands at 2 + 2 + 1 = 5, the date from at 6 and the date to
    // at 7.
    _argIndex = 2 + _inputSize + _inputSize_1;
    // A null currency binds NULL, which no row equals, so the result is then empty.
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    _argIndex = 3 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 4 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_2;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          // The currency converted here equals the bound currency for every returned row whose
          // sum_currency is set.
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item_2 = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like findFilteredByAccounts without the currency test: visible rows in one category whose
  // envelope or account is in the lists, inside the inclusive date range, newest first.
  @Override
  public List<Transaction> findByAccountsAndCategories(final long typeId,
      final List<Long> globalIds, final List<Long> accountIds, final long fromDate,
      final long toDate) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM transactions ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE categoryId IN(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND (envelopeId IN(");
    final int _inputSize = globalIds.size();
    // Two empty lists leave both IN() groups empty, and the result is then empty too.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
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
    _stringBuilder.append("        AND isHidden=0 ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY date DESC");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // Three fixed arguments plus both lists: with 2 envelope ids and 1 account id the count is 3 +
    // 3 = 6.
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, typeId);
    _argIndex = 2;
    for (Long _item : globalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Account ids start at 2 + n, after typeId and the envelope ids.
    _argIndex = 2 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // In the same example fromDate is bound at 5 and toDate at 6.
    _argIndex = 2 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_2;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item_2 = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        // Rows are appended newest first, following ORDER BY date DESC.
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose type column equals text and whose date lies in the inclusive range,
  // hidden rows included, in no set order. The text argument is compared with the stored type
  // text, so it has to use the type converter's spelling.
  @Override
  public List<Transaction> findByTextInRange(final String text, final long fromDate,
      final long toDate) {
    final String _sql = "SELECT * FROM transactions WHERE type=? AND date >=? AND date <=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null text binds NULL, and type=NULL is never true, so the list is then empty.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toDate);
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
        final MessageSource _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // For returned rows, the stored text converted here equals the bound text.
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        _item = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // findByIdsInRange narrowed to one trend: visible rows whose envelope or account is in the
  // lists, inside the inclusive range, with trend equal to the argument, newest first.
  @Override
  public List<Transaction> findByIdsInRangeFiltered(final List<Long> globalIds,
      final List<Long> accountIds, final long fromDate, final long toDate, final String trend) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM transactions WHERE (envelopeId IN(");
    final int _inputSize = globalIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR accountId IN(");
    final int _inputSize_1 = accountIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")) AND date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND date <=");
    _stringBuilder.append("?");
    // The trend placeholder is the last one, after both dates.
    _stringBuilder.append(" AND isHidden=0 AND trend=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // Three fixed arguments plus both lists: with 1 envelope id and 2 account ids the count is 3 +
    // 3 = 6.
    final int _argCount = 3 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : globalIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Account ids follow the envelope ids: with 1 envelope id they take indexes 2 and 3.
    _argIndex = 1 + _inputSize;
    for (Long _item_1 : accountIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // In the same example fromDate goes to 4, toDate to 5 and trend to 6.
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 2 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, toDate);
    _argIndex = 3 + _inputSize + _inputSize_1;
    // A null trend binds NULL and matches no row.
    if (trend == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trend);
    }
    final Cursor _cursor = DBUtil.query(database, _statement, false);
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
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transaction _item_2;
        final long _tmpTransactionId;
        _tmpTransactionId = _cursor.getLong(_cursorIndexOfId);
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
        if (! (_cursor.isNull(_cursorIndexOfSumAmount) && _cursor.isNull(_cursorIndexOfSumCurrency))) {
          final float _tmpAmount;
          _tmpAmount = _cursor.getFloat(_cursorIndexOfSumAmount);
          final Currency _tmpCurrency;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfSumCurrency);
          _tmpCurrency = currencyConverter.toCurrency(_tmp_6);
          _tmpSum = new Money(_tmpAmount,_tmpCurrency);
        }  else  {
          _tmpSum = null;
        }
        final Money _tmpBalance;
        if (! (_cursor.isNull(_cursorIndexOfBalanceAmount) && _cursor.isNull(_cursorIndexOfBalanceCurrency))) {
          final float _tmpAmount_1;
          _tmpAmount_1 = _cursor.getFloat(_cursorIndexOfBalanceAmount);
          final Currency _tmpCurrency_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfBalanceCurrency);
          _tmpCurrency_1 = currencyConverter.toCurrency(_tmp_7);
          _tmpBalance = new Money(_tmpAmount_1,_tmpCurrency_1);
        }  else  {
          _tmpBalance = null;
        }
        final Address2 _tmpAddress;
        if (! (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfAddress))) {
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          final String _tmpAddress_1;
          _tmpAddress_1 = _cursor.getString(_cursorIndexOfAddress);
          _tmpAddress = new Address2(_tmpLatitude,_tmpLongitude,_tmpAddress_1);
        }  else  {
          _tmpAddress = null;
        }
        // Built with the same argument order as every other reader in this DAO.
        _item_2 = new Transaction(_tmpTransactionId,_tmpType,_tmpTrend,_tmpSum,_tmpBalance,_tmpAddress,_tmpIsHidden,_tmpDate,_tmpBody,_tmpDetails,_tmpEnvelopeId,_tmpAccountId,_tmpCategoryId,_tmpIsAddedToCategoryManually,_tmpCardNumber,_tmpPlace,_tmpRate,_tmpAccountNumber,_tmpHasIncome,_tmpBank);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
