/*
 * Wires AboutPlatformActivity's two rows to its onClick through ButterKnife. The constructor finds
 * each required view in source and attaches a debouncing listener that forwards the clicked view.
 * unbind detaches both listeners and drops the references, and it may run only once per instance.
 */
package com.drararen.ui.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;

public class AboutPlatformActivity_ViewBinding implements Unbinder {
  private AboutPlatformActivity target;

  private View introductionView;

  private View userView;

  @UiThread
  public AboutPlatformActivity_ViewBinding(final AboutPlatformActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails immediately if source lacks this id, and the description string names
    // what the view was needed for in that error.
    view = Utils.findRequiredView(source, R.id.rl_introduction_AboutPlatformActivity, "method 'onClick'");
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_AboutPlatformActivity, "method 'onClick'");
    userView = view;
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
    // target doubles as the bound flag: null means unbind has already run, so a second call throws
    // here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    introductionView.setOnClickListener(null);
    introductionView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
