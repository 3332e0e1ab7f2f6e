/*
 * Subclasses JPushMessageReceiver without overriding anything, so every callback keeps the
 * library's default behavior.
 */
package com.drararen.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushBR extends JPushMessageReceiver {
}
