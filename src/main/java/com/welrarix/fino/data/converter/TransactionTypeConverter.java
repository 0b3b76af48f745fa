package com.welrarix.fino.data.converter;

import com.welrarix.fino.common.model.TransactionType;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionTypeConverter {
   public final TransactionType toTransactionType(String name) {
      Intrinsics.b(name, "name");
      return TransactionType.getByType(name);
   }

   public final String fromTransactionType(TransactionType type) {
      Intrinsics.b(type, "type");
      // Stored as the enum constant name, which toTransactionType later passes to getByType.
      return type.name();
   }
}
