/*
 * Attaches debouncing click listeners to the three rows of ContactServiceActivity and forwards
 * each click with its view to onClick(View), so the switch there can tell the rows apart. No
 * fields on the activity are assigned, so unbind only removes the listeners and clears the stored
 * views. A second unbind throws because target was cleared.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class ContactServiceActivity_ViewBinding implements Unbinder {
    private ContactServiceActivity target;

    /**
     * Each row view is kept so unbind can remove its listener.
     */
    private View commonProblemView;
    private View onlineConsultationView;
    private View telephoneConsultationView;

    @UiThread
    public ContactServiceActivity_ViewBinding(final ContactServiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout lacks this id; the same applies to the
        // two lookups below.
        view = Utils.findRequiredView(source, R.id.rl_commonProblem_ContactServiceActivity, "method 'onClick'");
        commonProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v is what lets onClick switch on the view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_onlineConsultation_ContactServiceActivity, "method 'onClick'");
        onlineConsultationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_telephoneConsultation_ContactServiceActivity, "method 'onClick'");
        telephoneConsultationView = view;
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
        ContactServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the check above.
        this.target = null;

        // Removing the listeners stops these views from keeping the activity alive through the
        // anonymous listener objects.
        commonProblemView.setOnClickListener(null);
        commonProblemView = null;
        onlineConsultationView.setOnClickListener(null);
        onlineConsultationView = null;
        telephoneConsultationView.setOnClickListener(null);
        telephoneConsultationView = null;
    }
}
