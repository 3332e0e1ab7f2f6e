/*
 * Converts dp to pixels with the app's display density, rounding to nearest: 10 dp at density 2.75
 * gives 27.5 + 0.5, so 28 px.
 */
package com.drararen.util;

import com.drararen.base.App;

public class DensityUtils {

    public static int dpToPx(int dpVal) {
        return (int) (dpVal * App.getInstance().getResources().getDisplayMetrics().density + 0.5);
    }
}
