/*
 * Receives broadcasts and ignores them: onReceive has an empty body, so any intent delivered here
 * has no effect.
 */
package com.drararen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新任务接收广播
 */
public class NewTaskMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
