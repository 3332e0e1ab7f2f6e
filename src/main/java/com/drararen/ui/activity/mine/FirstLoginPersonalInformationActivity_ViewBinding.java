/*
 * Binds the six view fields of FirstLoginPersonalInformationActivity and routes clicks on four
 * views to its onClick, then undoes both on unbind. Each clickable view is kept in its own field
 * only so that unbind can remove its listener. Every lookup is required, so a layout missing any
 * of the ids fails at bind time.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FirstLoginPersonalInformationActivity_ViewBinding implements Unbinder {
  private FirstLoginPersonalInformationActivity target;

  private View viewAvatar;

  private View viewRegion;

  private View viewSubmit;

  private View viewProfile;

  @UiThread
  public FirstLoginPersonalInformationActivity_ViewBinding(final FirstLoginPersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.ciAvatar = Utils.findRequiredViewAsType(source, R.id.ci_avatar_FirstLoginPersonalInformationActivity, "field 'ciAvatar'", CircleImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number_FirstLoginPersonalInformationActivity, "field 'tvNumber'", BaseTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_FirstLoginPersonalInformationActivity, "field 'tvName'", BaseEditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_FirstLoginPersonalInformationActivity, "field 'etContent'", BaseEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_FirstLoginPersonalInformationActivity, "field 'tvAddress'", BaseTextView.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_FirstLoginPersonalInformationActivity, "field 'tl'", TitleLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_avatar_FirstLoginPersonalInformationActivity, "method 'onClick'");
    viewAvatar = view;
    // DebouncingOnClickListener drops further clicks until a re-enable step it posts on the main
    // thread has run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method, which tells the views apart by their id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_region_FirstLoginPersonalInformationActivity, "method 'onClick'");
    viewRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_FirstLoginPersonalInformationActivity, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personalProfile_FirstLoginPersonalInformationActivity, "method 'onClick'");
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
    FirstLoginPersonalInformationActivity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ciAvatar = null;
    target.tvNumber = null;
    target.tvName = null;
    target.etContent = null;
    target.tvAddress = null;
    target.tl = null;

    // Removing the listeners matters as much as nulling the fields: each listener holds the
    // activity, so leaving one set would keep a reference from that view to the activity after
    // unbind.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewRegion.setOnClickListener(null);
    viewRegion = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
  }
}
