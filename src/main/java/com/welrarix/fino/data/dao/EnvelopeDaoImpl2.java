/*
 * Maps Envelope objects to and from rows of the envelopes table using Room's low-level statement
 * and cursor API. The constructor builds three statement adapters and one shared delete statement,
 * all tied to the single RoomDatabase. Write methods run those statements inside a database
 * transaction. Read methods acquire a pooled RoomSQLiteQuery, look up every column by name, build
 * one Envelope per row and release the query afterwards. Three converter instances, shared by all
 * methods, turn the type, currency and bank fields into strings on write and back into objects on
 * read, and the two observe methods wrap a query in LiveData that re-runs whenever the envelopes
 * table is invalidated.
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

import com.welrarix.fino.data.account.dao.EnvelopeDao;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.converter.BankConverter;
import com.welrarix.fino.data.converter.CurrencyConverter;
import com.welrarix.fino.data.converter.EnvelopeTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements EnvelopeDao by hand against the envelopes table, so column names, column order and
 * bind indices here must be kept in step with the table and with the Envelope constructor.
 */
public final class EnvelopeDaoImpl2 implements EnvelopeDao {
    /**
     * The database every statement, cursor and transaction in this class is bound to.
     */
    private final RoomDatabase database;
    /**
     * Writes one Envelope with INSERT OR REPLACE and reports the new row id.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes a single row matched on its id.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Compiled once and reused by deleteAll through an acquire/release pair.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * These converters serve the write paths and the read paths alike, so a string they produce on
     * write must map back to the same value on read.
     */
    private final EnvelopeTypeConverter typeConverter = new EnvelopeTypeConverter();
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    private final BankConverter bankConverter =new BankConverter();

    public EnvelopeDaoImpl2(RoomDatabase database) {
        this.database = database;
        // Each insert reuses the statement returned by createQuery and fills it through bind.
        this.insertionAdapter = new EntityInsertionAdapter<Envelope>(database) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow the column list in order. nullif(?, 0) turns a
                // bound identifier of 0 into NULL, so an Envelope with id 0 is never written with
                // the literal key 0. OR REPLACE means a row that clashes on a unique key is
                // replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `envelopes`(`id`,`accountId`,`type`,`name`,`useGeo`,`pos`,`color`,`currency`,`cardNumber`,`bank`,`overdraft`,`successorId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Envelope value) {
                // Bind indices are 1-based and must match the placeholder order in createQuery;
                // moving a column in the query without moving its bind here would shift every
                // later value.
                statement.bindLong(1, value.getIdentifier());
                statement.bindLong(2, value.getAccountId());
                // When the converter returns null, NULL is bound instead of a string, because
                // bindString cannot take null.
                String typeValue = EnvelopeDaoImpl2.this.typeConverter.fromEnvelopeType(value.getEnvelopeType());
                if (typeValue == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, typeValue);
                }

                if (value.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDisplayName());
                }

                // Booleans are stored as 1 or 0: useGeo true is bound as 1, and readers turn it
                // back with getInt(...) != 0.
                statement.bindLong(5, (long)(value.isUseGeo() ? 1 : 0));
                statement.bindLong(6, (long)value.getPos());
                statement.bindLong(7, (long)value.getColorValue());
                String currencyValue = EnvelopeDaoImpl2.this.currencyConverter.fromCurrency(value.getCurrency());
                if (currencyValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, currencyValue);
                }

                if (value.getCardNumber() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getCardNumber());
                }
                String bankValue = EnvelopeDaoImpl2.this.bankConverter.fromBank(value.getBank());
                if (bankValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, bankValue);
                }

                statement.bindLong(11, (long)value.getOverdraft());
                // successorId is bound as a plain long, so this column is never written as NULL by
                // this adapter.
                statement.bindLong(12, value.getSuccessorId());
            }
        };
        // Deletion matches only on the identifier; no other field of the Envelope is read.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Envelope>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `envelopes` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Envelope value) {
                statement.bindLong(1, value.getIdentifier());
            }
        };
        // Rewrites every column of the row whose id equals the Envelope's identifier.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Envelope>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 12 set the columns and placeholder 13 picks the row. OR
                // REPLACE resolves a unique-key clash caused by the new values by replacing the
                // clashing row.
                return "UPDATE OR REPLACE `envelopes` SET `id` = ?,`accountId` = ?,`type` = ?,`name` = ?,`useGeo` = ?,`pos` = ?,`color` = ?,`currency` = ?,`cardNumber` = ?,`bank` = ?,`overdraft` = ?,`successorId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Envelope value) {
                statement.bindLong(1, value.getIdentifier());
                statement.bindLong(2, value.getAccountId());
                String typeValue = EnvelopeDaoImpl2.this.typeConverter.fromEnvelopeType(value.getEnvelopeType());
                if (typeValue == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, typeValue);
                }

                if (value.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDisplayName());
                }

                statement.bindLong(5, (long)(value.isUseGeo() ? 1 : 0));
                statement.bindLong(6, (long)value.getPos());
                statement.bindLong(7, (long)value.getColorValue());
                String currencyValue = EnvelopeDaoImpl2.this.currencyConverter.fromCurrency(value.getCurrency());
                if (currencyValue == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, currencyValue);
                }

                if (value.getCardNumber() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getCardNumber());
                }
                String bankValue = EnvelopeDaoImpl2.this.bankConverter.fromBank(value.getBank());
                if (bankValue == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, bankValue);
                }

                statement.bindLong(11, (long)value.getOverdraft());
                statement.bindLong(12, value.getSuccessorId());
                // The WHERE value is the same identifier bound to placeholder 1, so an update
                // keeps the row's id unchanged.
                statement.bindLong(13, value.getIdentifier());
            }
        };
        // Holds no bind arguments, so one compiled statement can be reused as is for every call.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM envelopes";
            }
        };
    }

    /**
     * Runs the delete inside a transaction. Deleting an Envelope whose id has no row changes
     * nothing and raises no error.
     */
    @Override
    public void delete(Envelope envelope) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(envelope);
            // Marking the transaction successful before endTransaction is what commits the change;
            // if handle throws, this line is skipped and endTransaction rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always closed, whether the statement succeeds
            // or throws.
            this.database.endTransaction();
        }
    }

    @Override
    public Envelope findByNameAndNumber(String currency, String type) {
        int _argIndex = 1;
        // acquire takes a query object from Room's pool sized for two arguments; it must be handed
        // back with release once the cursor is done.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM envelopes WHERE currency =? AND type=?", 2);
        // A null argument is bound as NULL. In SQL, currency = NULL is never true, so a null
        // argument matches no rows.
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

        // Runs the query directly on the calling thread and returns a cursor that must be closed.
        Cursor _cursor = DBUtil.query(this.database, _statement, false);

        Envelope result=null;
        try {
            // Looking columns up by name makes the mapping independent of the table's column
            // order, and getColumnIndexOrThrow fails at once if a column is missing.
            int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
            int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
            int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
            int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
            int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
            int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
            // Only the first row is read. When several rows match, which one comes first is not
            // fixed, because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                // A NULL column comes back from getString as null, and that null is handed to the
                // converter.
                String typeValue = _cursor.getString(_cursorIndexOfType);
                String currencyValue = _cursor.getString(_cursorIndexOfCurrency);
                String bankValue = _cursor.getString(_cursorIndexOfBank);

                // Arguments follow the Envelope constructor's order: id, accountId, type, name,
                // useGeo, pos, color, currency, cardNumber, bank, overdraft, successorId.
                result = new Envelope(_cursor.getLong(_cursorIndexOfIdentifier),_cursor.getLong(_cursorIndexOfAccountId),
                        this.typeConverter.toEnvelopeType(typeValue), _cursor.getString(_cursorIndexOfDisplayName), _cursor.getInt(_cursorIndexOfUseGeo) != 0,_cursor.getInt(_cursorIndexOfPos),
                        _cursor.getInt(_cursorIndexOfColorValue),currencyConverter.toCurrency(currencyValue), _cursor.getString(_cursorIndexOfCardNumber),bankConverter.toBank(bankValue),
                        _cursor.getInt(_cursorIndexOfOverdraft),_cursor.getLong(_cursorIndexOfSuccessorId));
            }
        } finally {
            // Closing the cursor before releasing the query is required, because release returns
            // the query object to the pool for reuse.
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    @Override
    public void deleteAll() {
        // Takes the shared compiled statement. Because it is shared, it must be released in
        // finally even when the delete fails.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Removes every row of the table in one statement. The affected-row count it returns
            // is discarded.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Returns the statement only after endTransaction, so it is not handed back while
            // still in use.
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Replaces the stored columns of the row with the same id. If no row has that id, nothing is
     * written.
     */
    @Override
    public void update(Envelope envelope) {
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(envelope);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(Envelope envelope) {
        this.database.beginTransaction();
        try {
            // Returns the row id the insert produced. For example, an Envelope with identifier 0
            // is written with NULL id through nullif, and the id the database assigns comes back
            // here.
            long id = this.insertionAdapter.insertAndReturnId(envelope);
            this.database.setTransactionSuccessful();
            // Returning inside try still runs the finally block after setTransactionSuccessful, so
            // the insert is committed before the id reaches the caller.
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Envelope> getAll() {
        int _argIndex = 0;
        // Zero arguments, because the query has no placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM envelopes", _argIndex);

        ArrayList result;
        String typeValue;
        String currencyValue;
        String bankValue;

        // The labelled block lets the loop leave with break readRows. The finally clause still
        // closes the cursor and releases the query before result is returned.
        readRows: {
            Cursor _cursor = DBUtil.query(this.database, _statement, false);
            try {
                int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
                int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
                int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
                int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
                int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
                int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
                // Pre-sizes the list to the row count. An empty table yields an empty list, never
                // null.
                result = new ArrayList(_cursor.getCount());

                while(true) {
                    // moveToNext starts before the first row, so a fresh cursor visits every row
                    // once, in the order SQLite returns them.
                    if (!_cursor.moveToNext()) {
                        break readRows;
                    }

                    typeValue = _cursor.getString(_cursorIndexOfType);
                    currencyValue = _cursor.getString(_cursorIndexOfCurrency);
                    bankValue = _cursor.getString(_cursorIndexOfBank);
                    // Builds the Envelope in the same constructor order used by the other readers.
                    // Changing that order here alone would make this method disagree with the
                    // rest.
                    Envelope envelope = new Envelope(_cursor.getLong(_cursorIndexOfIdentifier),_cursor.getLong(_cursorIndexOfAccountId),
                            this.typeConverter.toEnvelopeType(typeValue), _cursor.getString(_cursorIndexOfDisplayName), _cursor.getInt(_cursorIndexOfUseGeo) != 0,_cursor.getInt(_cursorIndexOfPos),
                            _cursor.getInt(_cursorIndexOfColorValue),currencyConverter.toCurrency(currencyValue), _cursor.getString(_cursorIndexOfCardNumber),bankConverter.toBank(bankValue),
                            _cursor.getInt(_cursorIndexOfOverdraft),_cursor.getLong(_cursorIndexOfSuccessorId));
                    result.add(envelope);
                }
            } finally {
                // Runs even when a column lookup or a converter throws, so the pooled query is
                // never leaked.
                _cursor.close();
                _statement.release();
            }
        }

        return result;
    }

    @Override
    public List<Envelope> getAllByAccountId(long accountId) {
        int _argIndex = 1;
        // One argument; the accountId is bound below as a long.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM envelopes WHERE accountId =?", 1);
        _statement.bindLong(_argIndex, accountId);

        ArrayList result;
        readRows: {
            Cursor _cursor = DBUtil.query(this.database, _statement, false);
            try {
                int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
                int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
                int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
                int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
                int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
                int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
                // An account with no envelopes gives an empty list.
                result = new ArrayList(_cursor.getCount());

                while(true) {
                    if (!_cursor.moveToNext()) {
                        break readRows;
                    }

                    String typeValue = _cursor.getString(_cursorIndexOfType);
                    String currencyValue = _cursor.getString(_cursorIndexOfCurrency);
                    String bankValue = _cursor.getString(_cursorIndexOfBank);


                    Envelope envelope = new Envelope(_cursor.getLong(_cursorIndexOfIdentifier),_cursor.getLong(_cursorIndexOfAccountId),
                            this.typeConverter.toEnvelopeType(typeValue), _cursor.getString(_cursorIndexOfDisplayName), _cursor.getInt(_cursorIndexOfUseGeo) != 0,_cursor.getInt(_cursorIndexOfPos),
                            _cursor.getInt(_cursorIndexOfColorValue),currencyConverter.toCurrency(currencyValue), _cursor.getString(_cursorIndexOfCardNumber),bankConverter.toBank(bankValue),
                            _cursor.getInt(_cursorIndexOfOverdraft),_cursor.getLong(_cursorIndexOfSuccessorId));
                    // Rows are added in cursor order, which the query leaves unspecified.
                    result.add(envelope);
                }
            } finally {
                _cursor.close();
                _statement.release();
            }
        }

        return result;
    }

    @Override
    public void insertAll(List<Envelope> envelopes) {
        // All envelopes in the list are written inside one transaction, so an exception on any
        // element rolls back the ones already written. An empty list commits nothing.
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(envelopes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Envelope getById(long envelopeId) {
        int _argIndex = 1;
        // Looks up a single envelope by its primary identifier.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM envelopes WHERE id =?", 1);
        _statement.bindLong(_argIndex, envelopeId);

        Envelope result;
        // When a row is found, break found leaves the try after the finally has run, and the
        // method ends at the outer return. When no row is found, the inner return runs instead.
        // Both paths return the same result.
        found: {
            Cursor _cursor = DBUtil.query(this.database, _statement, false);
            try {
                int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
                int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
                int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
                int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
                int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
                int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
                if (_cursor.moveToFirst()) {
                    String typeValue = _cursor.getString(_cursorIndexOfType);
                    String currencyValue = _cursor.getString(_cursorIndexOfCurrency);
                    String bankValue = _cursor.getString(_cursorIndexOfBank);
                    Envelope envelope = new Envelope(_cursor.getLong(_cursorIndexOfIdentifier),_cursor.getLong(_cursorIndexOfAccountId),
                            this.typeConverter.toEnvelopeType(typeValue), _cursor.getString(_cursorIndexOfDisplayName), _cursor.getInt(_cursorIndexOfUseGeo) != 0,_cursor.getInt(_cursorIndexOfPos),
                        _cursor.getInt(_cursorIndexOfColorValue),currencyConverter.toCurrency(currencyValue), _cursor.getString(_cursorIndexOfCardNumber),bankConverter.toBank(bankValue),
                            _cursor.getInt(_cursorIndexOfOverdraft),_cursor.getLong(_cursorIndexOfSuccessorId));
                    result = envelope;
                    // Leaves the labelled block at once, so the null assignment below is skipped.
                    break found;
                }

                // An id with no row gives null rather than an exception.
                result = null;
            } finally {
                _cursor.close();
                _statement.release();
            }

            return result;
        }

        return result;
    }

    @Override
    public LiveData<List<Envelope>> observeAll() {
        int _argIndex = 0;
        // Unlike the one-shot readers, this query object is kept for the LiveData's lifetime and
        // is reused each time the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM envelopes", _argIndex);
        // Room's invalidation tracker re-runs call whenever a write touches the envelopes table
        // and pushes the new list to active observers.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"envelopes"}, new Callable<List<Envelope>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Envelope> call() throws Exception {
                // call closes only the cursor, not the query, so the same bound query serves every
                // re-run.
                Cursor _cursor = DBUtil.query(EnvelopeDaoImpl2.this.database, _statement, false);
                try {
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
                    int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
                    int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
                    int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
                    int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
                    int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
                    // A fresh list is built on each run, so a list that observers already received
                    // is never changed afterwards.
                    List result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String typeValue = _cursor.getString(_cursorIndexOfType);
                        String currencyValue = _cursor.getString(_cursorIndexOfCurrency);
                        String bankValue = _cursor.getString(_cursorIndexOfBank);
                        Envelope envelope = new Envelope(_cursor.getLong(_cursorIndexOfIdentifier),_cursor.getLong(_cursorIndexOfAccountId),
                                EnvelopeDaoImpl2.this.typeConverter.toEnvelopeType(typeValue), _cursor.getString(_cursorIndexOfDisplayName), _cursor.getInt(_cursorIndexOfUseGeo) != 0,_cursor.getInt(_cursorIndexOfPos),
                                _cursor.getInt(_cursorIndexOfColorValue),currencyConverter.toCurrency(currencyValue), _cursor.getString(_cursorIndexOfCardNumber),bankConverter.toBank(bankValue),
                                _cursor.getInt(_cursorIndexOfOverdraft),_cursor.getLong(_cursorIndexOfSuccessorId));
                        result.add(envelope);
                    }
                    // Returned from inside try; the finally still closes the cursor before the
                    // value reaches LiveData.
                    return result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<Envelope> observeByAccountId(long envelopeId) {
        int _argIndex = 1;
        // The argument is bound once here and stays fixed for every re-run of this LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM envelopes WHERE id =?", 1);
        _statement.bindLong(_argIndex, envelopeId);
        // Observes only the envelopes table, so changes to other tables do not trigger a re-query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"envelopes"}, new Callable<Envelope>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public Envelope call() throws Exception {
                Cursor _cursor = DBUtil.query(EnvelopeDaoImpl2.this.database, _statement, false);
                try {
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfUseGeo = CursorUtil.getColumnIndexOrThrow(_cursor, "useGeo");
                    int _cursorIndexOfPos = CursorUtil.getColumnIndexOrThrow(_cursor, "pos");
                    int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNumber");
                    int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank");
                    int _cursorIndexOfOverdraft = CursorUtil.getColumnIndexOrThrow(_cursor, "overdraft");
                    int _cursorIndexOfSuccessorId = CursorUtil.getColumnIndexOrThrow(_cursor, "successorId");
                    Envelope result;
                    // Only the first matching row is used.
                    if (_cursor.moveToFirst()) {
                        String typeValue = _cursor.getString(_cursorIndexOfType);
                        String currencyValue = _cursor.getString(_cursorIndexOfCurrency);
                        String bankValue = _cursor.getString(_cursorIndexOfBank);
                        result = new Envelope(_cursor.getLong(_cursorIndexOfIdentifier),_cursor.getLong(_cursorIndexOfAccountId),
                                EnvelopeDaoImpl2.this.typeConverter.toEnvelopeType(typeValue), _cursor.getString(_cursorIndexOfDisplayName), _cursor.getInt(_cursorIndexOfUseGeo) != 0,_cursor.getInt(_cursorIndexOfPos),
                                _cursor.getInt(_cursorIndexOfColorValue),currencyConverter.toCurrency(currencyValue), _cursor.getString(_cursorIndexOfCardNumber),bankConverter.toBank(bankValue),
                                _cursor.getInt(_cursorIndexOfOverdraft),_cursor.getLong(_cursorIndexOfSuccessorId));
                    } else {
                        // With no matching row, the LiveData emits null, and it emits the row
                        // again once one with that value is written.
                        result = null;
                    }

                    return result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
