/*
 * Connects a SignDialog to its inflated layout: it looks up each required view in the source,
 * casts it and stores it in the dialog's fields. It also attaches debounced click listeners, which
 * call sign() and closeDialog(). unbind() reverses this once, clearing the fields and removing
 * both listeners.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  /**
   * The clicked views are kept here so that unbind can detach their listeners later.
   */
  private View signView;
  private View closeView;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target, View source) {
    this.target = target;

    View view;
    // This one view serves both as the signTv field and as the sign click target; a missing view
    // fails the binding at once.
    view = Utils.findRequiredView(source, R.id.tv_sign_SignActivity, "field 'signTv' and method 'sign'");
    target.signTv = Utils.castView(view, R.id.tv_sign_SignActivity, "field 'signTv'", BaseTextView.class);
    signView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call sign()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    target.signTopIv = Utils.findRequiredViewAsType(source, R.id.iv_signTop_SignActivity, "field 'signTopIv'", ImageView.class);
    target.text1Tv = Utils.findRequiredViewAsType(source, R.id.tv_text1_SignActivity, "field 'text1Tv'", BaseTextView.class);
    target.text2Tv = Utils.findRequiredViewAsType(source, R.id.tv_text2_SignActivity, "field 'text2Tv'", BaseTextView.class);
    target.signInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_signInfo_SignActivity, "field 'signInfoLl'", LinearLayout.class);
    target.text3Tv = Utils.findRequiredViewAsType(source, R.id.tv_text3_SignActivity, "field 'text3Tv'", BaseTextView.class);
    target.rewardLl = Utils.findRequiredViewAsType(source, R.id.ll_reward_SignActivity, "field 'rewardLl'", LinearLayout.class);
    // The close view is bound for its click only and is not stored in any dialog field.
    view = Utils.findRequiredView(source, R.id.ll_close_SignDialog, "method 'closeDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signTv = null;
    target.signTopIv = null;
    target.text1Tv = null;
    target.text2Tv = null;
    target.signInfoLl = null;
    target.text3Tv = null;
    target.rewardLl = null;

    // Listeners are removed before the references are dropped, so a later click cannot reach a
    // dialog that has been unbound.
    signView.setOnClickListener(null);
    signView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
