package com.welrarix.fino.sms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Telephony;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Test input: SMS_RECEIVED intents with real GSM PDUs, and an SMS inbox content provider. */
public final class SmsFixtures {

    private SmsFixtures() {
    }

    /** Room refuses the main thread, where a Robolectric test runs: database calls of a test go through here. */
    public static <T> T io(Callable<T> call) {
        java.util.concurrent.ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            return pool.submit(call).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            pool.shutdown();
        }
    }

    /** An SMS_RECEIVED broadcast as the radio delivers it: one SMS-DELIVER PDU per message. */
    public static Intent smsReceived(String sender, String... bodies) {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        Object[] pdus = new Object[bodies.length];
        for (int i = 0; i < bodies.length; i++) pdus[i] = deliverPdu(sender, bodies[i]);
        intent.putExtra("pdus", pdus);
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** SMS-DELIVER, no SMSC, numeric sender, GSM 7-bit text (letters, digits and common signs only). */
    static byte[] deliverPdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                       // no SMSC address
        out.write(0x04);                       // SMS-DELIVER, no more messages
        out.write(sender.length());            // address length in digits
        out.write(0x81);                       // unknown type, ISDN numbering
        for (int i = 0; i < sender.length(); i += 2) {
            int lo = sender.charAt(i) - '0';
            int hi = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            out.write((hi << 4) | lo);
        }
        out.write(0x00);                       // protocol id
        out.write(0x00);                       // GSM 7-bit default alphabet
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int[] fields = {now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), 0};
        for (int f : fields) out.write(((f % 10) << 4) | (f / 10));
        out.write(body.length());              // length in septets
        int acc = 0;
        int bits = 0;
        for (int i = 0; i < body.length(); i++) {
            acc |= (body.charAt(i) & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) out.write(acc & 0xFF);
        return out.toByteArray();
    }

    /** Installs an inbox at content://sms/inbox holding the given (address, body, date) rows. */
    public static void inbox(Object[]... rows) {
        Inbox.rows.clear();
        for (Object[] row : rows) Inbox.rows.add(row);
        Robolectric.setupContentProvider(Inbox.class, "sms");
    }

    /** Answers the two queries the app makes: "date > N" ascending, and everything newest first. */
    public static class Inbox extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            long after = selection != null && selection.startsWith("date > ")
                    ? Long.parseLong(selection.substring(7).trim()) : Long.MIN_VALUE;
            List<Object[]> kept = new ArrayList<>();
            for (Object[] row : rows) if ((Long) row[2] > after) kept.add(row);
            kept.sort((a, b) -> Long.compare((Long) a[2], (Long) b[2]));
            if (sortOrder != null && sortOrder.toLowerCase().contains("desc")) java.util.Collections.reverse(kept);
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "address", "body", "date"});
            int id = 1;
            for (Object[] row : kept) cursor.addRow(new Object[]{id++, row[0], row[1], row[2]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
