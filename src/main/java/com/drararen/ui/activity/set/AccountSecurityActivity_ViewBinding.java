/*
 * Binds AccountSecurityActivity. The constructor assigns tvPhone from source and attaches
 * debouncing listeners to the two rows, both forwarding to onClick(View). unbind reverses this by
 * nulling the field and detaching the listeners, and only one unbind per instance is allowed.
 */
package com.drararen.ui.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View bindPhoneView;

  private View updatePasswordView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both that the id exists and that the view casts to
    // BaseTextView, and fails fast otherwise.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_AccountSecurityActivity, "field 'tvPhone'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bindPhone_AccountSecurityActivity, "method 'onClick'");
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upDatePassword_AccountSecurityActivity, "method 'onClick'");
    updatePasswordView = view;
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
    // Kept in a local so the activity's field can still be cleared after this.target is nulled as
    // the bound marker.
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
  }
}
