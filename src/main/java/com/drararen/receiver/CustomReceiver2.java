/*
 * Handles broadcasts from the JPush push library by matching the intent action against three fixed
 * action strings. A custom message has its text read from the extras and logged. An opened
 * notification has its title and alert text logged and then opens SystemMessageActivity. A
 * registration broadcast logs the registration ID fetched from JPushInterface. The three checks
 * are independent, but because the actions differ, an intent runs at most one branch.
 */
package com.drararen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.drararen.base.App;
import com.drararen.ui.activity.SystemMessageActivity;
import com.drararen.util.Logger;

public class CustomReceiver2 extends BroadcastReceiver {

    /**
     * Reads the notification title and alert text from the extras only to log them; the screen it
     * opens does not receive them. SystemMessageActivity is started from the application instance
     * rather than from the receiver's context.
     */
    private void onNotificationOpened(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = bundle.getString("cn.jpush.android.ALERT");
        bundle.getString("cn.jpush.android.EXTRA");
        bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        bundle.getString("cn.jpush.android.MSG_ID");
        Logger.warn("通知点击：通讯标题——" + title + "；通知内容：" + content);

        SystemMessageActivity.startNewTask(App.getInstance());
    }

    private void onCustomMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        bundle.getString("cn.jpush.android.EXTRA");
        bundle.getString("cn.jpush.android.MSG_ID");
        Logger.warn("收到自定义消息：" + message);
    }

    /**
     * Every broadcast is logged first, including ones whose action matches none of the branches
     * below. TextUtils.equals also tolerates a null action, which then matches nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.warn("收到广播：" + intent + ",action:" + action);

        if (TextUtils.equals(action, "cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            onCustomMessage(intent);
        }

        if (TextUtils.equals(action, "cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            onNotificationOpened(context, intent);
        }

        if (TextUtils.equals(action, "cn.jpush.android.intent.REGISTRATION")) {
            // The ID is fetched from JPushInterface using the application instance rather than
            // read from the intent extras.
            String regId = JPushInterface.getRegistrationID(App.getInstance());
            Logger.warn("获取极光id：" + regId);
        }
    }
}
