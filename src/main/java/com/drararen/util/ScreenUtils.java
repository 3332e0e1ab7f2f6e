/*
 * Reads the display size in pixels and sets the opacity of an activity's whole window.
 */
package com.drararen.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * The width is for the current orientation, so it swaps with the height when the screen
     * rotates.
     */
    public static int getScreenWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Resources resources) {
        return resources.getDisplayMetrics().heightPixels;
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        // The attributes must be set back on the window before the new alpha takes effect. 1 is
        // opaque and 0 is invisible.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
