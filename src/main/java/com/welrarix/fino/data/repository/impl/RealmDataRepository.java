package com.welrarix.fino.data.repository.impl;

import com.welrarix.fino.data.model.DateFilter;
import com.welrarix.fino.data.model.EnvelopePojo;
import com.welrarix.fino.data.repository.DataRepository;
import com.welrarix.fino.data.transaction.model.TransactionInfo;
import com.welrarix.fino.data.transaction.entry.TransactionEntry;
import com.welrarix.fino.data.transaction.manual.ManualTransaction;

import io.realm.e0;
import io.realm.o0;
import io.realm.p0;

import java.util.ArrayList;
import java.util.List;

public class RealmDataRepository implements DataRepository {

	private static final Class<ManualTransaction> entityClass = ManualTransaction.class;
	private final e0 realm;


	public RealmDataRepository(e0 realm) {
		this.realm = realm;
		realm.b(entityClass).d();
	}

	/**
	 * Collects transaction ids of entries with type MANUAL and isHidden true; returns an empty
	 * array when none match.
	 */
	private Long[] findManualIds() {
		final o0<TransactionEntry> query = realm.b(TransactionEntry.class); // query entry
		query.a();
		// Field names are passed as strings, so renaming an entity field breaks these calls at
		// runtime, not at compile time.
		query.b("type", "MANUAL");
		query.a("isHidden", Boolean.valueOf(true));
		query.c();
		final List<TransactionEntry> results = query.d();
		final List<Long> ids = new ArrayList<>();
		for (int i = 0; i < results.size(); i++) {
			ids.add(results.get(i).getTransactionId());
		}
		return ids.toArray(new Long[ids.size()]);
	}

	private Long[] findEnvelopeIds() {
		final List<EnvelopePojo> results = realm.b(EnvelopePojo.class).d();
		final List<Long> ids = new ArrayList<>();
		for (int i = 0; i < results.size(); i++) {
			ids.add(results.get(i).getId());
		}
		return ids.toArray(new Long[ids.size()]);
	}

	public ManualTransaction findById(long id) {
		final o0<ManualTransaction> query = realm.b(entityClass);
		query.a("id", Long.valueOf(id));
		return query.e();
	}

	@Deprecated
	public TransactionInfo findByEnvelopeAndDate(EnvelopePojo envelope, DateFilter dateFilter) {
		final o0<ManualTransaction> query = queryBase();
		query.a("envelopId", Long.valueOf(envelope.getId()));
		// A null dateFilter means no date restriction.
		if (dateFilter != null) {
			query.a("date", dateFilter.getStartCopy(), dateFilter.getEndCopy());
		}
		final p0<ManualTransaction> results = query.a("date");
		// Returns null when nothing matches.
		return !results.isEmpty() ? results.b() : null;
	}

	public o0<ManualTransaction> queryBase() {
		// manual transactions
		final Long[] ids = findManualIds();
		final Long[] envelopeIds = findEnvelopeIds();
		final o0<ManualTransaction> query;
		// Each filter is added only when its id list is non-empty, so an empty array is never
		// passed in. With no ids at all, the query is left without that filter.
		if (ids.length > 0) {
			query = realm.b(ManualTransaction.class);
			query.f();
			query.a("id", ids);
		} else {
			query = realm.b(ManualTransaction.class);
		}
		if (envelopeIds.length > 0) {
			query.a("envelopId", envelopeIds);
		}
		return query;
	}

	public void updateChildByEnvelope(final long envelopId, final long childId) {
		final o0<ManualTransaction> query = realm.b(ManualTransaction.class);
		query.a("envelopId", Long.valueOf(envelopId));
		final p0<ManualTransaction> results = query.d();
		// realm.a is called once per matching row. The loop variable and childId must stay final
		// or effectively final for the anonymous callback to capture them.
		for (final ManualTransaction transaction : results) {
			realm.a(new e0.b_2() {
				@Override
				public void a(e0 realm) {
					transaction.setEnvelopId(childId);
					realm.e(transaction);
				}
			});
		}
	}

	public void updateChildByCategory(final long categoryId, final long childId) {
		final o0<ManualTransaction> query = realm.b(ManualTransaction.class);
		query.a("categoryId", Long.valueOf(categoryId));
		final p0<ManualTransaction> results = query.d();
		// Same per-row pattern as updateChildByEnvelope, rewriting categoryId instead of
		// envelopId.
		for (final ManualTransaction transaction : results) {
			realm.a(new e0.b_2() {
				@Override
				public void a(e0 realm) {
					transaction.setCategoryId(childId);
					realm.e(transaction);
				}
			});
		}
	}

}
