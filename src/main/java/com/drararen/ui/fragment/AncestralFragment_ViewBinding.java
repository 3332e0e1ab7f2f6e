/*
 * Attaches an AncestralFragment to its inflated layout. It sets the tl and loadLayout fields from
 * required views and wires debounced clicks on the add and sign icons to addAncestral() and
 * toSign(). unbind() clears those fields and listeners and may be called only once.
 */
package com.drararen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class AncestralFragment_ViewBinding implements Unbinder {
  private AncestralFragment target;

  private View addAncestralView;
  private View toSignView;

  @UiThread
  public AncestralFragment_ViewBinding(AncestralFragment target, View source) {
    this.target = target;

    View view;
    // These fields must be filled before initView uses them, so a missing or mistyped view fails
    // here instead.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_AncestralFragment, "field 'tl'", TitleLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_AncestralFragment, "field 'loadLayout'", ListLoadLayout.class);
    // The add icon is bound for its click only; its reference is kept so that unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_addAncestral_AncestralFragment, "method 'addAncestral'");
    addAncestralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAncestral();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_AncestralFragment, "method 'toSign'");
    toSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AncestralFragment target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    target.loadLayout = null;

    addAncestralView.setOnClickListener(null);
    addAncestralView = null;
    toSignView.setOnClickListener(null);
    toSignView = null;
  }
}
