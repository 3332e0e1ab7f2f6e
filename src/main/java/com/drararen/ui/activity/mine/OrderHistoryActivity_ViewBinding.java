/*
 * Assigns the ListLoadLayout that OrderHistoryActivity requires to its load field at bind time,
 * and clears it on unbind. A missing id fails the bind.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
  private OrderHistoryActivity target;

  @UiThread
  public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target, View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.load_OrderHistoryActivity, "field 'load'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryActivity target = this.target;
    // A repeated unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
  }
}
