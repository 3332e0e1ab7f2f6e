// Stand-in for EaseUI's EaseUI: the chat screens need no set-up beyond EMClient's.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    public static EaseUI getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
    }
}
