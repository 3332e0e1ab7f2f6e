/*
 * Assigns the feedback dialog's text field and links the close and submit views to closeDialog and
 * submit through debounced click listeners. unbind clears the field, removes both listeners and
 * throws if it is run twice.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;

public class FeedbackDialog_ViewBinding implements Unbinder
{
    private FeedbackDialog target;
    private View           closeView;
    private View           submitView;

    @UiThread
    public FeedbackDialog_ViewBinding(final FeedbackDialog target, View view)
    {
        this.target = target;
        // A required lookup with a type check: a missing or wrongly typed view fails here rather
        // than later in submit.
        target.et = Utils.findRequiredViewAsType(view, R.id.et_FeedbackDialog, "field 'et'", BaseEditText.class);
        closeView = Utils.findRequiredView(view, R.id.fl_close_FeedbackDialog, "method 'closeDialog'");
        closeView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.closeDialog();
            }
        });
        submitView = Utils.findRequiredView(view, R.id.tv_submit_FeedbackDialog, "method 'submit'");
        submitView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The local copy allows the dialog's field to be cleared after this.target is nulled as
        // the released marker.
        FeedbackDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.et = null;

        // Both listeners are removed before their references are dropped, so later taps cannot
        // reach the dialog.
        closeView.setOnClickListener(null);

        closeView = null;
        submitView.setOnClickListener(null);

        submitView = null;
    }
}
