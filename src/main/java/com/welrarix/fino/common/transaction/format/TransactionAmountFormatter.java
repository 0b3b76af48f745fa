/*
 * Formats a transaction's balance, not its sum, as a grouped number, a space and the balance
 * currency's symbol. When an envelope is given and the overdraft preference is off, the envelope's
 * overdraft is subtracted first.
 */
package com.welrarix.fino.common.transaction.format;

import android.content.Context;

import com.welrarix.fino.common.utils.AmountUtil;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.data.account.model.Envelope;
import com.welrarix.fino.data.transaction.Transaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionAmountFormatter {
   
   public static final Companion Companion = new Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public static final String formatAmount(Context context, Transaction transaction, Envelope accountEnvelope) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(transaction, "transaction");
         float value = transaction.getBalance().getAmount();
         // The envelope null test comes first, so the preference store is read only when an
         // envelope is present.
         boolean debt = accountEnvelope != null && !PreferenceStore.Companion.getInstance(context).isOverdraftEnabled(context);
         // With a balance of 500 and an overdraft of 200 and the preference off, the printed value
         // is 300; otherwise it is the raw 500.
         String amount = AmountUtil.formatAmountGrouped((double) (debt ? value - accountEnvelope.getOverdraft() : value));
         StringBuilder sb = (new StringBuilder()).append(amount).append(' ');
         String symbol = transaction.getBalance().getCurrency().getSymbol();
         return sb.append(symbol).toString();
      }
   }
}
