/*
 * Connects the add-member dialog's confirm view to its confirm method through a debounced click
 * listener. unbind detaches that listener and drops the dialog reference, and a second unbind
 * throws because target is already null.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class AddMemberDialog_ViewBinding implements Unbinder
{
    private AddMemberDialog target;
    private View           confirmView;

    @UiThread
    public AddMemberDialog_ViewBinding(final AddMemberDialog target, View view)
    {
        this.target = target;
        confirmView = Utils.findRequiredView(view, R.id.tv_confirm_AddMemberDialog, "method 'confirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Target doubles as the bound flag: null means unbind has already run.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
