/*
 * Fills every view field of SignActivity by id from the source view, failing on any missing or
 * mistyped view, and routes clicks on the sign and share views to sign() and share(). Both click
 * listeners are DebouncingOnClickListener instances, which ignore clicks arriving in quick
 * succession. unbind reverses this: it clears the fields, detaches both listeners and throws if
 * called a second time.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Held only so unbind can detach the listeners set in the constructor.
   */
  private View signView;
  private View shareView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    View view;
    // The sign view is both the signTv field and the sign() click target, so it is found once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_sign_SignActivity, "field 'signTv' and method 'sign'");
    target.signTv = Utils.castView(view, R.id.tv_sign_SignActivity, "field 'signTv'", BaseTextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    target.signTopIv = Utils.findRequiredViewAsType(source, R.id.iv_signTop_SignActivity, "field 'signTopIv'", ImageView.class);
    target.text1Tv = Utils.findRequiredViewAsType(source, R.id.tv_text1_SignActivity, "field 'text1Tv'", BaseTextView.class);
    target.text2Tv = Utils.findRequiredViewAsType(source, R.id.tv_text2_SignActivity, "field 'text2Tv'", BaseTextView.class);
    target.signInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_signInfo_SignActivity, "field 'signInfoLl'", LinearLayout.class);
    target.text3Tv = Utils.findRequiredViewAsType(source, R.id.tv_text3_SignActivity, "field 'text3Tv'", BaseTextView.class);
    target.rewardLl = Utils.findRequiredViewAsType(source, R.id.ll_reward_SignActivity, "field 'rewardLl'", LinearLayout.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.tv_month_SignActivity, "field 'monthTv'", BaseTextView.class);
    target.calendarLl = Utils.findRequiredViewAsType(source, R.id.ll_calendar_SignActivity, "field 'calendarLl'", LinearLayout.class);
    target.weekdayTitleGroup = Utils.findRequiredViewAsType(source, R.id.ll_weekdayTitleGroup_SignActivity, "field 'weekdayTitleGroup'", LinearLayout.class);
    target.calendarItemGroup = Utils.findRequiredViewAsType(source, R.id.ll_calendarItemGroup_SignActivity, "field 'calendarItemGroup'", LinearLayout.class);
    // The share view has no field on the activity; it is looked up only to attach the share()
    // click.
    view = Utils.findRequiredView(source, R.id.tv_share_SignActivity, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // target is nulled on the first call, which makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signTv = null;
    target.signTopIv = null;
    target.text1Tv = null;
    target.text2Tv = null;
    target.signInfoLl = null;
    target.text3Tv = null;
    target.rewardLl = null;
    target.monthTv = null;
    target.calendarLl = null;
    target.weekdayTitleGroup = null;
    target.calendarItemGroup = null;

    // Removing the listeners drops their references to the activity.
    signView.setOnClickListener(null);
    signView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
