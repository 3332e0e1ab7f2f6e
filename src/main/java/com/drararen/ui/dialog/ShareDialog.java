/*
 * Bottom sheet with WeChat and QQ buttons that copies an invite text to the clipboard and opens
 * the chosen app. Both handlers read the stored login. Without one they start LoginActivity and
 * leave the dialog open; with one they copy the text built from the user's invite code, launch the
 * app and cancel the dialog. The WeChat handler passes empty content, while the QQ handler passes
 * the shareContent given to the constructor.
 */
package com.drararen.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.util.AppActions;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.LoginBean;

public class ShareDialog extends Dialog {

    private String shareContent;
    private Activity activity;

    public ShareDialog(@NonNull Context context, String shareContent) {
        super(context, R.style.BottomDialog);
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException at construction.
        activity = (Activity) context;
        this.shareContent = shareContent;
    }

    /**
     * The format of copied text:
     * 复制这串字符,打开【祭念app】
     * (content)
     * 心想事成,繁荣兴旺～
     * 我的邀请码:(code)
     */
    private String buildShareText(String code, String content) {
        // Lines are joined with \r\n. With content "" and code "A1", the second line is empty and
        // the last line ends in A1.
        return "复制这串字符,打开【祭念app】\r\n" + content + "\r\n心想事成,繁荣兴旺～\r\n" + "我的邀请码:" + code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @OnClick(R.id.iv_wechat_ShareDialog)
    public void wechat() {
        LoginBean bean = AppPreferences.getLoginInfo();
        if (bean == null) {
            LoginActivity.start(activity);
        } else {
            AppActions.copyToClipboard(buildShareText(bean.returnData.yqm, ""));
            AppActions.openWeChat(activity);
            // cancel() rather than dismiss() also fires any OnCancelListener the caller set.
            cancel();
        }
    }

    @OnClick(R.id.iv_qq_ShareDialog)
    public void qq() {
        LoginBean bean = AppPreferences.getLoginInfo();
        if (bean == null) {
            LoginActivity.start(activity);
        } else {
            AppActions.copyToClipboard(buildShareText(bean.returnData.yqm, shareContent));
            AppActions.openQQ(activity);
            cancel();
        }
    }

}
