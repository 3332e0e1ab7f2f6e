/*
 * Connects the three fields of DedicationRecordActivity to views found in a source view, and
 * clears those fields again on unbind. Each lookup is required, so a layout missing one of the ids
 * fails at bind time instead of leaving a null field.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;

public class DedicationRecordActivity_ViewBinding implements Unbinder {
  private DedicationRecordActivity target;

  @UiThread
  public DedicationRecordActivity_ViewBinding(DedicationRecordActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_DedicationRecordActivity, "field 'vp'", ViewPager.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_DedicationRecordActivity, "field 'll'", LinearLayout.class);
    target.viewTitle = Utils.findRequiredView(source, R.id.view_DedicationRecordActivity, "field 'viewTitle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DedicationRecordActivity target = this.target;
    // unbind may run only once; the first call clears target, so a second call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.ll = null;
    target.viewTitle = null;
  }
}
