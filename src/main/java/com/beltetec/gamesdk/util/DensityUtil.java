/*
 * Converts dp to pixels: at density 1.5, 10 dp gives 15, and 3 dp gives 4.5, rounded to 5.
 */
package com.beltetec.gamesdk.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to pixels at the display's density, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
