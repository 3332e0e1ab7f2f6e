/*
 * Binds UpdateNameActivity's title layout and name edit box. The constructor finds both in source
 * and assigns them to the target; findRequiredViewAsType throws if either id is missing or has the
 * wrong type. unbind nulls both fields and throws if the bindings were already cleared.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.TitleLayout;

public class UpdateNameActivity_ViewBinding implements Unbinder {
  private UpdateNameActivity target;

  @UiThread
  public UpdateNameActivity_ViewBinding(UpdateNameActivity target, View source) {
    this.target = target;

    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_UpdateNameActivity, "field 'tl'", TitleLayout.class);
    target.etNewName = Utils.findRequiredViewAsType(source, R.id.et_newName_UpdateNameActivity, "field 'etNewName'", BaseEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    target.etNewName = null;
  }
}
