/*
 * Connects the EditFamilyAncestralActivity form fields to the views with matching ids under a
 * source view, and sends clicks on the family, member, image and create views to the matching
 * activity methods through debouncing listeners. Every lookup runs at once in the constructor, and
 * a missing or wrongly typed view fails immediately. unbind nulls the fields, removes the four
 * listeners and may run only once.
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
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;

public class EditFamilyAncestralActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private EditFamilyAncestralActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners; createView has no matching
   * activity field.
   */
  private View belongsFamilyView;

  private View sacrificialMemberView;

  private View ivView;

  private View createView;

  @UiThread
  public EditFamilyAncestralActivity_ViewBinding(final EditFamilyAncestralActivity target,
                                                 View source) {
    this.target = target;

    View view;
    // The family text view is both a field and a click target, so it is found once and then cast
    // to BaseTextView.
    view = Utils.findRequiredView(source, R.id.tv_belongsFamily_CreateFamilyAncestralActivity, "field 'belongsFamilyTv' and method 'chooseFamily'");
    target.belongsFamilyTv = Utils.castView(view, R.id.tv_belongsFamily_CreateFamilyAncestralActivity, "field 'belongsFamilyTv'", BaseTextView.class);
    belongsFamilyView = view;
    // The debouncing listener drops rapid repeat taps, so one tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity, "field 'sacrificialMemberTv' and method 'chooseMember'");
    target.sacrificialMemberTv = Utils.castView(view, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity, "field 'sacrificialMemberTv'", BaseTextView.class);
    sacrificialMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseMember();
      }
    });
    // Tapping the image view starts image selection, and the same view shows the result.
    view = Utils.findRequiredView(source, R.id.iv_CreateFamilyAncestralActivity, "field 'iv' and method 'chooseImage'");
    target.iv = Utils.castView(view, R.id.iv_CreateFamilyAncestralActivity, "field 'iv'", ImageView.class);
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImage();
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name_CreateFamilyAncestralActivity, "field 'nameEt'", BaseEditText.class);
    target.profileEt = Utils.findRequiredViewAsType(source, R.id.et_profile_CreateFamilyAncestralActivity, "field 'profileEt'", BaseEditText.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_CreateFamilyAncestralActivity, "field 'tl'", TitleLayout.class);
    // Bound only for its click; the activity keeps no field for the create button.
    view = Utils.findRequiredView(source, R.id.tv_create_CreateFamilyAncestralActivity, "method 'create'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls the field first, so a repeat call fails at the null check.
    EditFamilyAncestralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.belongsFamilyTv = null;
    target.sacrificialMemberTv = null;
    target.iv = null;
    target.nameEt = null;
    target.profileEt = null;
    target.tl = null;

    // Listeners capture the target, so removing them keeps the views from holding the activity.
    belongsFamilyView.setOnClickListener(null);
    belongsFamilyView = null;
    sacrificialMemberView.setOnClickListener(null);
    sacrificialMemberView = null;
    ivView.setOnClickListener(null);
    ivView = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
