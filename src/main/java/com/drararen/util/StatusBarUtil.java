/*
 * Colours the status bar, either transparent with the content drawn beneath it or from a colour
 * resource. It also reads the bar's height so that layouts can make room for it.
 */
package com.drararen.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class StatusBarUtil {
    /** transparent: the content is laid out under a transparent status bar. */
    public static void setStatusBar(Activity activity, boolean transparent) {
        // With false nothing changes: the bar keeps its current colour and flags.
        if (transparent) {
            // setSystemUiVisibility replaces every flag the decor view had before, not only these
            // two.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setStatusBar(Activity activity, int colorRes) {
        // colorRes is a resource id, which is resolved here to the colour value.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name. When the system has none, the lookup gives 0
        // and the method returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
