/*
 * Connects InputNewPhoneActivity's layout to its fields and click handler. The constructor finds
 * the phone and code inputs, the get-code text, the image-code view and the submit button in
 * source. It stores the first four on the target and sends clicks from the last three to
 * target.onClick. The clickable views are also held here so unbind can detach their listeners once
 * the target's fields have been nulled. unbind may run only once per instance; a second call
 * throws.
 */
package com.drararen.ui.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;

public class InputNewPhoneActivity_ViewBinding implements Unbinder {
  private InputNewPhoneActivity target;

  /**
   * Kept so unbind can remove this view's listener without relying on target.tvGetCode, which
   * unbind clears first.
   */
  private View viewGetCode;

  private View viewImgCode;

  private View viewSubmit;

  @UiThread
  public InputNewPhoneActivity_ViewBinding(final InputNewPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_InputNewPhoneActivity, "field 'etPhone'", BaseEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode_InputNewPhoneActivity, "field 'etVerifyCode'", BaseEditText.class);
    // One lookup serves both the field and the listener, and the description names both so a
    // missing-view error points at each use.
    view = Utils.findRequiredView(source, R.id.tv_getCode_InputNewPhoneActivity, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode_InputNewPhoneActivity, "field 'tvGetCode'", BaseTextView.class);
    viewGetCode = view;
    // The debouncing listener drops repeat clicks until it re-enables, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_imgCode_InputNewPhoneActivity, "field 'ivImgCode' and method 'onClick'");
    target.ivImgCode = Utils.castView(view, R.id.iv_imgCode_InputNewPhoneActivity, "field 'ivImgCode'", ImageView.class);
    viewImgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button is bound only for its click and has no field, so the activity can tell it
    // apart only by the view id in onClick.
    view = Utils.findRequiredView(source, R.id.but_submit_InputNewPhoneActivity, "method 'onClick'");
    viewSubmit = view;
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
    InputNewPhoneActivity target = this.target;
    // target doubles as the "still bound" flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvGetCode = null;
    target.ivImgCode = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners no
    // longer hold the activity through these views.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewImgCode.setOnClickListener(null);
    viewImgCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
