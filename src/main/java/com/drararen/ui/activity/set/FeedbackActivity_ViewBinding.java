/*
 * Binds FeedbackActivity's title layout and content editor by id and type, and routes the submit
 * button through a debouncing listener to onClick. unbind nulls both activity fields and detaches
 * the listener. It may run only once; a second call throws IllegalStateException.
 */
package com.drararen.ui.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.TitleLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_FeedbackActivity, "field 'tl'", TitleLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content_FeedbackActivity, "field 'etContent'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.but_FeedbackActivity, "method 'onClick'");
    // Kept only so unbind can later detach this button's listener.
    submitView = view;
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tl = null;
    target.etContent = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
