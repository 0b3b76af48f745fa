/*
 * Maps the UP, DOWN and UNKNOWN ordinals to case numbers 1, 2 and 3; the array has one slot per
 * Trend constant, so any other constant maps to 0.
 */
package com.welrarix.fino.common.transaction.format;

import com.welrarix.fino.common.model.Trend;

public final class TrendAllMap {
    public static final int[] $SwitchMap$com$boco$fino$common$model$Trend = new int[Trend.values().length];

    static {
        $SwitchMap$com$boco$fino$common$model$Trend[Trend.UP.ordinal()] = 1;
        $SwitchMap$com$boco$fino$common$model$Trend[Trend.DOWN.ordinal()] = 2;
        $SwitchMap$com$boco$fino$common$model$Trend[Trend.UNKNOWN.ordinal()] = 3;
    }
}
