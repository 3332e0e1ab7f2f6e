/*
 * Binds the three annotated view fields of AncestralDetailsActivity and routes clicks on the pass
 * and reject views to its onClick(View); unbind undoes both. Each view is looked up by id with
 * Utils.findRequiredView, so a layout missing any of these ids fails at bind time rather than on
 * first use. Both listeners are DebouncingOnClickListener instances, which drop rapid repeat
 * clicks. unbind can run once only.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;

public class AncestralDetailsActivity_ViewBinding implements Unbinder {
    private AncestralDetailsActivity target;

    /**
     * Kept so unbind can remove the listeners it set.
     */
    private View passView;
    private View rejectView;

    @UiThread
    public AncestralDetailsActivity_ViewBinding(final AncestralDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reasonTitle_AncestralDetailsActivity, "field 'tvReasonTitle'", BaseTextView.class);
        target.tvReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_reasonContent_AncestralDetailsActivity, "field 'tvReasonContent'", BaseTextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom_AncestralDetailsActivity, "field 'rlBottom'", RelativeLayout.class);
        // The local view variable is reused for both clickable views, so each is stored in its own
        // field before the next lookup.
        view = Utils.findRequiredView(source, R.id.tv_pass_AncestralDetailsActivity, "method 'onClick'");
        passView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the activity's switch tell pass from reject by id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reject_AncestralDetailsActivity, "method 'onClick'");
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AncestralDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind throw at the check above.
        this.target = null;

        target.tvReasonTitle = null;
        target.tvReasonContent = null;
        target.rlBottom = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listener objects.
        passView.setOnClickListener(null);
        passView = null;
        rejectView.setOnClickListener(null);
        rejectView = null;
    }
}
