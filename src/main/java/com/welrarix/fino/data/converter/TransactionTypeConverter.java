/*
 * Reads a MessageSource from its stored string via MessageSource.fromName, and writes one back as
 * the string from its name(), throwing when given null.
 */
package com.welrarix.fino.data.converter;

import com.welrarix.fino.common.model.MessageSource;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionTypeConverter {
   public final MessageSource toTransactionType(String name) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      return MessageSource.fromName(name);
   }

   public final String fromTransactionType(MessageSource type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      return type.name();
   }
}
