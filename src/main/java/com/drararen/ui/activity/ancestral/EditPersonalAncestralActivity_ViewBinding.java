/*
 * Connects the edit screen's fields and click handlers to the views in its layout by id, and
 * clears them again in unbind. The image view fills field iv and also triggers chooseImage, while
 * the create button is kept only for its listener. Both listeners are DebouncingOnClickListener
 * instances, which wrap the activity's chooseImage and create.
 */
package com.drararen.ui.activity.ancestral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.TitleLayout;

public class EditPersonalAncestralActivity_ViewBinding implements Unbinder {
  private EditPersonalAncestralActivity target;

  private View chooseImageView;

  private View createView;

  @UiThread
  public EditPersonalAncestralActivity_ViewBinding(final EditPersonalAncestralActivity target,
      View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name_CreatePersonalAncestralActivity, "field 'nameEt'", BaseEditText.class);
    target.profileEt = Utils.findRequiredViewAsType(source, R.id.et_profile_CreatePersonalAncestralActivity, "field 'profileEt'", BaseEditText.class);
    // A single lookup serves both the field and the listener, which is why the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_CreatePersonalAncestralActivity, "field 'iv' and method 'chooseImage'");
    target.iv = Utils.castView(view, R.id.iv_CreatePersonalAncestralActivity, "field 'iv'", ImageView.class);
    chooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseImage();
      }
    });
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_CreatePersonalAncestralActivity, "field 'tl'", TitleLayout.class);
    // The create button is not stored on the activity; createView holds it only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_create_CreatePersonalAncestralActivity, "method 'create'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.create();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalAncestralActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.profileEt = null;
    target.iv = null;
    target.tl = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    chooseImageView.setOnClickListener(null);
    chooseImageView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
