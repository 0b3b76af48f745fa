/*
 * Loads each envelope with its icon and account balance off the main thread and publishes them one
 * by one to an EnvelopeListener. Envelopes are taken in display order when AccountRepository
 * returns one, and in stored order otherwise. An envelope's balance comes from the latest
 * transaction across all envelopes of the same account. Each item is forwarded through
 * onProgressUpdate as soon as it is built.
 */
package com.welrarix.fino.dashboard.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.welrarix.fino.dashboard.model.ItemEnvelope;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Money;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;
import com.crashlytics.android.Crashlytics;

import kotlin.collections.CollectionsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EnvelopeTask extends AsyncTask<Void, ItemEnvelope, Boolean> {

    private final EnvelopeListener listener;
    /**
     * Held weakly; a cleared reference throws inside the try and ends the task with false.
     */
    private final WeakReference<Context> contextRef;

    public interface EnvelopeListener {
        void onProgress(ItemEnvelope itemEnvelope);
    }


    public EnvelopeTask(Context context,EnvelopeListener listener) {
        this.listener = listener;
        this.contextRef = new WeakReference(context);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        System.currentTimeMillis();
        try {
            Context context = contextRef.get();
            if (context == null) {
                throw new NullPointerException();
            }
            TransactionRepository transRepository =  RepositoryProvider.INSTANCE.provideTransactionRepository(context);
            AccountRepository accRepository = RepositoryProvider.INSTANCE.provideStore(context);
            List envelopes =accRepository.getAllEnvelopes();

            // An empty ordered list falls back to a copy of all envelopes, so a missing display
            // order still lists everything.
            List orderEnvelopes = accRepository.orderByDisplayIds(envelopes);
            if (orderEnvelopes.isEmpty()) {
                orderEnvelopes = new ArrayList(envelopes);
            }
            List orderedEnvelopes = orderEnvelopes;
            int index = 0;
            while (index < orderEnvelopes.size() && !isCancelled() &&!Thread.interrupted()) {
                Envelope envelope =(Envelope) orderEnvelopes.get(index);
                // Envelopes belonging to the same account as the current one
                Collection sameAccountEnvelopes = new ArrayList();
                // The current envelope is included. With envelopes A1 and A2 on account 7 and B on
                // account 9, A1 and A2 both look up the latest transaction of [A1, A2], so they
                // show the same balance.
                for (Object next : orderedEnvelopes) {
                    if (((Envelope) next).getAccountId() == envelope.getAccountId()) {
                        sameAccountEnvelopes.add(next);
                    }
                }

                Transaction latestTrans = transRepository.getLatestTransaction(CollectionsKt.toList(sameAccountEnvelopes));
                // An account with no transaction yet gives a null balance in the item.
                Money balance = latestTrans != null ? latestTrans.getBalance() : null;
                Drawable drawable = AccountRepository.Companion.getEnvelopeIcon(context, envelope);
                publishProgress(new ItemEnvelope[]{new ItemEnvelope(drawable, balance, envelope)});

                index++;
            }
            System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            // No onPostExecute handles the Boolean result here, so a failure shows only in the log
            // and in Crashlytics.
            Log.e("EnvelopeAsyncTask", "call: ", e);
            Crashlytics.log(" EnvelopeAsyncTask: crashed! = " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(ItemEnvelope... values) {
        // Each publish carries one item, so only values[0] is read.
        listener.onProgress(values[0]);
    }
    
}
