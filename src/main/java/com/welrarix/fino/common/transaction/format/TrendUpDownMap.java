/*
 * Maps the UP and DOWN ordinals to 1 and 2; every other Trend constant, including UNKNOWN, keeps
 * the default 0.
 */
package com.welrarix.fino.common.transaction.format;

import com.welrarix.fino.common.model.Trend;

public final class TrendUpDownMap {
    public static final int[] $SwitchMap$com$boco$fino$common$model$Trend = new int[Trend.values().length];

    static {
        $SwitchMap$com$boco$fino$common$model$Trend[Trend.UP.ordinal()] = 1;
        $SwitchMap$com$boco$fino$common$model$Trend[Trend.DOWN.ordinal()] = 2;
    }
}
