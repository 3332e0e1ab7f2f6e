/*
 * Looks up the registration screen's views inside a given root view and stores them into the
 * activity's fields. Clicks on four of those views are routed to the activity's single onClick
 * method through debouncing listeners. The constructor must run before the activity touches those
 * fields. unbind clears the fields and detaches the listeners; it works once, and a second call
 * throws because the target is already null.
 */
package com.drararen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;

public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private RegisteredActivity target;

  /**
   * The clickable views are kept here so unbind can still reach them after the activity's fields
   * are nulled.
   */
  private View tbView;

  private View tvGetCodeView;

  private View ivCodeView;

  /**
   * For the register button this is the only stored reference, since no activity field receives
   * it.
   */
  private View butRegisteredView;

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number_RegisteredActivity, "field 'etNumber'", BaseEditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_loginPassword_RegisteredActivity, "field 'etLoginPassword'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.tb_RegisteredActivity, "field 'tb' and method 'onClick'");
    target.tb = Utils.castView(view, R.id.tb_RegisteredActivity, "field 'tb'", ImageView.class);
    tbView = view;
    // Each clickable view forwards to the same target.onClick, so that method must tell the views
    // apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha_RegisteredActivity, "field 'etCaptcha'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode_RegisteredActivity, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode_RegisteredActivity, "field 'tvGetCode'", BaseTextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_inviteCode_RegisteredActivity, "field 'etInviteCode'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_img_RegisteredActivity, "field 'ivCode' and method 'onClick'");
    target.ivCode = Utils.castView(view, R.id.iv_img_RegisteredActivity, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_RegisteredActivity, "field 'cb'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement_RegisteredActivity, "field 'tvAgreement'", BaseTextView.class);
    // The register button is bound to the click method only, so the lookup skips the cast that the
    // other clickable views get.
    view = Utils.findRequiredView(source, R.id.but_registered_RegisteredActivity, "method 'onClick'");
    butRegisteredView = view;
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
    RegisteredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any later unbind call throw instead of
    // clearing twice.
    this.target = null;

    target.etNumber = null;
    target.etLoginPassword = null;
    target.tb = null;
    target.etCaptcha = null;
    target.tvGetCode = null;
    target.etInviteCode = null;
    target.ivCode = null;
    target.cb = null;
    target.tvAgreement = null;

    // Each listener captures target, so removing them stops the views from holding a reference to
    // the activity.
    tbView.setOnClickListener(null);
    tbView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    butRegisteredView.setOnClickListener(null);
    butRegisteredView = null;
  }
}
