/*
 * Fills PersonalProfileActivity's edit box and title bar fields from the root view, failing if an
 * id is missing or has the wrong type, and sets them to null in unbind. No click listener is
 * attached here, so the activity sets the title bar's submit listener itself.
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

public class PersonalProfileActivity_ViewBinding implements Unbinder {
  private PersonalProfileActivity target;

  @UiThread
  public PersonalProfileActivity_ViewBinding(PersonalProfileActivity target, View source) {
    this.target = target;

    target.etPersonal = Utils.findRequiredViewAsType(source, R.id.et_PersonalProfileActivity, "field 'etPersonal'", BaseEditText.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_PersonalProfileActivity, "field 'tl'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalProfileActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPersonal = null;
    target.tl = null;
  }
}
