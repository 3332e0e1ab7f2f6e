/*
 * Fills MyFragment's six view fields from the inflated layout and attaches a click listener to
 * thirteen views, each forwarding the tapped view to MyFragment.onClick. The constructor keeps a
 * reference to every clickable view so unbind can detach its listener later. unbind nulls the
 * fragment's fields, detaches and drops all thirteen listeners, and throws IllegalStateException
 * if called twice.
 */
package com.drararen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, where null marks the binding as already
   * released.
   */
  private MyFragment target;

  /**
   * Each of these holds a clickable view only so that unbind can remove its listener; nothing else
   * reads them.
   */
  private View balanceTextView;
  private View balanceIconView;
  private View contactServiceView;
  private View dedicationRecordView;
  private View mineDataView;
  private View ancestralInfoView;
  private View accountSecurityView;
  private View feedbackView;
  private View aboutPlatformView;
  private View cleanCacheView;
  private View logoutView;
  private View ancestralApplicationView;
  private View goldView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change surfaces here at bind time.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_MineFragment, "field 'tl'", TitleLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_MineFragment, "field 'tvName'", BaseTextView.class);
    target.ciAvatar = Utils.findRequiredViewAsType(source, R.id.ci_avatar_MineFragment, "field 'ciAvatar'", CircleImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number_MineFragment, "field 'tvNumber'", BaseTextView.class);
    // tvBalance is both a bound field and a click target, so one lookup is cast into the field and
    // also receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_balance_MineFragment, "field 'tvBalance' and method 'onClick'");
    target.tvBalance = Utils.castView(view, R.id.tv_balance_MineFragment, "field 'tvBalance'", BaseTextView.class);
    balanceTextView = view;
    // DebouncingOnClickListener drops further clicks on this or any other debounced view until the
    // main thread has handled the first. A fast double tap therefore opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for the balance icon, whose click onClick routes to SignActivity.
    view = Utils.findRequiredView(source, R.id.iv_balance_MineFragment, "field 'ivBalance' and method 'onClick'");
    target.ivBalance = Utils.castView(view, R.id.iv_balance_MineFragment, "field 'ivBalance'", ImageView.class);
    balanceIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views have no field in MyFragment and are looked up only to receive the
    // shared listener.
    view = Utils.findRequiredView(source, R.id.nb_contactService_MineFragment, "method 'onClick'");
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_dedicationRecord_MineFragment, "method 'onClick'");
    dedicationRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mineData_MineFragment, "method 'onClick'");
    mineDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_ancestralInformation_MineFragment, "method 'onClick'");
    ancestralInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_accountSecurity_SetActivity, "method 'onClick'");
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback_SetActivity, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutPlatform_SetActivity, "method 'onClick'");
    aboutPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_SetActivity, "method 'onClick'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout button shares the debounced listener, so a quick double tap does not start both
    // network logouts twice.
    view = Utils.findRequiredView(source, R.id.but_outLogin_SetActivity, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ancestralApplication_MineFragment, "method 'onClick'");
    ancestralApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gold_SetActivity, "method 'onClick'");
    goldView = view;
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
    // Reads the target into a local before clearing it, so the fragment's fields can still be
    // nulled after this.target is released.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in MyFragment that touches these fields finds them null.
    target.tl = null;
    target.tvName = null;
    target.ciAvatar = null;
    target.tvNumber = null;
    target.tvBalance = null;
    target.ivBalance = null;

    // Each listener is removed before the reference is dropped, so a view that outlives the
    // binding no longer calls back into the fragment.
    balanceTextView.setOnClickListener(null);
    balanceTextView = null;
    balanceIconView.setOnClickListener(null);
    balanceIconView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
    dedicationRecordView.setOnClickListener(null);
    dedicationRecordView = null;
    mineDataView.setOnClickListener(null);
    mineDataView = null;
    ancestralInfoView.setOnClickListener(null);
    ancestralInfoView = null;
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutPlatformView.setOnClickListener(null);
    aboutPlatformView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    ancestralApplicationView.setOnClickListener(null);
    ancestralApplicationView = null;
    goldView.setOnClickListener(null);
    goldView = null;
  }
}
