/*
 * Binds PayStatusActivity's one text view from the root view, failing if the id is missing or the
 * view is not a BaseTextView. unbind clears that field and may run only once.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;

public class PayStatusActivity_ViewBinding implements Unbinder {
  private PayStatusActivity target;

  @UiThread
  public PayStatusActivity_ViewBinding(PayStatusActivity target, View source) {
    this.target = target;

    target.tvOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_orderDetails_PayStatusActivity, "field 'tvOrderDetails'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayStatusActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderDetails = null;
  }
}
