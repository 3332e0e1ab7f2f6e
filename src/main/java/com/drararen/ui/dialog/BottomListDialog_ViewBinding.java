/*
 * Assigns the bottom list dialog's row container field and hooks the cancel view to cancelDialog
 * through a debounced click listener. unbind clears the field and the listener, and throws if it
 * is called twice.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class BottomListDialog_ViewBinding implements Unbinder
{
    private BottomListDialog target;
    private View           cancelView;

    @UiThread
    public BottomListDialog_ViewBinding(final BottomListDialog target, View view)
    {
        this.target = target;
        target.listLl = Utils.findRequiredViewAsType(view, R.id.ll_BottomListDialog, "field 'listLl'", LinearLayout.class);
        cancelView = Utils.findRequiredView(view, R.id.tv_cancel_BottomListDialog, "method 'cancelDialog'");
        cancelView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.cancelDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The local copy lets the container field be cleared after the binding marks itself
        // released by nulling target.
        BottomListDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.listLl = null;
        // Removing the listener stops later taps from reaching a released dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
