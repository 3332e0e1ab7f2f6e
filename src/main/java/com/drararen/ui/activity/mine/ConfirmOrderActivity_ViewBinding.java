/*
 * Binds rv on ConfirmOrderActivity and routes clicks on the submit-order view to its no-argument
 * onClick through a debouncing listener. unbind clears the target, rv and that listener; calling
 * it a second time throws.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    private ConfirmOrderActivity target;

    /**
     * Kept so unbind can remove the listener.
     */
    private View submitOrderView;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_ConfirmOrderActivity, "field 'rv'", RecyclerView.class);
        // findRequiredView fails at bind time if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.tv_submitOrder_ConfirmOrderActivity, "method 'onClick'");
        submitOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity's onClick takes no View, so v is not passed on.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so a repeated unbind hits the exception above.
        this.target = null;

        target.rv = null;

        submitOrderView.setOnClickListener(null);
        submitOrderView = null;
    }
}
