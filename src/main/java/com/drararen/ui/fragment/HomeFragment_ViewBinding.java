/*
 * Connects HomeFragment's list layout and title bar fields, and its sign icon click, to views in
 * the inflated layout, and undoes this in unbind. The constructor looks up each view by id as a
 * required view of its exact type. It attaches a debounced listener that calls toSign. The icon
 * view is kept so unbind can detach that listener.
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

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds the sign icon so unbind can remove its listener.
   */
  private View view2131296520;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, naming the field in the quoted
    // text.
    target.load = Utils.findRequiredViewAsType(source, R.id.load_HomeFragment, "field 'load'", ListLoadLayout.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_HomeFragment, "field 'tl'", TitleLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sign_HomeFragment, "method 'toSign'");
    view2131296520 = view;
    // Rapid repeat taps are dropped, so toSign is not called twice by a double tap.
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
    HomeFragment target = this.target;
    // unbind may run only once; a second call throws, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.tl = null;

    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}
