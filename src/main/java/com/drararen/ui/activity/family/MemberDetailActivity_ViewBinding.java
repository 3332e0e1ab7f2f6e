/*
 * Connects MemberDetailActivity to its layout. The constructor finds fourteen views by id, casts
 * each one to its declared type and assigns it to the matching activity field. The two tab views
 * also get debounced click listeners that call changePage with the clicked view, which is how the
 * activity tells which tab was pressed. Those two views are kept here as well so unbind can remove
 * their listeners. unbind clears every field it set and then target; a second call throws
 * IllegalStateException.
 */
package com.drararen.ui.activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.LoadLayout;

/**
 * 成员详情界面
 */
public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  /**
   * Held only for unbind; the same view is also the activity's informationTv.
   */
  private View informationView;

  private View relativesView;

  @UiThread
  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_MemberDetailActivity, "field 'tl'", TitleLayout.class);
    // One lookup serves both the field and the listener, so the view is found, then cast, then
    // wired.
    view = Utils.findRequiredView(source, R.id.tv_information_MemberDetailActivity, "field 'informationTv' and method 'changePage'");
    target.informationTv = Utils.castView(view, R.id.tv_information_MemberDetailActivity, "field 'informationTv'", BaseTextView.class);
    informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, because changePage compares it by reference with
        // informationTv and relativesTv to pick the tab.
        target.changePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relatives_MemberDetailActivity, "field 'relativesTv' and method 'changePage'");
    target.relativesTv = Utils.castView(view, R.id.tv_relatives_MemberDetailActivity, "field 'relativesTv'", BaseTextView.class);
    relativesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    // The remaining views are display-only and get no listener. A missing id or wrong class throws
    // here, during ButterKnife.bind, before onCreate reaches initList.
    target.informationSv = Utils.findRequiredViewAsType(source, R.id.sv_information_MemberDetailActivity, "field 'informationSv'", ScrollView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_MemberDetailActivity, "field 'loadLayout'", LoadLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_MemberDetailActivity, "field 'rv'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name_MemberDetailActivity, "field 'nameTv'", BaseTextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.tv_level_MemberDetailActivity, "field 'levelTv'", BaseTextView.class);
    target.nameItem = Utils.findRequiredViewAsType(source, R.id.item_name_MemberDetailActivity, "field 'nameItem'", IttItemLayout.class);
    target.genderItem = Utils.findRequiredViewAsType(source, R.id.item_gender_MemberDetailActivity, "field 'genderItem'", IttItemLayout.class);
    target.livingStatusItem = Utils.findRequiredViewAsType(source, R.id.item_livingStatus_MemberDetailActivity, "field 'livingStatusItem'", IttItemLayout.class);
    target.bornDayItem = Utils.findRequiredViewAsType(source, R.id.item_bornDay_MemberDetailActivity, "field 'bornDayItem'", IttItemLayout.class);
    target.deathDayItem = Utils.findRequiredViewAsType(source, R.id.item_deathDay_MemberDetailActivity, "field 'deathDayItem'", IttItemLayout.class);
    target.memberProfileTv = Utils.findRequiredViewAsType(source, R.id.tv_memberProfile_MemberDetailActivity, "field 'memberProfileTv'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl = null;
    target.informationTv = null;
    target.relativesTv = null;
    target.informationSv = null;
    target.loadLayout = null;
    target.rv = null;
    target.nameTv = null;
    target.levelTv = null;
    target.nameItem = null;
    target.genderItem = null;
    target.livingStatusItem = null;
    target.bornDayItem = null;
    target.deathDayItem = null;
    target.memberProfileTv = null;

    // Only the two tab views had listeners, so only they are detached.
    this.informationView.setOnClickListener(null);
    this.informationView = null;
    this.relativesView.setOnClickListener(null);
    this.relativesView = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
