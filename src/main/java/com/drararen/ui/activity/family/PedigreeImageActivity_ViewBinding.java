/*
 * Connects PedigreeImageActivity to its layout. It assigns the image view and load layout fields
 * and sends debounced clicks on the add button to the activity's add method. unbind clears both
 * fields, detaches that one listener and nulls target, after which another call throws.
 */
package com.drararen.ui.activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.loadlayout.LoadLayout;

/**
 * 族谱图界面
 */
public class PedigreeImageActivity_ViewBinding implements Unbinder {
  private PedigreeImageActivity target;

  /**
   * The add button has no field in the activity, so it is kept here only for unbind to detach its
   * listener.
   */
  private View addView;

  @UiThread
  public PedigreeImageActivity_ViewBinding(final PedigreeImageActivity target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_PedigreeImageActivity, "field 'iv'", ImageView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_PedigreeImageActivity, "field 'loadLayout'", LoadLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_PedigreeImageActivity, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // add takes no argument, so the clicked view is dropped.
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PedigreeImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.loadLayout = null;

    this.addView.setOnClickListener(null);
    this.addView = null;

    this.target = null;
  }
}
