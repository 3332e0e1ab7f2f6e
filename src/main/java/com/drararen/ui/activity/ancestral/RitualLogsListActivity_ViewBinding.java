/*
 * Looks up the record list's single ListLoadLayout by id into loadLayout, and clears that field in
 * unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.drararen.ui.activity.ancestral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class RitualLogsListActivity_ViewBinding implements Unbinder {
  private RitualLogsListActivity target;

  @UiThread
  public RitualLogsListActivity_ViewBinding(RitualLogsListActivity target, View source) {
    this.target = target;

    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_RitualLogsListActivity, "field 'loadLayout'", ListLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RitualLogsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
  }
}
