/*
 * Binds IdentityVerificationActivity's password field and routes its next button through a
 * debouncing listener to the no-argument onClick. unbind clears the field, detaches the listener
 * and marks the binding as cleared, throwing if called again.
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

public class IdentityVerificationActivity_ViewBinding implements Unbinder {
  private IdentityVerificationActivity target;

  private View nextView;

  @UiThread
  public IdentityVerificationActivity_ViewBinding(final IdentityVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails fast, naming the field, if the layout lacks this id or the view is not a BaseEditText.
    target.etNowPassword = Utils.findRequiredViewAsType(source, R.id.et_nowPassword_IdentityVerificationActivity, "field 'etNowPassword'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.but_next_IdentityVerificationActivity, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not touch etNowPassword.
    target.etNowPassword = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
