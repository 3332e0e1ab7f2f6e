/*
 * Binds TributeDetailsActivity's views and click handlers. The constructor assigns the
 * RecyclerView and RelativeLayout fields, then finds three required views and gives each a
 * DebouncingOnClickListener that forwards the clicked view to the activity's onClick. References
 * to those three views are kept so unbind can detach their listeners and drop them. unbind throws
 * if called a second time.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class TributeDetailsActivity_ViewBinding implements Unbinder {
  private TributeDetailsActivity target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View nbShoppingCartView;
  private View addCartView;
  private View buyNowView;

  @UiThread
  public TributeDetailsActivity_ViewBinding(final TributeDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the matching field keeps the reference.
    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_TributeDetailsActivity, "field 'rv'", RecyclerView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_TributeDetailsActivity, "field 'rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nb_shoppingCart_TributeDetailsActivity, "method 'onClick'");
    nbShoppingCartView = view;
    // ButterKnife's debouncing listener swallows rapid repeat clicks, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addCart_TributeDetailsActivity, "method 'onClick'");
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buyNow_TributeDetailsActivity, "method 'onClick'");
    buyNowView = view;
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
    TributeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rl = null;

    // Detaching the listeners stops the views from keeping a reference to the activity after
    // unbind.
    nbShoppingCartView.setOnClickListener(null);
    nbShoppingCartView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
