/*
 * Routes clicks on the two share icons to ShareDialog.wechat and ShareDialog.qq and detaches them
 * in unbind. No dialog fields are bound, so unbind only clears this class's own references.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class ShareDialog_ViewBinding implements Unbinder {

    private ShareDialog target;

    private View wechatView;
    private View qqView;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        // Fails with a message naming the method if the icon id is absent from source; the click
        // is debounced so a double tap copies and launches once.
        wechatView = Utils.findRequiredView(source, R.id.iv_wechat_ShareDialog, "method 'wechat'");
        wechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechat();
            }
        });

        qqView = Utils.findRequiredView(source, R.id.iv_qq_ShareDialog, "method 'qq'");
        qqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qq();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Throws on a second unbind, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
    }
}
