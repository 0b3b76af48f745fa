/*
 * Maps Envelope objects to and from rows of the envelopes table through a single RoomDatabase. The
 * constructor builds the write machinery once: an insert adapter, a delete adapter, an update
 * adapter and a shared delete-all statement. Each write method runs one of these inside begin,
 * setTransactionSuccessful and end, so a thrown exception rolls the write back. Reads take a
 * pooled RoomSQLiteQuery, bind their arguments, and rebuild every cursor row into an Envelope,
 * passing values through the same three converters the writers use. The two observe methods wrap
 * such a read in LiveData, which the invalidation tracker re-runs whenever the envelopes table
 * changes.
 */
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

import com.welrarix.fino.bank2.BankName;
import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model.PaymentMethod;
import com.welrarix.fino.data.account.dao.EnvelopeDao;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.converter.BankConverter;
import com.welrarix.fino.data.converter.CurrencyConverter;
import com.welrarix.fino.data.converter.EnvelopeTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method works through __db and the adapters built in the constructor, so an instance is
 * usable as soon as construction returns.
 */
public final class EnvelopeDaoImpl implements EnvelopeDao {
  /**
   * Database that every statement and transaction here runs on; it also supplies the invalidation
   * tracker behind the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement that insert uses; it is built in the constructor because
   * it needs __db.
   */
  private final EntityInsertionAdapter<Envelope> __insertionAdapterOfEnvelope;

  /**
   * Turns PaymentMethod into the text stored in the type column and back again; the same instance
   * serves the adapters and every read, so stored and loaded values go through one conversion
   * pair.
   */
  private final EnvelopeTypeConverter __envelopeTypeConverter = new EnvelopeTypeConverter();

  /**
   * Turns Currency into the text of the currency column and back, shared by writes and reads like
   * the type converter.
   */
  private final CurrencyConverter __currencyConverter = new CurrencyConverter();

  /**
   * Turns BankName into the text of the bank column and back, shared by writes and reads.
   */
  private final BankConverter __bankConverter = new BankConverter();

  /**
   * Holds a delete statement keyed only by id; delete uses it.
   */
  private final EntityDeletionOrUpdateAdapter<Envelope> __deletionAdapterOfEnvelope;

  /**
   * Holds the full-row UPDATE OR REPLACE statement keyed by id; both update and insertAll run
   * through it.
   */
  private final EntityDeletionOrUpdateAdapter<Envelope> __updateAdapterOfEnvelope;

  /**
   * Reusable parameterless statement that deleteAll acquires and releases on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Field initializers run before this body, so the three converters already exist when the
   * anonymous adapters below capture them.
   */
  public EnvelopeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnvelope = new EntityInsertionAdapter<Envelope>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an identifier of 0 into NULL, so an Envelope built with id 0 is
        // inserted without an explicit id, while id 7 is written as 7. OR REPLACE means a
        // conflicting existing row is deleted and replaced rather than causing a failure.
        return "INSERT OR REPLACE INTO `envelopes`(`id`,`accountId`,`type`,`name`,`useGeo`,`pos`,`color`,`currency`,`cardNumber`,`bank`,`overdraft`,`successorId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Envelope value) {
        // Bind positions must follow the column list in createQuery: 1 id, 2 accountId, 3 type, 4
        // name, 5 useGeo, 6 pos, 7 color, 8 currency, 9 cardNumber, 10 bank, 11 overdraft, 12
        // successorId. Shifting one bind shifts every later column.
        statement.bindLong(1, value.getIdentifier());
        statement.bindLong(2, value.getAccountId());
        // bindString does not accept null, so each nullable text value is checked first and sent
        // through bindNull when absent; the same pattern repeats for name, currency, cardNumber
        // and bank.
        final String _tmp = __envelopeTypeConverter.fromEnvelopeType(value.getEnvelopeType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.getDisplayName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDisplayName());
        }
        // The flag is stored as 1 for true and 0 for false; reads map any nonzero value back to
        // true.
        final int _tmp_1 = value.isUseGeo() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindLong(6, value.getPos());
        statement.bindLong(7, value.getColorValue());
        final String _tmp_2 = __currencyConverter.fromCurrency(value.getCurrency());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (value.getCardNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCardNumber());
        }
        final String _tmp_3 = __bankConverter.fromBank(value.getBank());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        statement.bindLong(11, value.getOverdraft());
        statement.bindLong(12, value.getSuccessorId());
      }
    };
    this.__deletionAdapterOfEnvelope = new EntityDeletionOrUpdateAdapter<Envelope>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the other fields of the passed Envelope play no part; an
        // identifier that matches no row deletes nothing.
        return "DELETE FROM `envelopes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Envelope value) {
        // Only the identifier is bound, which is the one parameter the DELETE declares.
        statement.bindLong(1, value.getIdentifier());
      }
    };
    this.__updateAdapterOfEnvelope = new EntityDeletionOrUpdateAdapter<Envelope>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete a row that the new values would collide with on a
        // uniqueness constraint instead of aborting the update.
        return "UPDATE OR REPLACE `envelopes` SET `id` = ?,`accountId` = ?,`type` = ?,`name` = ?,`useGeo` = ?,`pos` = ?,`color` = ?,`currency` = ?,`cardNumber` = ?,`bank` = ?,`overdraft` = ?,`successorId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Envelope value) {
        // Parameters 1 and 13 both receive the identifier: 13 selects the row in the WHERE clause
        // and 1 writes the same value back, so the row keeps its id. Parameters 2 to 12 follow the
        // same order as the insert.
        statement.bindLong(1, value.getIdentifier());
        statement.bindLong(2, value.getAccountId());
        final String _tmp = __envelopeTypeConverter.fromEnvelopeType(value.getEnvelopeType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.getDisplayName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDisplayName());
        }
        final int _tmp_1 = value.isUseGeo() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        statement.bindLong(6, value.getPos());
        statement.bindLong(7, value.getColorValue());
        final String _tmp_2 = __currencyConverter.fromCurrency(value.getCurrency());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        if (value.getCardNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCardNumber());
        }
        final String _tmp_3 = __bankConverter.fromBank(value.getBank());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        statement.bindLong(11, value.getOverdraft());
        statement.bindLong(12, value.getSuccessorId());
        // This must stay the last bind because the WHERE placeholder comes after the twelve SET
        // placeholders.
        statement.bindLong(13, value.getIdentifier());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it clears the table for every account.
        final String _query = "DELETE FROM envelopes";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Envelope envelope) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
    // finally rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row; for an Envelope with identifier 0
      // this is how the caller learns the id the database assigned.
      final long _result = __insertionAdapterOfEnvelope.insertAndReturnId(envelope);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Envelope> getAllByAccountId(final long accountId) {
    // A single SELECT needs no transaction. There is no ORDER BY, so the list order is whatever
    // SQLite returns.
    final String _sql = "SELECT * FROM envelopes WHERE accountId =?";
    // Takes a pooled query sized for one argument; the release in finally returns it to the pool
    // even when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // when a column is missing, so a renamed column fails here instead of reading the wrong
      // field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
      final int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
      // Sized from the row count; an account with no envelopes gives an empty list, not null.
      final List<Envelope> _result = new ArrayList<Envelope>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Envelope _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final PaymentMethod _tmpEnvelopeType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // Stored text becomes a PaymentMethod through the same converter that wrote it; what a
        // NULL column turns into is decided by the converter.
        _tmpEnvelopeType = __envelopeTypeConverter.toEnvelopeType(_tmp);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final boolean _tmpUseGeo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUseGeo);
        // Any nonzero integer counts as true, matching the 1 and 0 the adapters write.
        _tmpUseGeo = _tmp_1 != 0;
        final int _tmpPos;
        _tmpPos = _cursor.getInt(_cursorIndexOfPos);
        final int _tmpColorValue;
        _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
        final Currency _tmpCurrency;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurrency);
        _tmpCurrency = __currencyConverter.toCurrency(_tmp_2);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final BankName _tmpBank;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = __bankConverter.toBank(_tmp_3);
        final int _tmpOverdraft;
        _tmpOverdraft = _cursor.getInt(_cursorIndexOfOverdraft);
        final long _tmpSuccessorId;
        _tmpSuccessorId = _cursor.getLong(_cursorIndexOfSuccessorId);
        // Constructor arguments follow the insert's column order. Swapping two arguments of the
        // same type, such as pos and colorValue, would still compile but load the wrong values.
        _item = new Envelope(_tmpId,_tmpAccountId,_tmpEnvelopeType,_tmpDisplayName,_tmpUseGeo,_tmpPos,_tmpColorValue,_tmpCurrency,_tmpCardNumber,_tmpBank,_tmpOverdraft,_tmpSuccessorId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<Envelope> envelopes) {
    // The whole list shares one transaction, so an exception on any element rolls back the
    // envelopes already written in this call.
    __db.beginTransaction();
    try {
      // Each envelope goes through the UPDATE OR REPLACE statement and is matched by its
      // identifier.
      __updateAdapterOfEnvelope.handleMultiple(envelopes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Envelope envelope) {
    // The transaction lets a failure inside handle roll back instead of leaving a partial change.
    __db.beginTransaction();
    try {
      __deletionAdapterOfEnvelope.handle(envelope);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Envelope envelope) {
    __db.beginTransaction();
    try {
      // All twelve columns of the row whose id equals the envelope's identifier are overwritten
      // with the envelope's current values.
      __updateAdapterOfEnvelope.handle(envelope);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is handed back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row in envelopes regardless of account.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Envelope findByNameAndNumber(final String currency, final String type) {
    // Both arguments are compared as stored text against the currency and type columns. A null
    // argument is bound as NULL, which = never matches, so the method then returns null.
    final String _sql = "SELECT * FROM envelopes WHERE currency =? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (currency == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currency);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
      final int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
      final Envelope _result;
      // Only the first matching row is read. If several envelopes share the currency and type, the
      // query has no ORDER BY, so which one comes back is not fixed. No match returns null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final PaymentMethod _tmpEnvelopeType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpEnvelopeType = __envelopeTypeConverter.toEnvelopeType(_tmp);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final boolean _tmpUseGeo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUseGeo);
        _tmpUseGeo = _tmp_1 != 0;
        final int _tmpPos;
        _tmpPos = _cursor.getInt(_cursorIndexOfPos);
        final int _tmpColorValue;
        _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
        final Currency _tmpCurrency;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurrency);
        _tmpCurrency = __currencyConverter.toCurrency(_tmp_2);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final BankName _tmpBank;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = __bankConverter.toBank(_tmp_3);
        final int _tmpOverdraft;
        _tmpOverdraft = _cursor.getInt(_cursorIndexOfOverdraft);
        final long _tmpSuccessorId;
        _tmpSuccessorId = _cursor.getLong(_cursorIndexOfSuccessorId);
        _result = new Envelope(_tmpId,_tmpAccountId,_tmpEnvelopeType,_tmpDisplayName,_tmpUseGeo,_tmpPos,_tmpColorValue,_tmpCurrency,_tmpCardNumber,_tmpBank,_tmpOverdraft,_tmpSuccessorId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Envelope getById(final long accountId) {
    // The argument named accountId is compared against the id column, not the accountId column;
    // when no row has that id the method returns null.
    final String _sql = "SELECT * FROM envelopes WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
      final int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
      final Envelope _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final PaymentMethod _tmpEnvelopeType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpEnvelopeType = __envelopeTypeConverter.toEnvelopeType(_tmp);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final boolean _tmpUseGeo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUseGeo);
        _tmpUseGeo = _tmp_1 != 0;
        final int _tmpPos;
        _tmpPos = _cursor.getInt(_cursorIndexOfPos);
        final int _tmpColorValue;
        _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
        final Currency _tmpCurrency;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurrency);
        _tmpCurrency = __currencyConverter.toCurrency(_tmp_2);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final BankName _tmpBank;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = __bankConverter.toBank(_tmp_3);
        final int _tmpOverdraft;
        _tmpOverdraft = _cursor.getInt(_cursorIndexOfOverdraft);
        final long _tmpSuccessorId;
        _tmpSuccessorId = _cursor.getLong(_cursorIndexOfSuccessorId);
        _result = new Envelope(_tmpId,_tmpAccountId,_tmpEnvelopeType,_tmpDisplayName,_tmpUseGeo,_tmpPos,_tmpColorValue,_tmpCurrency,_tmpCardNumber,_tmpBank,_tmpOverdraft,_tmpSuccessorId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Envelope> getAll() {
    // Reads every envelope of every account, in unspecified order, into a list that is empty
    // rather than null when the table is empty.
    final String _sql = "SELECT * FROM envelopes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
      final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
      final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
      final int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
      final int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
      final List<Envelope> _result = new ArrayList<Envelope>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Envelope _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final PaymentMethod _tmpEnvelopeType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpEnvelopeType = __envelopeTypeConverter.toEnvelopeType(_tmp);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final boolean _tmpUseGeo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUseGeo);
        _tmpUseGeo = _tmp_1 != 0;
        final int _tmpPos;
        _tmpPos = _cursor.getInt(_cursorIndexOfPos);
        final int _tmpColorValue;
        _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
        final Currency _tmpCurrency;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurrency);
        _tmpCurrency = __currencyConverter.toCurrency(_tmp_2);
        final String _tmpCardNumber;
        _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
        final BankName _tmpBank;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfBank);
        _tmpBank = __bankConverter.toBank(_tmp_3);
        final int _tmpOverdraft;
        _tmpOverdraft = _cursor.getInt(_cursorIndexOfOverdraft);
        final long _tmpSuccessorId;
        _tmpSuccessorId = _cursor.getLong(_cursorIndexOfSuccessorId);
        _item = new Envelope(_tmpId,_tmpAccountId,_tmpEnvelopeType,_tmpDisplayName,_tmpUseGeo,_tmpPos,_tmpColorValue,_tmpCurrency,_tmpCardNumber,_tmpBank,_tmpOverdraft,_tmpSuccessorId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Envelope>> observeAll() {
    final String _sql = "SELECT * FROM envelopes";
    // This statement is acquired once when observeAll is called and reused by every run of the
    // Callable below; it is not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the envelopes table, and each change re-runs call so the LiveData emits
    // a fresh full list. Room runs the query off the main thread while the LiveData has active
    // observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"envelopes"}, new Callable<List<Envelope>>() {
      @Override
      public List<Envelope> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
          final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
          final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
          final int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
          // Like getAll, this builds a new list on every run, so observers receive a fresh list
          // after each change.
          final List<Envelope> _result = new ArrayList<Envelope>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Envelope _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final PaymentMethod _tmpEnvelopeType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpEnvelopeType = __envelopeTypeConverter.toEnvelopeType(_tmp);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final boolean _tmpUseGeo;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUseGeo);
            _tmpUseGeo = _tmp_1 != 0;
            final int _tmpPos;
            _tmpPos = _cursor.getInt(_cursorIndexOfPos);
            final int _tmpColorValue;
            _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
            final Currency _tmpCurrency;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCurrency);
            _tmpCurrency = __currencyConverter.toCurrency(_tmp_2);
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final BankName _tmpBank;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBank);
            _tmpBank = __bankConverter.toBank(_tmp_3);
            final int _tmpOverdraft;
            _tmpOverdraft = _cursor.getInt(_cursorIndexOfOverdraft);
            final long _tmpSuccessorId;
            _tmpSuccessorId = _cursor.getLong(_cursorIndexOfSuccessorId);
            _item = new Envelope(_tmpId,_tmpAccountId,_tmpEnvelopeType,_tmpDisplayName,_tmpUseGeo,_tmpPos,_tmpColorValue,_tmpCurrency,_tmpCardNumber,_tmpBank,_tmpOverdraft,_tmpSuccessorId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement has to survive for later
          // re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Envelope> observeByAccountId(final long accountId) {
    // Compares against the id column, and the id is bound once when the LiveData is created, so
    // this LiveData always tracks that one id.
    final String _sql = "SELECT * FROM envelopes WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    // It re-queries on any change to the envelopes table, including changes to rows with other
    // ids, and emits null when the row is absent, for example after it is deleted.
    return __db.getInvalidationTracker().createLiveData(new String[]{"envelopes"}, new Callable<Envelope>() {
      @Override
      public Envelope call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
          final int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
          final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
          final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
          final int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
          final int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
          final Envelope _result;
          // Only the first row is used; since id is matched exactly, at most one row is expected.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final PaymentMethod _tmpEnvelopeType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpEnvelopeType = __envelopeTypeConverter.toEnvelopeType(_tmp);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final boolean _tmpUseGeo;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUseGeo);
            _tmpUseGeo = _tmp_1 != 0;
            final int _tmpPos;
            _tmpPos = _cursor.getInt(_cursorIndexOfPos);
            final int _tmpColorValue;
            _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
            final Currency _tmpCurrency;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCurrency);
            _tmpCurrency = __currencyConverter.toCurrency(_tmp_2);
            final String _tmpCardNumber;
            _tmpCardNumber = _cursor.getString(_cursorIndexOfCardNumber);
            final BankName _tmpBank;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBank);
            _tmpBank = __bankConverter.toBank(_tmp_3);
            final int _tmpOverdraft;
            _tmpOverdraft = _cursor.getInt(_cursorIndexOfOverdraft);
            final long _tmpSuccessorId;
            _tmpSuccessorId = _cursor.getLong(_cursorIndexOfSuccessorId);
            _result = new Envelope(_tmpId,_tmpAccountId,_tmpEnvelopeType,_tmpDisplayName,_tmpUseGeo,_tmpPos,_tmpColorValue,_tmpCurrency,_tmpCardNumber,_tmpBank,_tmpOverdraft,_tmpSuccessorId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement was bound at creation and reused across runs, so it is released only here,
        // when the Callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
