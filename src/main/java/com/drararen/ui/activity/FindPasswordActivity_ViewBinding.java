/*
 * Wires FindPasswordActivity's fields and click handling to its layout, and undoes this in unbind.
 * The constructor looks up each view by resource ID. The eye icon, the 'get code' text and the
 * reset button each get a DebouncingOnClickListener that forwards to the activity's single
 * onClick, which branches on the view ID. Every lookup is required, so a layout missing any of
 * these IDs makes the constructor throw.
 */
package com.drararen.ui.activity;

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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * These three fields hold the clickable views so unbind can remove their listeners. The reset
   * button has no field in the activity, so resetView is the only reference to it here.
   */
  private View ivToggleView;

  private View getCodeView;

  private View resetView;

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number_FindPasswordActivity, "field 'etNumber'", BaseEditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword_FindPasswordActivity, "field 'etNewPassword'", BaseEditText.class);
    // The lookup and the cast are split because the same view serves both the iv field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.iv_FindPasswordActivity, "field 'iv' and method 'onClick'");
    target.iv = Utils.castView(view, R.id.iv_FindPasswordActivity, "field 'iv'", ImageView.class);
    ivToggleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code_FindPasswordActivity, "field 'etCode'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode_FindPasswordActivity, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode_FindPasswordActivity, "field 'tvGetCode'", BaseTextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_imgCode_FindPasswordActivity, "field 'ivCode'", ImageView.class);
    // Only a click binding is made for the reset button, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.but_resetPassword_FindPasswordActivity, "method 'onClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.etNewPassword = null;
    target.iv = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.ivCode = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
