/*
 * Maps a stored string to a Trend through Trend.Companion.fromName, and a Trend back to the string
 * from its name(), throwing if either argument is null.
 */
package com.welrarix.fino.data.converter;

import com.welrarix.fino.common.model.Trend;

import kotlin.jvm.internal.Intrinsics;

public final class TrendConverter {
   public final Trend toTrend(String name) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      return Trend.Companion.fromName(name);
   }

   public final String fromTrend(Trend trend) {
      Intrinsics.checkParameterIsNotNull(trend, "trend");
      return trend.name();
   }
}
