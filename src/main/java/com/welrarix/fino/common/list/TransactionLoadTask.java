/*
 * Loads transactions off the main thread for one filter and streams them to a listener one day at
 * a time. doInBackground gets the repositories from the context, picks a query by the kind of
 * filterBy, and hands the result to TransactionGrouper.groupByDay. For each day, the callback
 * copies envelope colors onto the items, applies envelope adjustments and publishes the day.
 * onProgressUpdate then delivers it on the main thread, together with the position given at
 * construction, unless the task has been cancelled. The context is held weakly, so the task does
 * not keep it alive.
 */
package com.welrarix.fino.common.list;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welrarix.fino.common.event.Day;
import com.welrarix.fino.common.event.RemovedItemField;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.common.utils.TransactionGrouper;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.datefilter.DateFilter;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TransactionLoadTask extends AsyncTask<Void, Day, Void> {
    /**
     * If this reference is cleared before the work starts, the resulting null-pointer exception is
     * caught in doInBackground, logged, and no day is delivered.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Chooses the query branch. Its getIdentifier supplies the ID for the category, envelope and
     * account branches.
     */
    private final RemovedItemField filterBy;
    private final ProgressListener listener;
    /**
     * Passed back unchanged with every delivered day, so the listener can tell which request a day
     * belongs to.
     */
    private final int position;

    public interface ProgressListener {
        void onDayLoaded(Day day, int position);
    }

    public TransactionLoadTask(Context context, RemovedItemField removedItemField, ProgressListener progressListener, int position) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(removedItemField, "filterBy");
        Intrinsics.checkParameterIsNotNull(progressListener, "listener");
        this.filterBy = removedItemField;
        this.listener = progressListener;
        this.position = position;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        Intrinsics.checkParameterIsNotNull(voidArr, "voids");
        try {
            WeakReference<Context> weakReference = this.contextRef;
            Object referent = weakReference.get();
            if (referent != null) {
                Intrinsics.checkExpressionValueIsNotNull(referent, "contextWeakReference.get()!!");
                Context context = (Context) referent;
                TransactionRepository provideTransactionRepository = RepositoryProvider.INSTANCE.provideTransactionRepository(context);
                AccountRepository provideStore = RepositoryProvider.INSTANCE.provideStore(context);
                // The same date filter restricts the query in every branch.
                DateFilter dateFilter = RepositoryProvider.INSTANCE.provideRecordStore(context).getOrCreateFilter();
                // Loaded once and reused: as a query input for CATEGORY_ID, ordered for
                // ENVELOPE_LIST, filtered for ACCOUNT_ID, and again in the per-day adjustments.
                List<Envelope> allEnvelopes = provideStore.getAllEnvelopes();
                List orderedEnvelopes;
                List transactions;
                switch (this.filterBy) {
                    case CATEGORY_ID:
                        transactions = provideTransactionRepository.getTransactionsForEnvelopeIds(this.filterBy.getIdentifier(), allEnvelopes, dateFilter);
                        break;
                    case ENVELOPE_LIST: {
                        // Envelopes are first reordered by the selected IDs. A trend of UNKNOWN
                        // means the query is not narrowed by trend.
                        orderedEnvelopes = provideStore.orderBySelectedIds(allEnvelopes);
                        Trend trend = provideTransactionRepository.getTrend();
                        if (trend == Trend.UNKNOWN) {
                            transactions = provideTransactionRepository.getTransactionsForEnvelopes(orderedEnvelopes, dateFilter);
                            break;
                        } else {
                            transactions = provideTransactionRepository.getTransactionsForEnvelopesByTrend(orderedEnvelopes, dateFilter, trend);
                            break;
                        }
                    }
                    case ENVELOPE_ID: {
                        Envelope envelope = provideStore.getEnvelope(this.filterBy.getIdentifier());
                        // An unknown envelope ID yields an empty transaction list rather than an
                        // error.
                        if (envelope != null) {
                            transactions = provideTransactionRepository.getTransactionsForEnvelope(envelope, dateFilter);
                            break;
                        } else {
                            transactions = new ArrayList();
                            break;
                        }
                    }
                    case ACCOUNT_ID: {
                        Collection arrayList = new ArrayList<>();
                        for (Object obj : allEnvelopes) {
                            // Keeps only envelopes of the requested account. For example,
                            // identifier 3 keeps envelopes whose account ID is 3 and drops all
                            // others.
                            if (((Envelope) obj).getAccountId() == this.filterBy.getIdentifier()) {
                                arrayList.add(obj);
                            }
                        }
                        orderedEnvelopes = CollectionsKt.toList(arrayList);
                        transactions = provideTransactionRepository.getTransactionsForEnvelopes(orderedEnvelopes, dateFilter);
                        break;
                    }
                    default:
                        // Any other filter kind throws, and the catch below logs it.
                        throw new NoWhenBranchMatchedException();
                }

                // Colours each loaded day's items by envelope and publishes the day.
                final class DayLoadedCallback extends Lambda implements Function1 {
                    DayLoadedCallback() {
                        // The 1 is the Kotlin lambda's arity, matching the single Day argument.
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // Adapts the Kotlin Function1 call to onDay and returns Unit as that
                        // interface expects.
                        onDay((Day) o);
                        return Unit.INSTANCE;
                    }

                    public final void onDay(Day day) {
                        Intrinsics.checkParameterIsNotNull(day, "day");
                        // Days produced after cancellation or an interrupt are dropped.
                        // Thread.interrupted() also clears the interrupt flag.
                        if (!TransactionLoadTask.this.isCancelled() && !Thread.interrupted()) {
                            for (Day.TransactionItem transactionItem : day.getItems()) {
                                Envelope envelope = provideStore.getEnvelope(transactionItem.getTransaction().getEnvelopeId());
                                if (envelope != null) {
                                    // The envelope's color value is stored through setImageResId.
                                    // Items whose envelope is not found keep whatever value they
                                    // already had.
                                    transactionItem.setImageResId(envelope.getColorValue());
                                }
                            }
                            TransactionGrouper.applyEnvelopeAdjustments(day, allEnvelopes);
                            // Publishing queues the day for onProgressUpdate on the main thread.
                            TransactionLoadTask.reportProgress(TransactionLoadTask.this, day);
                        }
                    }
                }
                // groupByDay drives the callback; the task's own result is always null.
                TransactionGrouper.groupByDay(context, transactions, new DayLoadedCallback());
                return null;
            }
            // The context has already been collected.
            Intrinsics.throwNpe();
        } catch (Exception e) {
            // Any failure is written both to the log and to the crash log. Days published before
            // the failure have already gone out, and no later ones follow.
            Log.e("TransactionAsyncTask", "call: ", e);
            com.crashlytics.android.Crashlytics.log("TransactionAsyncTask: crashed! = " + e.getMessage());
            return null;
        }
        throw null;
    }

    @Override
    protected void onProgressUpdate(Day... dayArr) {
        Intrinsics.checkParameterIsNotNull(dayArr, "values");
        // Checked again on the main thread, because the task can be cancelled between publishing
        // and delivery.
        if (!isCancelled() && !Thread.interrupted()) {
            // Only the first element is read; the callback publishes exactly one day per call.
            this.listener.onDayLoaded(dayArr[0], this.position);
        }
    }

    /**
     * Static bridge that the day callback uses to reach publishProgress.
     */
    public static final void reportProgress(TransactionLoadTask transactionLoadTask, Day... dayArr) {
        transactionLoadTask.publishProgress(dayArr);
    }
}
