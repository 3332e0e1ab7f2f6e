/*
 * Finds the ListLoadLayout in the inflated view and stores it in SacrificeComboFragment's
 * loadLayout field. unbind clears that field and throws IllegalStateException if called a second
 * time.
 */
package com.drararen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class SacrificeComboFragment_ViewBinding implements Unbinder {
  private SacrificeComboFragment target;

  @UiThread
  public SacrificeComboFragment_ViewBinding(SacrificeComboFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a ListLoadLayout.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_SacrificeComboFragment, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SacrificeComboFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
  }
}
