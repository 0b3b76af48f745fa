/*
 * Turns one batch of SMS records into stored transactions on a background thread, then signals a
 * shared latch. doInBackground builds an SmsParser from the category filters, envelopes and
 * accounts currently in the repositories, parses the batch and saves the result. onPostExecute
 * counts the latch down on the main thread. Several instances can share one latch, so a thread
 * waiting on it resumes only after each of them has posted.
 */
package com.welrarix.fino.sms;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welrarix.fino.common.model2.FinoSms;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.sms.parser.SmsParser;
import com.crashlytics.android.Crashlytics;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class SmsParseTask extends AsyncTask<List<? extends FinoSms>, Void, Void> {
    /**
     * Held weakly so that a queued task does not keep its Context alive. If the Context has been
     * collected by the time the task runs, the batch is skipped through the catch below.
     */
    private final WeakReference<Context> contextRef;
    private final CountDownLatch doneSignal;

    public SmsParseTask(Context context, CountDownLatch doneSignal) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(doneSignal, "doneSignal");
        this.doneSignal = doneSignal;
        this.contextRef = new WeakReference(context);
    }

    @Override
    protected Void doInBackground(List<? extends FinoSms>... lists) {
        Intrinsics.checkParameterIsNotNull(lists, "lists");
        long startTime = System.currentTimeMillis();
        // Only the first argument is read. Executing with no arguments makes this index throw, and
        // it does so outside the try block.
        List smsList = lists[0];
        Context context = this.contextRef.get();

        try {
            // A collected Context throws NullPointerException here. The catch logs it, this batch
            // is not saved, and the latch is still counted down afterwards.
            if (context == null) {
                Intrinsics.throwNpe();
            }

            TransactionRepository transactionRepo = RepositoryProvider.INSTANCE.provideTransactionRepository(context);
            AccountRepository store = RepositoryProvider.INSTANCE.provideStore(context);
            CategoryFilterRepository cacheStore = RepositoryProvider.INSTANCE.provideCacheStore(context);
            // The parser is built fresh for each batch from repository snapshots taken at this
            // point, so data written by other batches during parsing is not seen.
            List parsedList = SmsParser.parseSmsList$default(new SmsParser(cacheStore.getAll(), store.getAllEnvelopes(), store.getAllAccounts()), smsList, false, 2, (Object)null);
            // Reached only if parsing finished without throwing. If either step fails, this batch
            // stays unsaved.
            transactionRepo.saveSmsTransactions(parsedList);
            StringBuilder doneMessage = new StringBuilder();
            doneMessage.append("addParsedSmsPOJO() smsPOJOs.size = ");
            doneMessage.append(parsedList.size());
            doneMessage.append(" done!");
            Log.d("SmsDemon", doneMessage.toString());
            StringBuilder timeMessage = new StringBuilder();
            timeMessage.append("call: Parsing SMS finished. Time spend: ");
            timeMessage.append(System.currentTimeMillis() - startTime);
            timeMessage.append(" millisecond");
            Log.w("SmsDemon", timeMessage.toString());
        } catch (Exception e) {
            Log.e("SmsDemon", "call: ", e);
            StringBuilder crashMessage = new StringBuilder();
            crashMessage.append("SmsDemon ");
            crashMessage.append("SmsDemon: crashed!!!! = ");
            crashMessage.append(e.getMessage());
            Crashlytics.log(crashMessage.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after doInBackground. Because the count-down happens here,
        // whoever waits on the latch resumes only after this callback. The waiter must not be the
        // main thread, or it would block this very call.
        this.doneSignal.countDown();
    }
}
