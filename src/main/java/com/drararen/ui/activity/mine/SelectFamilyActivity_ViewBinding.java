/*
 * Connects the activity's tl and load fields to views found by id in the given source view, and
 * clears them again on unbind. Both lookups are required, so a missing or wrongly typed view fails
 * while this object is constructed.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class SelectFamilyActivity_ViewBinding implements Unbinder {
  private SelectFamilyActivity target;

  @UiThread
  public SelectFamilyActivity_ViewBinding(SelectFamilyActivity target, View source) {
    this.target = target;

    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_SelectFamilyActivity, "field 'tl'", TitleLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load_SelectFamilyActivity, "field 'load'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFamilyActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    target.load = null;
  }
}
