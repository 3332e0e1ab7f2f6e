/*
 * Connects UpdatePasswordActivity's three password inputs to its fields and its submit button to
 * the no-argument onClick. The button is held so unbind can clear its listener. unbind may run
 * only once.
 */
package com.drararen.ui.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View viewSubmit;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing any input id fails here instead of leaving a
    // null field.
    target.etNowPassword = Utils.findRequiredViewAsType(source, R.id.et_nowPassworde_UpdatePasswordActivity, "field 'etNowPassword'", BaseEditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword_UpdatePasswordActivity, "field 'etNewPassword'", BaseEditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirmPassword_UpdatePasswordActivity, "field 'etConfirmPassword'", BaseEditText.class);
    // The button is bound only for its click, not as a field.
    view = Utils.findRequiredView(source, R.id.but_submit_UpdatePasswordActivity, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onClick, so the handler never sees which view was clicked.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind on the same instance ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNowPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
