/*
 * Binds SouvenirMoneyActivity's annotated view fields. The constructor looks up the load layout
 * and the total text view in source and assigns them to the target. findRequiredViewAsType throws
 * if an id is missing or has the wrong type, and the quoted field name goes into that error.
 * unbind clears both fields and throws on a second call.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class SouvenirMoneyActivity_ViewBinding implements Unbinder {
  private SouvenirMoneyActivity target;

  @UiThread
  public SouvenirMoneyActivity_ViewBinding(SouvenirMoneyActivity target, View source) {
    this.target = target;

    target.load = Utils.findRequiredViewAsType(source, R.id.load_SouvenirMoneyActivity, "field 'load'", ListLoadLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number_SouvenirMoneyActivity, "field 'tvNumber'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SouvenirMoneyActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load = null;
    target.tvNumber = null;
  }
}
