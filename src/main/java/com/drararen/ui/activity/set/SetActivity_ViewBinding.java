/*
 * Connects SetActivity's layout to its two fields and its single click handler. The constructor
 * finds the title layout and the clean row, stores them on the target, and gives five views
 * listeners that all call target.onClick. onClick then chooses what to do from the view id. Each
 * clickable view is held here so unbind can detach its listener. A second unbind throws.
 */
package com.drararen.ui.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.TitleLayout;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View viewClean;

  private View viewAccountSecurity;

  private View viewFeedback;

  private View viewAboutPlatform;

  private View viewOutLogin;

  /**
   * Every view is looked up as required, so the layout must contain all six ids or construction
   * fails.
   */
  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_SetActivity, "field 'tl'", TitleLayout.class);
    // The clean row is bound twice over: as the rlCleanSetActivity field and as a click source,
    // through one lookup.
    view = Utils.findRequiredView(source, R.id.rl_clean_SetActivity, "field 'rlCleanSetActivity' and method 'onClick'");
    target.rlCleanSetActivity = Utils.castView(view, R.id.rl_clean_SetActivity, "field 'rlCleanSetActivity'", RelativeLayout.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining four views serve only as click sources, so the activity reaches them only
    // through the id passed to onClick.
    view = Utils.findRequiredView(source, R.id.rl_accountSecurity_SetActivity, "method 'onClick'");
    viewAccountSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback_SetActivity, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutPlatform_SetActivity, "method 'onClick'");
    viewAboutPlatform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_outLogin_SetActivity, "method 'onClick'");
    viewOutLogin = view;
    // The logout button is debounced like the others, so a double tap sends one logout request,
    // not two.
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
    SetActivity target = this.target;
    // Reaching this throw means unbind was called twice on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    target.rlCleanSetActivity = null;

    // Listeners are cleared before the references are dropped, so no view keeps calling into the
    // unbound activity.
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewAccountSecurity.setOnClickListener(null);
    viewAccountSecurity = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAboutPlatform.setOnClickListener(null);
    viewAboutPlatform = null;
    viewOutLogin.setOnClickListener(null);
    viewOutLogin = null;
  }
}
