/*
 * Imports new SMS from the device inbox as transactions. readNewSms reads inbox messages newer
 * than the stored last-sync time in date order, collapses their whitespace and keeps only bodies
 * matching a two-amount pattern. doInBackground splits those into at most one chunk per processor.
 * It starts one SmsParseTask per chunk on the shared pool, all counting down one latch, waits for
 * them, then recalculates rates over the window since the last sync. onPostExecute stores the
 * newest kept date as the next sync point and notifies the listener.
 */
package com.welrarix.fino.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.welrarix.fino.common.model.PeriodSection;
import com.welrarix.fino.common.model2.FinoSms;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.datefilter.DateFilter;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.PermissionHelper;
import com.welrarix.fino.di.RepositoryProvider;
import com.crashlytics.android.Crashlytics;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

/**
 * Takes no parameters and produces no result. All output goes to the repositories, PreferenceStore
 * and the listener.
 */
public final class SmsScanTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG;
    /**
     * Weak so that the scan does not keep the caller's Context alive. onPostExecute reads it again
     * and skips the sync-time write if it is gone.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Created for each scan with one count per chunk. Each SmsParseTask counts it down once, from
     * its onPostExecute.
     */
    private CountDownLatch pendingLatch;

    /**
     * May be null, in which case onScanFinished is skipped.
     */
    private final SmsScanTask.ScanListener listener;
    /**
     * Read once at construction and used as the target number of chunks.
     */
    private final int processorCount;
    /**
     * Date of the newest SMS kept by readNewSms, zero until a scan keeps one. It is written on the
     * background thread and read in onPostExecute, which runs after doInBackground completes.
     */
    private long lastSyncTime;

    public SmsScanTask(Context context, SmsScanTask.ScanListener listener) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.listener = listener;
        this.contextRef = new WeakReference(context);
        this.processorCount = Runtime.getRuntime().availableProcessors();
    }

    static {
        new SmsScanTask.Companion((DefaultConstructorMarker) null);
        // TAG is the class's simple name and is used for this task's log lines.
        String simpleName = SmsScanTask.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "SmsScanning::class.java.simpleName");
        TAG = simpleName;
    }

    /**
     * Returns an empty list, never null, when the cursor is null or has no rows. A message is kept
     * only if its whitespace-collapsed body matches smsBalance, and it is stored with its address
     * and date.
     */
    private List<FinoSms> readNewSms(Context context) {
        ArrayList smsList = new ArrayList();
        // Reading the SMS content provider needs the READ_SMS permission. Without it the query
        // throws SecurityException, which doInBackground's catch logs.
        Uri inboxUri = Uri.parse("content://sms/inbox");

        // An amount with a currency code, later followed by a second amount with a currency code
        Pattern smsBalance = Pattern.compile("\\W([-+]{0,1}[\\d]+[\\,\\.\\d]*)\\s*([A-Z]{3}\\W).*?([-+]{0,1}[\\d]+[\\d\\,\\.]*)\\s*([A-Z]{3})");

        // Matches any run of whitespace, so "a\n\n b" becomes "a b" before matching.
        Regex re = new Regex("[\\t\\n\\r\\s]+");
        // Selects rows strictly newer than the stored sync time. Since that time is set to the
        // newest kept message's date, that message is not read again on the next scan.
        String selection = "date > " + PreferenceStore.companion.getInstance(context).getLastSyncTime();

        // Ascending date order makes the last kept element the newest, which doInBackground relies
        // on when setting lastSyncTime.
        Cursor cur = context.getContentResolver().query(inboxUri, null, selection, null, "date ASC");
        String tag = TAG;

        if (cur != null) {
            // The row count is taken once and bounds the loop below.
            int totalSMS = cur.getCount();
            StringBuilder syncTimeMessage = new StringBuilder();
            syncTimeMessage.append("observeNewSms() synctime = [");
            syncTimeMessage.append(PreferenceStore.companion.getInstance(context).getLastSyncTime());
            syncTimeMessage.append("]");
            Log.d(tag, syncTimeMessage.toString());
            StringBuilder totalMessage = new StringBuilder();
            totalMessage.append("observeNewSms() totalNewSms = [");
            totalMessage.append(totalSMS);
            totalMessage.append("]");
            Log.d(tag, totalMessage.toString());

            // moveToFirst returns false for an empty result, and that case only logs.
            if (cur.moveToFirst()) {
                int i = 0;

                while(true) {
                    // Runs exactly totalSMS passes, advancing one row per pass.
                    if (i >= totalSMS) {
                        break;
                    }

                    String bodyBefore = cur.getString(cur.getColumnIndexOrThrow("body"));
                    Intrinsics.checkExpressionValueIsNotNull(bodyBefore, "bodyBefore");
                    // The collapsed text is what gets stored, so parsers see single spaces rather
                    // than the original line breaks.
                    String body = re.replace(bodyBefore, " ");
                    // Uses find, not a whole-body match. It needs a non-word character, a signed
                    // amount and three capitals, then later a second amount and code, as in "
                    // 100.50 UAH left 2000 UAH".
                    if (smsBalance.matcher(body).find()) {
                        FinoSms smsItem = new FinoSms();
                        smsItem.setBody(body);
                        smsItem.setAddress(cur.getString(cur.getColumnIndexOrThrow("address")));
                        // This date becomes the next sync point when this SMS is the last one
                        // kept.
                        smsItem.setDate(cur.getLong(cur.getColumnIndexOrThrow("date")));
                        smsList.add(smsItem);
                    }

                    cur.moveToNext();
                    ++i;
                }
            } else {
                Log.d(tag, "observeNewSms() New sms weren't found");
            }

            // Closed before returning on the non-null path.
            cur.close();
            StringBuilder resultMessage = new StringBuilder();
            resultMessage.append("observeNewSms() FinoSmsPOJO = [");
            resultMessage.append(smsList.size());
            resultMessage.append("]");
            Log.d(tag, resultMessage.toString());
            return smsList;
        } else {
            StringBuilder resultMessage = new StringBuilder();
            resultMessage.append("observeNewSms() FinoSmsPOJO = [");
            resultMessage.append(smsList.size());
            resultMessage.append("]");
            Log.d(tag, resultMessage.toString());
            return smsList;
        }
    }

    /**
     * Runs on a background thread and always returns null. Results go to the repositories, and the
     * sync point is handled in onPostExecute.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        Intrinsics.checkParameterIsNotNull(voids, "voids");

        try {
            Context context = this.contextRef.get();
            // If the Context has been collected, this throws, ending the scan through the catch
            // with nothing parsed.
            Context checkedContext = this.contextRef.get();
            if (checkedContext == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(checkedContext, "contextWeakReference.get()!!");
            List newSms = this.readNewSms(checkedContext);
            if (!newSms.isEmpty()) {
                // Because rows come in ascending date order, the last element holds the newest
                // date among kept messages.
                this.lastSyncTime = ((FinoSms)newSms.get(newSms.size() - 1)).getDate();
            }

            // With nothing kept, no parse tasks start and rates are not recalculated. lastSyncTime
            // stays zero, so onPostExecute leaves the stored sync time unchanged.
            if (newSms.isEmpty()) {
                return null;
            }

            // The chunk size is ceil(count / processors). For example, 10 messages on 4 processors
            // give a size of 3, so chunked returns 4 lists of 3, 3, 3 and 1.
            double numberOfLists = Math.ceil((double)newSms.size() / (double)this.processorCount);
            // The list is non-empty here, so the size is at least 1, which chunked requires.
            List smsPartsList = CollectionsKt.chunked(newSms, (int) numberOfLists);
            int pendingCount = smsPartsList.size();
            // One count per chunk, so await returns only after each SmsParseTask has counted down.
            this.pendingLatch = new CountDownLatch(pendingCount);

            Iterator partsIterator = smsPartsList.iterator();

            while(partsIterator.hasNext()) {
                List parts = (List)partsIterator.next();

                if (context != null && pendingLatch != null) {
                    SmsParseTask parseTask = new SmsParseTask(context, pendingLatch);
                    // Each task gets its own sublist and the shared latch. The pool runs the tasks
                    // alongside this thread, which goes on to wait.
                    parseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{parts});
                } else {
                    Intrinsics.throwNpe();
                    break;
                }

            }

            if (pendingLatch != null) {
                // Blocks this background thread until every parse task's onPostExecute has run,
                // which needs the main thread to be free to deliver those callbacks.
                pendingLatch.await();
                RepositoryProvider provider = RepositoryProvider.INSTANCE;
                if (context != null) {
                    TransactionRepository transactionRepo = provider.provideTransactionRepository(context);
                    AccountRepository envelopeRepo = RepositoryProvider.INSTANCE.provideStore(context);
                    // The window starts at the previous sync time still in storage, because the
                    // new one is written only later, in onPostExecute.
                    long startTime = PreferenceStore.companion.getInstance(context).getLastSyncTime();
                    long endTime = System.currentTimeMillis();
                    String period = PeriodSection.LAST_MONTH.name();
                    TransactionRepository targetRepo = transactionRepo;
                    // The window runs from that stored sync time to now, labelled with the
                    // LAST_MONTH period name.
                    DateFilter dateFilter = new DateFilter(0, startTime, endTime, period, null, false, 49, (DefaultConstructorMarker)null);
                    targetRepo.recalculateRates(dateFilter, envelopeRepo.getAllEnvelopes());
                } else {
                    Intrinsics.throwNpe();
                }
            } else {
                Intrinsics.throwNpe();
            }
        } catch (Exception e) {
            Log.e(TAG, "call: ", e);
            StringBuilder crashMessage = new StringBuilder();
            crashMessage.append(TAG);
            crashMessage.append(" ");
            crashMessage.append("SmsScanning");
            crashMessage.append(" : crashed! = ");
            crashMessage.append(e.getMessage());
            Crashlytics.log(crashMessage.toString());
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Context context = this.contextRef.get();
        // The sync point moves only when a message was kept, the Context still exists and SMS
        // permission is still granted.
        if (this.lastSyncTime > 0L && context != null && PermissionHelper.hasSmsPermission(context)) {
            PreferenceStore.companion.getInstance(context).setLastSyncTime(this.lastSyncTime);
        }

        // Called whether or not the scan succeeded or found anything.
        if (this.listener != null) {
            this.listener.onScanFinished();
        }

    }
    /**
     * Callback delivered on the main thread from onPostExecute, once per completed scan.
     */
    public interface ScanListener {
        void onScanFinished();
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
