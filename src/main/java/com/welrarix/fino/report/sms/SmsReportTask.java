/*
 * Scans the phone's SMS inbox on a background thread and turns each message into a ReportSmsPojo.
 * Each record shows whether the body names a known currency, whether SmsParser could read a
 * transaction from it, and whether that transaction matches a stored envelope identifier or
 * account number. Each record with a non-empty body and address is passed to publishProgress, so
 * Callback.onSmsParsed runs on the UI thread once per message. Callback.onFinished runs once when
 * doInBackground returns, unless the task was cancelled. The Context is held weakly and re-read
 * before each use, and any exception ends the scan early.
 */
package com.welrarix.fino.report.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.util.Log;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.model2.FinoSms;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.account.model.Account;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;
import com.welrarix.fino.di.RepositoryProvider;
import com.welrarix.fino.report.sms.model.ReportSmsPojo;
import com.welrarix.fino.sms.parser.SmsParser;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SmsReportTask extends AsyncTask<Void, ReportSmsPojo, Void> {

    /**
     * Held weakly so a long scan does not keep the caller's Context alive; every read handles a
     * null result.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Never null-checked before its calls in onProgressUpdate and onPostExecute, so it must be
     * non-null.
     */
    private final Callback listener;

    public SmsReportTask(final Context context, final Callback listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    /**
     * Returns a contact display name only for addresses made up entirely of digits, whitespace,
     * '+' and '-', such as "12-34". An address like "BANK", a null or empty address, an address
     * with no matching contact, or a lost Context is returned unchanged.
     */
    private String resolveContactName(final String address) {
        String name = address;
        // The pattern also matches zero characters, so the isEmpty check is what keeps "" from
        // being looked up.
        if (name != null && !name.isEmpty() && new Regex("[\\d\\s\\+\\-]*").matches(name)) {
            final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(name));
            final Context context = contextRef.get();
            final ContentResolver resolver = context != null ? context.getContentResolver() : null;
            final Cursor cursor = resolver != null
                    ? resolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER},
                    null, null, null)
                    : null;
            if (cursor != null) {
                // When several contacts share the number, only the first row's name is used.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                }
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Case-sensitive substring test against each name from Currency.getNames(), returning true at
     * the first hit. A null body throws NullPointerException, which the catch in doInBackground
     * handles.
     */
    private boolean containsCurrency(final String body) {
        final List<String> currencyList = Currency.getNames();
        for (int i = 0, len = currencyList.size(); i < len; i++) {
            if (StringsKt.contains(Objects.requireNonNull(body), currencyList.get(i), false)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Void doInBackground(final Void... voids) {
        try {
            // Reads the inbox only, in Telephony.Sms.DEFAULT_SORT_ORDER, which is newest first.
            final Uri uri = Uri.parse("content://sms/inbox");
            final Context context = contextRef.get();
            final ContentResolver resolver = context != null ? context.getContentResolver() : null;
            final Cursor cursor = resolver != null
                    ? resolver.query(uri, null, null, null, Telephony.Sms.DEFAULT_SORT_ORDER)
                    : null;

            // With no Context or no cursor nothing is published, and onFinished still runs.
            if (cursor == null) return null;

            // The count fixes the loop bound, so the loop does not rely on the return value of
            // moveToNext.
            final int totalSms = cursor.getCount();
            Log.d("ReportAsyncTask", "reportSmsPOJOObservable() totalSms = [" + totalSms + "]");
            if (cursor.moveToFirst()) {
                final RepositoryProvider repositoryProvider = RepositoryProvider.INSTANCE;

                final Context context1 = contextRef.get();
                if (context1 != null) {
                    // Envelopes and accounts are loaded once and shared by the parser and the
                    // envelope check inside the loop.
                    final AccountRepository accountRepository = repositoryProvider.provideStore(context1);
                    final List<Envelope> envelopes = accountRepository.getAllEnvelopes();
                    final List<Account> accounts = accountRepository.getAllAccounts();
                    final SmsParser smsParser = new SmsParser(new ArrayList<>(), envelopes, accounts);

                    // Checking isCancelled on every pass lets cancel() stop the scan before the
                    // next message.
                    for (int i = 0; i < totalSms && !isCancelled(); i++) {
                        // Every flag starts false, and the steps below only ever set flags to
                        // true.
                        final ReportSmsPojo reportSmsPojo = new ReportSmsPojo(false, null, null, null, false, false, false);
                        final String sms_address = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.ADDRESS));
                        final String sms_body = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.BODY));
                        final long sms_date = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms.DATE));
                        // Only bodies that name a currency go to the parser; the others are still
                        // reported, with every flag false.
                        final boolean hasCurrency = containsCurrency(sms_body);

                        if (hasCurrency) {
                            final FinoSms finoSms = new FinoSms();
                            finoSms.setAddress(sms_address);
                            // Whitespace runs are collapsed only for parsing, so "Paid\n\n 10 USD"
                            // is parsed as "Paid 10 USD", while the report keeps the raw body.
                            finoSms.setBody(new Regex("[\\t\\n\\r\\s]+").replace(Objects.requireNonNull(sms_body), " "));
                            finoSms.setDate(sms_date);
                            // mask 2: the boolean argument takes its default value
                            final Transaction transaction = SmsParser.parseSms$default(smsParser, finoSms, false, 2, null);
                            // A null transaction means the parser recognised nothing, so isParsed
                            // and both match flags stay false.
                            if (transaction != null) {
                                reportSmsPojo.setParsed(true);
                                // The card flag is set when any stored envelope's identifier
                                // equals the transaction's envelope id.
                                for (final Envelope item : envelopes) {
                                    if (item.getIdentifier() == transaction.getEnvelopeId()) {
                                        reportSmsPojo.setCardNumberUsed(true);
                                        break;
                                    }
                                }
                                // Accounts are fetched from the repository again for each parsed
                                // message. Numbers are compared with areEqual, so a null account
                                // number matches a null transaction account number.
                                final List<Account> accountList = accountRepository.getAllAccounts();
                                List listAccount = accountList;
                                boolean accountUsed;
                                if (listAccount instanceof Collection && accountList.isEmpty()) {
                                    accountUsed = false;
                                } else {
                                    // The loop ends with false once the iterator runs out, or with
                                    // true at the first matching account.
                                    final Iterator accountIterator = listAccount.iterator();
                                    do {
                                        if (!accountIterator.hasNext()) {
                                            accountUsed = false;
                                            break;
                                        }
                                        final Account elementAccount = (Account) accountIterator.next();
                                        if (Intrinsics.areEqual(elementAccount.getNumber(), transaction.getAccountNumber())) {
                                            accountUsed = true;
                                            break;
                                        }
                                    } while (true);
                                }
                                if (accountUsed) {
                                    reportSmsPojo.setAccountUsed(true);
                                }
                            }
                        }
                        reportSmsPojo.setAddress(sms_address);
                        reportSmsPojo.setBody(sms_body);
                        // The contact lookup runs for every message, including those with no
                        // currency.
                        reportSmsPojo.setName(resolveContactName(sms_address));
                        reportSmsPojo.setHasCurrency(hasCurrency);
                        // Records with a null or empty body or address are dropped and never reach
                        // the listener.
                        if (sms_body != null && sms_address != null && !sms_body.isEmpty() && !sms_address.isEmpty()) {
                            this.publishProgress(reportSmsPojo);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();
                    return null;
                } else {
                    // the context is gone; handled by the catch below
                    throw new NullPointerException();
                }
            } else {
                Log.d("ReportAsyncTask", "doInBackground(): sms weren't found");
                cursor.close();
                return null;
            }
        } catch (final Exception e) {
            // Any exception is logged to Logcat and to the crash-reporting log, including the
            // NullPointerException thrown when the Context is gone. The method then returns null,
            // so onFinished still runs and records already published stay delivered.
            Log.e("ReportAsyncTask", "call: ", e);
            com.crashlytics.android.Crashlytics.log("ReportAsyncTask ReportAsyncTask: crashed!!!! = " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Void aVoid) {
        // AsyncTask calls onCancelled instead of this method after cancel(), so onFinished does
        // not run then.
        listener.onFinished();
    }

    @Override
    protected void onProgressUpdate(final ReportSmsPojo... values) {
        // publishProgress is always called with exactly one record, so only values[0] is read.
        listener.onSmsParsed(values[0]);
    }

    /**
     * AsyncTask calls both methods on the main thread; onSmsParsed runs once per published
     * message, before onFinished.
     */
    public interface Callback {
        void onSmsParsed(final ReportSmsPojo reportSmsPojo);

        void onFinished();
    }
}
