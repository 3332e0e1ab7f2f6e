// Stand-in for JPush's JPushMessageReceiver: no push service sends it anything.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Every broadcast is ignored in this stub, unlike JPush, whose receiver passes them to its
     * callback methods.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
