/*
 * Looks up the offering screen's header LinearLayout and ViewPager by id into vpTitleLl and vp;
 * findRequiredViewAsType throws if either one is missing or has another type. unbind clears both
 * fields and throws IllegalStateException if it is called a second time.
 */
package com.drararen.ui.activity.ancestral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;

public class SacrificeActivity_ViewBinding implements Unbinder {
  private SacrificeActivity target;

  @UiThread
  public SacrificeActivity_ViewBinding(SacrificeActivity target, View source) {
    this.target = target;

    target.vpTitleLl = Utils.findRequiredViewAsType(source, R.id.ll_vpTitle_SacrificeActivity, "field 'vpTitleLl'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_SacrificeActivity, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SacrificeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTitleLl = null;
    target.vp = null;
  }
}
