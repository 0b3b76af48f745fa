/*
 * Loads transactions off the main thread for the map and wraps each one that has coordinates as a
 * TransactionClusterItem, then hands the list to a Listener on the main thread. doInBackground
 * reads the date filter and all envelopes ordered by orderBySelectedIds, then asks the transaction
 * repository for the matching transactions. Any exception, including a collected context, is
 * logged and yields an empty pack, so the listener gets an empty list rather than an error.
 */
package com.welrarix.fino.map.b;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.datefilter.DateFilter;
import com.welrarix.fino.data.datefilter.DateFilterRepository;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.map.b.b.TransactionClusterItem;
import com.crashlytics.android.Crashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class MapAsyncTask extends AsyncTask<Void, Void, MapAsyncTask.TransactionPack> {
	private static final String TAG;
	private final Listener listener;
	/**
	 * Held weakly so a pending task does not keep the Context alive; the listener, by contrast, is
	 * held strongly.
	 */
	private final WeakReference<Context> contextRef;

	public MapAsyncTask(Context context, Listener listener) {
		super();
		this.listener = listener;
		contextRef = new WeakReference<>(context);
	}

	@Override
	public TransactionPack doInBackground(Void... voids) {
		TransactionPack emptyPack = new TransactionPack(new ArrayList<TransactionClusterItem>());

		try {
			Context context = contextRef.get();
			if (context == null) {
				// A collected context becomes an exception so that the catch below returns the
				// empty pack.
				throw new NullPointerException();
			}

			TransactionRepository transactionRepository =
					RepositoryProvider.INSTANCE.provideTransactionRepository(context);
			DateFilterRepository dateFilterRepository =
					RepositoryProvider.INSTANCE.provideRecordStore(context);
			AccountRepository accountRepository =
					RepositoryProvider.INSTANCE.provideStore(context);

			DateFilter dateFilter = dateFilterRepository.getOrCreateFilter();
			List<Transaction> transactions =
					transactionRepository.getTransactionsForEnvelopes(accountRepository.orderBySelectedIds(accountRepository.getAllEnvelopes()), dateFilter);

			ArrayList<TransactionClusterItem> transactionItems =
					new ArrayList<>(transactions.size());

			for (Transaction transaction : transactions) {
				// Stopping early keeps a partial list. However, AsyncTask passes a cancelled
				// task's result to onCancelled rather than onPostExecute, so the listener is not
				// called.
				if (isCancelled()) break;

				double latitude = 0.0;
				if (transaction.getAddress() != null) {
					latitude = transaction.getAddress().getLatitude();
				}
				double longitude = 0.0;
				if (transaction.getAddress() != null) {
					longitude = transaction.getAddress().getLongitude();
				}

				// transactions without coordinates are not shown on the map
				if (latitude != 0.0 && longitude != 0.0) {
					transactionItems.add(new TransactionClusterItem(latitude, longitude, transaction));
				}
			}

			return new TransactionPack(transactionItems);
		} catch (Exception se) {
			Log.e(TAG, "doInBackground: ", se);
			Crashlytics.log("MapAsyncTask crashed!: " + se);
		}

		return emptyPack;
	}

	@Override
	protected void onPostExecute(TransactionPack pack) {
		// Runs on the main thread; pack is never null, because doInBackground returns the empty
		// pack on failure.
		listener.onTransactionsLoaded(pack.getTransactionItems());
	}

	public interface Listener {
		void onTransactionsLoaded(List<TransactionClusterItem> transactionsLoaded);
	}

	/**
	 * This is an inner, non-static class, so each pack holds a reference to the task that built
	 * it.
	 */
	public final class TransactionPack {
		private final List<TransactionClusterItem> transactionItems;

		public TransactionPack(List<TransactionClusterItem> transactionItems) {
			this.transactionItems = transactionItems;
		}

		public final List<TransactionClusterItem> getTransactionItems() {
			return transactionItems;
		}
	}

	static {
		String simpleName = MapAsyncTask.class.getSimpleName();
		TAG = simpleName;
	}
}
