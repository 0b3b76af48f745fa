package com.welrarix.fino.data.account.dao;

import androidx.lifecycle.LiveData;

import com.welrarix.fino.data.account.model.Envelope;

import java.util.List;

/**
 * Room DAO of the envelopes table; EnvelopeDaoImpl2 (main database) and EnvelopeDaoImpl (backup
 * database) implement it.
 */
public interface EnvelopeDao {
    long insert(Envelope envelope);

    void insertAll(List<Envelope> envelopes);

    void update(Envelope envelope);

    void delete(Envelope envelope);

    void deleteAll();

    Envelope findByNameAndNumber(String currency, String type);

    Envelope getById(long envelopeId);

    List<Envelope> getAll();

    List<Envelope> getAllByAccountId(long accountId);

    LiveData<List<Envelope>> observeAll();

    LiveData<Envelope> observeByAccountId(long envelopeId);
}
