package com.welrarix.fino.data.converter;

import com.welrarix.fino.common.model.EnvelopeType;

import kotlin.jvm.internal.Intrinsics;

public final class EnvelopeTypeConverter {
   public final EnvelopeType toEnvelopeType(String type) {
      Intrinsics.b(type, "type");
      return EnvelopeType.getByType(type);
   }

   public final String fromEnvelopeType(EnvelopeType type) {
      Intrinsics.b(type, "type");
      // Stored as the enum constant name, which toEnvelopeType later passes to getByType.
      return type.name();
   }
}
