/*
 * Connects BindPhoneActivity's layout to its code. tvPhoneNumber is looked up and cast, and the
 * replace button gets a debouncing listener that calls the no-argument onClick. unbind clears the
 * field and the listener, and it throws if called again afterwards.
 */
package com.drararen.ui.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View replaceView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber_BindPhoneActivity, "field 'tvPhoneNumber'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.but_replace_BindPhoneActivity, "method 'onClick'");
    replaceView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables after handling one,
    // which limits double launches from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;

    replaceView.setOnClickListener(null);
    replaceView = null;
  }
}
