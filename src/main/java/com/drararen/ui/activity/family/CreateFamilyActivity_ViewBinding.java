/*
 * Binds CreateFamilyActivity's layout views to the activity's fields and forwards clicks to its
 * handler methods. The constructor finds each required view by id and casts it into the matching
 * field. It attaches a debouncing click listener to four views, which call addressPick, areaPick,
 * logoPick and submit. It keeps those four views in its own fields so that unbind can detach the
 * listeners later. unbind clears everything and may run only once per binding.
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
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.InputTextLayout;
import com.drararen.ui.view.IttItemLayout;

public class CreateFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the check that makes a second unbind throw.
   */
  private CreateFamilyActivity target;

  private View detailAddressView;

  private View areaView;

  private View logoView;

  private View submitView;

  @UiThread
  public CreateFamilyActivity_ViewBinding(final CreateFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.profileEt = Utils.findRequiredViewAsType(source, R.id.et_familyProfile_CreateFamilyActivity, "field 'profileEt'", BaseEditText.class);
    // findRequiredView throws if the id is absent from source. The quoted text only names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.itl_detailAddress_CreateFamilyActivity, "field 'detailAddressItem' and method 'addressPick'");
    target.detailAddressItem = Utils.castView(view, R.id.itl_detailAddress_CreateFamilyActivity, "field 'detailAddressItem'", IttItemLayout.class);
    detailAddressView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not open
    // the address picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_CreateFamilyActivity, "field 'areaItem' and method 'areaPick'");
    target.areaItem = Utils.castView(view, R.id.tv_area_CreateFamilyActivity, "field 'areaItem'", IttItemLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_CreateFamilyActivity, "field 'logoIv' and method 'logoPick'");
    target.logoIv = Utils.castView(view, R.id.iv_logo_CreateFamilyActivity, "field 'logoIv'", ImageView.class);
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoPick();
      }
    });
    // This view has no click handler, so no extra view reference is kept for it, and unbind only
    // nulls the field.
    target.familyNameItem = Utils.findRequiredViewAsType(source, R.id.itl_CreateFamilyActivity, "field 'familyNameItem'", InputTextLayout.class);
    // The submit view has no field on the activity. It is looked up only to attach submit,
    // and is kept in submitView so that unbind can clear it.
    view = Utils.findRequiredView(source, R.id.tv_submit_CreateFamilyActivity, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity is marked unbound even though its views are
    // nulled afterwards.
    this.target = null;

    target.profileEt = null;
    target.detailAddressItem = null;
    target.areaItem = null;
    target.logoIv = null;
    target.familyNameItem = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    detailAddressView.setOnClickListener(null);
    detailAddressView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
