/*
 * Connects PayOrderActivity to its layout. The constructor finds the two image views and stores
 * them in the activity's ivWx and ivZfb fields. It then sends clicks on the wx row, the zfb row
 * and the pay-now button to the activity's single onClick, which tells them apart by view id. The
 * three clicked views are kept in fields only so that unbind can remove their listeners, and
 * unbind may run only once.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can clear the activity's fields; after unbind it is null and marks the
   * binding as spent.
   */
  private PayOrderActivity target;

  private View viewWxPay;

  private View viewZfbPay;

  private View viewPayNow;

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // ImageView, so a layout mismatch fails here rather than later.
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx_PayOrderActivity, "field 'ivWx'", ImageView.class);
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb_PayOrderActivity, "field 'ivZfb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wxPay_PayOrderActivity, "method 'onClick'");
    viewWxPay = view;
    // A DebouncingOnClickListener drops further clicks until the main thread runs its queue again,
    // so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zfbPay_PayOrderActivity, "method 'onClick'");
    viewZfbPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_payNow_PayOrderActivity, "method 'onClick'");
    viewPayNow = view;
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
    PayOrderActivity target = this.target;
    // A second unbind throws instead of running, because the first call has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWx = null;
    target.ivZfb = null;

    // Each listener holds the activity through target, so removing it stops a view that outlives
    // the activity from keeping the activity alive.
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewZfbPay.setOnClickListener(null);
    viewZfbPay = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
  }
}
