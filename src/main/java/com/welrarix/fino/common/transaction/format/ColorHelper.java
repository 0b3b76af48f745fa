/*
 * Resolves display colors from resources: colorForValue picks red_spand for zero or negative
 * values and primary_dark for positive ones, and colorForTrend maps UP to primary_dark, DOWN to
 * red_spand and every other trend to cardview_dark_background.
 */
package com.welrarix.fino.common.transaction.format;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.welrarix.fino.R;
import com.welrarix.fino.common.model.Trend;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorHelper {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public static final int colorForValue(Context context, float value) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The test is less-than-or-equal, so a value of exactly 0 is shown in red_spand rather
            // than primary_dark.
            return ContextCompat.getColor(context, ((double) value) <= ((double) 0) ? R.color.red_spand : R.color.primary_dark);
        }

        public static final int colorForTrend(Context context, Trend trend) {
            int colorResId;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(trend, "trend");
            switch (trend) {
                case UP:
                    colorResId = R.color.primary_dark;
                    break;
                case DOWN:
                    colorResId = R.color.red_spand;
                    break;
                 default:
                    colorResId = R.color.cardview_dark_background;
            }
            return ContextCompat.getColor(context, colorResId);
        }
    }
}
