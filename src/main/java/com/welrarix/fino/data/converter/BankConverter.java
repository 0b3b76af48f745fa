/*
 * Converts a stored string to a BankName through BankName.Companion.fromName, and a BankName back
 * to the string from its name(), throwing if either argument is null.
 */
package com.welrarix.fino.data.converter;

import com.welrarix.fino.bank2.BankName;

import kotlin.jvm.internal.Intrinsics;

public final class BankConverter {
   public final BankName toBank(String name) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      return BankName.Companion.fromName(name);
   }

   public final String fromBank(BankName bank) {
      Intrinsics.checkParameterIsNotNull(bank, "bank");
      return bank.name();
   }
}
