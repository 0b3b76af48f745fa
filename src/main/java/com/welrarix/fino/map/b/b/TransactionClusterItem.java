/*
 * Adapts a transaction to the map clustering library's ClusterItem, fixing its position as a
 * LatLng when the item is constructed.
 */
package com.welrarix.fino.map.b.b;

import com.welrarix.fino.data.transaction.Transaction;
import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.ClusterItem;

public final class TransactionClusterItem implements ClusterItem {
	private final LatLng position;
	private final Transaction transaction;

	public TransactionClusterItem(double latitude, double longitude, Transaction transaction) {
		this.transaction = transaction;
		position = new LatLng(latitude, longitude);
	}

	@Override
	public LatLng getPosition() {
		return position;
	}

	/**
	 * Title and snippet are both null, so the item carries only a position and its transaction.
	 */
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getSnippet() {
		return null;
	}

	public final Transaction getTransaction() {
		return transaction;
	}
}
