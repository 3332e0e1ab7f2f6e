/*
 * Connects RequestToViewActivity to its layout: the edit text goes into the activity's et field,
 * and debounced clicks on the submit view call submit. unbind clears the field, detaches the
 * listener and nulls target; a second call throws IllegalStateException.
 */
package com.drararen.ui.activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;

/**
 * 申请查看族人信息界面
 */
public class RequestToViewActivity_ViewBinding implements Unbinder {
  private RequestToViewActivity target;

  /**
   * The submit view has no activity field, so it is held here only for unbind to remove its
   * listener.
   */
  private View submitView;

  @UiThread
  public RequestToViewActivity_ViewBinding(final RequestToViewActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et_RequestToViewActivity, "field 'et'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_RequestToViewActivity, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestToViewActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et = null;

    this.submitView.setOnClickListener(null);
    this.submitView = null;

    this.target = null;
  }
}
