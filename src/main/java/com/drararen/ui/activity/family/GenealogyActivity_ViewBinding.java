/*
 * Generated ButterKnife binding that fills the activity's three view fields from the source view
 * and routes clicks on the confirm view to confirm(); unbind reverses all of it.
 */
package com.drararen.ui.activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class GenealogyActivity_ViewBinding implements Unbinder {
  private GenealogyActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View confirmView;

  @UiThread
  public GenealogyActivity_ViewBinding(final GenealogyActivity target, View source) {
    this.target = target;

    View view;
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_GenealogyActivity, "field 'tl'", TitleLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_GenealogyActivity, "field 'loadLayout'", ListLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_GenealogyActivity, "field 'confirmTv' and method 'confirm'");
    target.confirmTv = Utils.castView(view, R.id.tv_confirm_GenealogyActivity, "field 'confirmTv'", BaseTextView.class);
    confirmView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not call confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenealogyActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    target.loadLayout = null;
    target.confirmTv = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
