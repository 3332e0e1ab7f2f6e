/*
 * Links the seven FamilyInfoActivity view fields to views in the layout and routes clicks on the
 * request button to requestToView. The constructor performs the lookups and fails if a view is
 * missing or of the wrong type. unbind reverses the lookups and removes the click listener, and it
 * may run only once.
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
import com.drararen.ui.view.IttItemLayout;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.LoadLayout;

public class FamilyInfoActivity_ViewBinding implements Unbinder {
  private FamilyInfoActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View requestView;

  @UiThread
  public FamilyInfoActivity_ViewBinding(final FamilyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.familyNameItem = Utils.findRequiredViewAsType(source, R.id.item_familyName_FamilyInfoActivity, "field 'familyNameItem'", IttItemLayout.class);
    target.areaItem = Utils.findRequiredViewAsType(source, R.id.item_area_FamilyInfoActivity, "field 'areaItem'", IttItemLayout.class);
    target.detailAddressItem = Utils.findRequiredViewAsType(source, R.id.item_detailAddress_FamilyInfoActivity, "field 'detailAddressItem'", IttItemLayout.class);
    target.profileTv = Utils.findRequiredViewAsType(source, R.id.tv_profile_FamilyInfoActivity, "field 'profileTv'", BaseTextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_FamilyInfoActivity, "field 'loadLayout'", LoadLayout.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_FamilyInfoActivity, "field 'tl'", TitleLayout.class);
    // The button is looked up once and used for both the field and the click listener; the
    // description names both if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_requestView_CreateFamilyActivity, "field 'requestViewTv' and method 'requestToView'");
    target.requestViewTv = Utils.castView(view, R.id.tv_requestView_CreateFamilyActivity, "field 'requestViewTv'", BaseTextView.class);
    requestView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not call requestToView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.requestToView(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the exception above.
    this.target = null;

    target.familyNameItem = null;
    target.areaItem = null;
    target.detailAddressItem = null;
    target.profileTv = null;
    target.loadLayout = null;
    target.tl = null;
    target.requestViewTv = null;

    // Removing the listener stops the button from reaching the activity after unbinding.
    requestView.setOnClickListener(null);
    requestView = null;
  }
}
