/*
 * Maps a stored string to a PaymentMethod with PaymentMethod.fromName, and a PaymentMethod back to
 * the string from its name(); a null argument in either direction throws.
 */
package com.welrarix.fino.data.converter;

import com.welrarix.fino.common.model.PaymentMethod;

import kotlin.jvm.internal.Intrinsics;

public final class EnvelopeTypeConverter {
   public final PaymentMethod toEnvelopeType(String type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      return PaymentMethod.fromName(type);
   }

   public final String fromEnvelopeType(PaymentMethod type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      return type.name();
   }
}
