/*
 * Turns amounts into display strings of a sign, a grouped number, a space and the currency symbol.
 * formatSigned takes the sign from the transaction's trend and prints the absolute sum, while
 * formatDelta prefixes "+" only to positive deltas and formats the raw value.
 */
package com.welrarix.fino.common.transaction.format;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.utils.AmountUtil;
import com.welrarix.fino.data.transaction.Transaction;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AmountText {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public static final String formatSigned(Transaction transaction) {
            String str;
            Intrinsics.checkNotNullParameter(transaction, "transaction");
            StringBuilder sb = new StringBuilder();
            
            // UP gives "+", DOWN gives "-" and UNKNOWN gives no sign; any other constant throws
            // NoWhenBranchMatchedException.
            switch (transaction.getTrend()) {
                case UP:
                    str = "+";
                    break;
                case DOWN:
                    str = "-";
                    break;
                case UNKNOWN:
                    str = "";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            sb.append(str);
            // The absolute value is used so the trend alone decides the sign; a DOWN sum of -12.5
            // prints as "-" followed by the grouped 12.5.
            sb.append(AmountUtil.formatAmountGrouped((double) Math.abs(transaction.getSum().getAmount())));
            sb.append(' ');
            sb.append(transaction.getSum().getCurrency().getSymbol());
            return sb.toString();
        }

        public static final String formatDelta(float delta, Currency currency) {
            Intrinsics.checkNotNullParameter(currency, "currency");
            StringBuilder sb = new StringBuilder();
            // Zero gets no sign, and a negative delta keeps whatever minus sign
            // formatAmountGrouped produces from the raw value.
            sb.append(delta > ((float) 0) ? "+" : "");
            sb.append(AmountUtil.formatAmountGrouped((double) delta));
            sb.append(' ');
            sb.append(currency.getSymbol());
            return sb.toString();
        }
    }
}
