/*
 * Reads and updates ManualTransaction rows in the one Realm passed to the constructor. queryBase
 * collects the ids of hidden MANUAL entries and all envelope ids, then builds the shared filter
 * that findByEnvelopeAndDate narrows further. The update methods rewrite an envelope or category
 * id on matching rows, using one write transaction per row.
 */
package com.welrarix.fino.data.repository.impl;

import com.welrarix.fino.data.model.DateFilter;
import com.welrarix.fino.data.model.EnvelopePojo;
import com.welrarix.fino.data.repository.DataRepository;
import com.welrarix.fino.data.transaction.model.TransactionInfo;
import com.welrarix.fino.data.transaction.entry.TransactionEntry;
import com.welrarix.fino.data.transaction.manual.ManualTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmDataRepository implements DataRepository {

	private static final Class<ManualTransaction> entityClass = ManualTransaction.class;
	private final Realm realm;


	public RealmDataRepository(Realm realm) {
		this.realm = realm;
		// Runs a find-all query on ManualTransaction and keeps no reference to the results.
		realm.where(entityClass).findAll();
	}

	private Long[] findManualIds() {
		final RealmQuery<TransactionEntry> query = realm.where(TransactionEntry.class); // query entry
		// Both conditions sit in one group and Realm joins them with its default AND, so an entry
		// must be MANUAL and hidden at the same time.
		query.beginGroup();
		query.equalTo("type", "MANUAL");
		query.equalTo("hidden", Boolean.valueOf(true));
		query.endGroup();
		final List<TransactionEntry> results = query.findAll();
		final List<Long> ids = new ArrayList<>();
		for (int i = 0; i < results.size(); i++) {
			ids.add(Long.valueOf(results.get(i).getTransactionId()));
		}
		// Returns transaction ids, not entry ids; when nothing matches, the array has length zero.
		return ids.toArray(new Long[ids.size()]);
	}

	private Long[] findEnvelopeIds() {
		final List<EnvelopePojo> results = realm.where(EnvelopePojo.class).findAll();
		final List<Long> ids = new ArrayList<>();
		for (int i = 0; i < results.size(); i++) {
			ids.add(results.get(i).getId());
		}
		return ids.toArray(new Long[ids.size()]);
	}

	public ManualTransaction findById(long id) {
		final RealmQuery<ManualTransaction> query = realm.where(entityClass);
		query.equalTo("id", Long.valueOf(id));
		return query.findFirst();
	}

	@Deprecated
	public TransactionInfo findByEnvelopeAndDate(EnvelopePojo envelope, DateFilter dateFilter) {
		final RealmQuery<ManualTransaction> query = queryBase();
		query.equalTo("envelopId", Long.valueOf(envelope.getId()));
		if (dateFilter != null) {
			// With a null dateFilter no date bound is added; otherwise between limits date to the
			// filter's start and end.
			query.between("date", dateFilter.getStartCopy(), dateFilter.getEndCopy());
		}
		final RealmResults<ManualTransaction> results = query.findAllSorted("date");
		// The sort by date is ascending, so last() is the row with the latest date; an empty
		// result returns null.
		return !results.isEmpty() ? results.last() : null;
	}

	public RealmQuery<ManualTransaction> queryBase() {
		// manual transactions
		final Long[] ids = findManualIds();
		final Long[] envelopeIds = findEnvelopeIds();
		final RealmQuery<ManualTransaction> query;
		if (ids.length > 0) {
			query = realm.where(ManualTransaction.class);
			// not() negates the in() that follows, so any row whose id is a hidden manual
			// transaction is dropped. For example, with hidden ids {4, 7} and envelopes {1, 2}, a
			// row with id 5 and envelopId 2 is kept, while a row with id 4 or with envelopId 3 is
			// dropped.
			query.not();
			query.in("id", ids);
		} else {
			query = realm.where(ManualTransaction.class);
		}
		// When no envelopes exist, no envelope limit is added and every row that is not hidden
		// stays in.
		if (envelopeIds.length > 0) {
			query.in("envelopId", envelopeIds);
		}
		return query;
	}

	public void updateChildByEnvelope(final long envelopId, final long childId) {
		final RealmQuery<ManualTransaction> query = realm.where(ManualTransaction.class);
		query.equalTo("envelopId", Long.valueOf(envelopId));
		final RealmResults<ManualTransaction> results = query.findAll();
		// realm.executeTransaction is called once per matching row. The loop variable and childId must stay final
		// or effectively final for the anonymous callback to capture them.
		for (final ManualTransaction transaction : results) {
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					transaction.setEnvelopId(childId);
					realm.copyToRealmOrUpdate(transaction);
				}
			});
		}
	}

	/**
	 * Works like updateChildByEnvelope but on categoryId. Each matching row gets its own
	 * transaction, so a failure partway through leaves the earlier rows already changed.
	 */
	public void updateChildByCategory(final long categoryId, final long childId) {
		final RealmQuery<ManualTransaction> query = realm.where(ManualTransaction.class);
		query.equalTo("categoryId", Long.valueOf(categoryId));
		final RealmResults<ManualTransaction> results = query.findAll();
		for (final ManualTransaction transaction : results) {
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm realm) {
					transaction.setCategoryId(childId);
					realm.copyToRealmOrUpdate(transaction);
				}
			});
		}
	}

}
