/*
 * Picks the location line for a transaction by checking, in order, a non-empty stored address, the
 * envelope's geo setting, the transaction's age and the stored coordinates. Only the first case
 * returns data from the transaction; every other case returns one of the denied, determined or
 * unknown resource strings.
 */
package com.welrarix.fino.common.transaction.format;

import android.content.Context;

import com.welrarix.fino.R;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Address2;
import com.welrarix.fino.data.transaction.Transaction;

import kotlin.jvm.internal.Intrinsics;

public final class LocationTextProvider {
    public static final LocationTextProvider INSTANCE = new LocationTextProvider();

    private LocationTextProvider() {
    }

    public final String getLocationText(Context context, Envelope envelope, Transaction transaction) {
        String addressText;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Address2 address = transaction.getAddress();
        if (address != null) {
            addressText = address.getAddress();
        } else {
            addressText = null;
        }
        // A non-empty address string wins over every other case, even when envelope is null or geo
        // is off.
        if (addressText != null && addressText.length() > 0) {
            return addressText;
        }
        // Without an envelope the result is always the unknown text.
        if (envelope != null) {
            if (!envelope.isUseGeo()) {
                String string = context.getString(R.string.text_location_denied);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.text_location_denied)");
                return string;
            } else if (transaction.getDate() + 120000 > System.currentTimeMillis()) {
                String string2 = context.getString(R.string.text_location_determined);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri\u2026text_location_determined)");
                return string2;
            } else if (transaction.getAddress() == null) {
                String string3 = context.getString(R.string.text_location_denied);
                Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.text_location_denied)");
                return string3;
            } else {
                Address2 address2 = transaction.getAddress();
                // Only coordinates that are both exactly 0.0 count as denied; any other address
                // that has no text gives the unknown text.
                if (address2 != null && address2.getLatitude() == 0.0) {
                    Address2 address3 = transaction.getAddress();
                    if (address3 != null && address3.getLongitude() == 0.0) {
                        String string5 = context.getString(R.string.text_location_denied);
                        Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.text_location_denied)");
                        return string5;
                    }
                }
                String string4 = context.getString(R.string.text_unknown);
                Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.text_unknown)");
                return string4;
            }
        } else {
            String string6 = context.getString(R.string.text_unknown);
            Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.text_unknown)");
            return string6;
        }
    }
}
