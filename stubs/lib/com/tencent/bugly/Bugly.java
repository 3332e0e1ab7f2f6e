// Stand-in for Tencent Bugly: crash reporting and upgrades are not offered.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
