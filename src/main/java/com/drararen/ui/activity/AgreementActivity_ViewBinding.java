/*
 * Binds AgreementActivity's WebView and title layout fields to the views with their resource IDs,
 * and clears them again in unbind. Both lookups are required, so a layout missing either ID makes
 * the constructor throw.
 */
package com.drararen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.TitleLayout;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.vb = Utils.findRequiredViewAsType(source, R.id.vb_AgreementActivity, "field 'vb'", WebView.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_title_AgreementActivity, "field 'tl'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of silently repeating the work.
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vb = null;
    target.tl = null;
  }
}
