/*
 * Builds the text shown for a transaction from its details, its place for SMS messages, its
 * category label and a cancel marker for UNKNOWN trends, and falls back to the no-details string
 * when this is empty. getDescription always lets a found category label replace the text, while
 * getDescriptionOrFallback uses the category or the marker only when the details text is empty.
 */
package com.welrarix.fino.common.transaction.format;

import android.content.Context;

import com.welrarix.fino.R;
import com.welrarix.fino.common.model.MessageSource;
import com.welrarix.fino.common.model.Trend;
import com.welrarix.fino.data.category.Category;
import com.welrarix.fino.data.category.CategoryRepository;
import com.welrarix.fino.data.transaction.Transaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionDescriber {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public static final String getDescription(Transaction transaction, Context context) {
            String str;
            Intrinsics.checkNotNullParameter(transaction, "transaction");
            Intrinsics.checkNotNullParameter(context, "context");
            String str2 = "";
            // For SMS, place is appended after a space even when details are present: details
            // "Coffee" and place "Mall" give "Coffee Mall".
            if (transaction.getType()== MessageSource.SMS) {
                StringBuilder sb = new StringBuilder();
                CharSequence details = transaction.getDetails();
                if (details == null) {
                    details = str2;
                }
                sb.append(details);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(' ');
                sb2.append(transaction.getPlace());
                CharSequence place = sb2;
                if (transaction.getPlace() == null) {
                    place = str2;
                }
                sb.append(place);
                str = sb.toString();
            } else {
                str = transaction.getDetails();
            }
            if (str == null) {
                str = str2;
            }
            // A category found for the id replaces the whole text, so details and place are
            // discarded.
            Category category = CategoryRepository.Companion.findCategory(transaction.getCategoryId());
            if (category != null) {
                str = category.getLabel();
            } else {
                // Without a category, an UNKNOWN trend puts the cancel marker before the text, so
                // "Refund" becomes the marker followed by "Refund".
                if ((transaction.getTrend() == Trend.UNKNOWN)) {
                    String string = context.getString(R.string.text_marker_cancel);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.text_marker_cancel)");
                    str2 = string;
                }
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str2);
                sb3.append(str);
                str = sb3.toString();
            }
            // Empty text at this point, such as SMS with no details or place and no category,
            // becomes the no-details string.
            if (str.length() == 0) {
                str = context.getString(R.string.text_no_details);
                Intrinsics.checkNotNullExpressionValue(str, "context.getString(R.string.text_no_details)");
            }
            return str;
        }

        public static final String getDescriptionOrFallback(Transaction transaction, Context context) {
            Intrinsics.checkNotNullParameter(transaction, "transaction");
            Intrinsics.checkNotNullParameter(context, "context");
            String str = null;
            if (transaction.getType()== MessageSource.SMS) {
                CharSequence details = transaction.getDetails();
                boolean noDetails = false;
                // For SMS, place is used only when details are null or empty, with a leading
                // space; non-empty details are returned as they are.
                if (details == null || details.length() <= 0) {
                    noDetails = true;
                }
                if (noDetails) {
                    str = transaction.getPlace();
                    if (str != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(' ');
                        sb.append(str);
                        str = sb.toString();
                    } else {
                        str = "";
                    }
                } else {
                    str = transaction.getDetails();
                }
            } else {
                str = transaction.getDetails();
            }
            String str2 = "";
            // The category and the marker are consulted only when no text was found, so here the
            // appended part is always empty and the result is just the label or the marker.
            if (str == null || str.length() == 0) {
                String str3 = null;
                Category category = CategoryRepository.Companion.findCategory(transaction.getCategoryId());
                if (category != null) {
                    str3 = category.getLabel();
                } else {
                    if ((transaction.getTrend() == Trend.UNKNOWN)) {
                        String string = context.getString(R.string.text_marker_cancel);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.text_marker_cancel)");
                        str2 = string;
                    }
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(str2);
                    sb2.append(str != null ? str : "");
                    str3 = sb2.toString();
                }
                str = str3;
                // If the category label is empty, or there is no category and the trend is not
                // UNKNOWN, the no-details string is used.
                if (str == null || str.length() == 0) {
                    str = context.getString(R.string.text_no_details);
                }
            }
            if (str != null) {
                return str;
            }
            // Reached only if the text is still null after the fallback.
            Intrinsics.throwNpe();
            throw null;
        }
    }

}
