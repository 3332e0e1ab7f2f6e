/*
 * Connects FamilyChooseActivity's loadLayout field to its view in the inflated layout and clears
 * it again on unbind.
 */
package com.drararen.ui.activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class FamilyChooseActivity_ViewBinding implements Unbinder {
  private FamilyChooseActivity target;

  @UiThread
  public FamilyChooseActivity_ViewBinding(FamilyChooseActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a ListLoadLayout.
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_FamilyChooseActivity, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyChooseActivity target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
  }
}
