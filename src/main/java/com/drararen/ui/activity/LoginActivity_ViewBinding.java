/*
 * Wires LoginActivity's two input fields and three clickable views to the view tree passed in as
 * source, and undoes that wiring in unbind. The two BaseEditText fields are assigned directly on
 * the target, while the three clickable views are kept in private fields so unbind can later
 * detach their listeners. All three clicks go to the single target.onClick(View), which must tell
 * them apart by view id.
 */
package com.drararen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewFindPassword;

  private View viewRegisteredNumber;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception carrying the description string if the id is absent from source or
    // the view is not a BaseEditText.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number_LoginActivity, "field 'etNumber'", BaseEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_LoginActivity, "field 'etPassword'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.but_login_LoginActivity, "method 'onClick'");
    viewLogin = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_findPassword_LoginActivity, "method 'onClick'");
    viewFindPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registeredNumber_LoginActivity, "method 'onClick'");
    viewRegisteredNumber = view;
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
    LoginActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.etPassword = null;

    // Removing the listeners also releases the anonymous listeners, which hold a reference to the
    // old target.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewFindPassword.setOnClickListener(null);
    viewFindPassword = null;
    viewRegisteredNumber.setOnClickListener(null);
    viewRegisteredNumber = null;
  }
}
