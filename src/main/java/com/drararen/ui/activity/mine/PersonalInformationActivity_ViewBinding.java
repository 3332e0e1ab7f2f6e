/*
 * Connects PersonalInformationActivity to its layout. It fills the five view fields from the root
 * view, failing if an id is missing or has the wrong type. It also sends clicks on the number text
 * and the four rows to the activity's onClick. The five clicked views are kept only so that unbind
 * can remove their listeners before it drops the activity.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  private View viewNumber;

  private View viewAvatar;

  private View viewRegion;

  private View viewName;

  private View viewProfile;

  @UiThread
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the tvNumber field and its click listener. castView then checks that
    // the view is a BaseTextView.
    view = Utils.findRequiredView(source, R.id.tv_number_PersonalInformationActivity, "field 'tvNumber' and method 'onClick'");
    target.tvNumber = Utils.castView(view, R.id.tv_number_PersonalInformationActivity, "field 'tvNumber'", BaseTextView.class);
    viewNumber = view;
    // After one click is sent to onClick, the debouncer drops any more until the main thread runs
    // its queue again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_PersonalInformationActivity, "field 'tvName'", BaseTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_PersonalInformationActivity, "field 'tvAddress'", BaseTextView.class);
    target.ciAvatar = Utils.findRequiredViewAsType(source, R.id.ci_avatar_PersonalInformationActivity, "field 'ciAvatar'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_PersonalInformationActivity, "field 'tvContent'", BaseTextView.class);
    // The four rows are looked up only for their clicks and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_avatar_PersonalInformationActivity, "method 'onClick'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name_PersonalInformationActivity, "method 'onClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_region_PersonalInformationActivity, "method 'onClick'");
    viewRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personalProfile_PersonalInformationActivity, "method 'onClick'");
    viewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvName = null;
    target.tvAddress = null;
    target.ciAvatar = null;
    target.tvContent = null;

    // Removing each listener drops that listener's hold on the activity through target.
    viewNumber.setOnClickListener(null);
    viewNumber = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewRegion.setOnClickListener(null);
    viewRegion = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
  }
}
