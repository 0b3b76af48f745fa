package com.welrarix.fino.map.b.b;

import com.welrarix.fino.data.transaction.Transaction;
import com.google.android.gms.maps.model.LatLng;

import d.e.d.a.f.b_2;

/**
 * Cluster item wrapping one transaction at a position fixed when it is constructed.
 */
public final class TransactionClusterItem implements b_2 {
	private final LatLng position;
	private final Transaction transaction;

	public TransactionClusterItem(double latitude, double longitude, Transaction transaction) {
		this.transaction = transaction;
		position = new LatLng(latitude, longitude);
	}

	@Override
	public LatLng e() {
		return position;
	}

	@Override
	public String getTitle() {
		// No title or second text; both accessors always return null.
		return null;
	}

	@Override
	public String a() {
		return null;
	}

	public final Transaction getTransaction() {
		return transaction;
	}
}
