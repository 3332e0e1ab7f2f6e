/*
 * Connects the view fields of an AncestralActivity to the views with matching ids under a source
 * view, and sends clicks on five of those views to activity methods. The constructor does every
 * lookup at once, on the UI thread, and a missing or wrongly typed view fails at that moment
 * rather than on first use. unbind reverses the work: it nulls the activity's view fields, removes
 * every click listener and drops the views kept for that purpose. It may run only once per
 * binding.
 */
package com.drararen.ui.activity.ancestral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.TitleLayout;

public class AncestralActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the binding as cleared, so a second unbind throws.
   */
  private AncestralActivity target;

  /**
   * Views that got click listeners are kept here so unbind can remove those listeners, including
   * views the activity has no field for.
   */
  private View positionsView;

  private View positionsBigImgFlView;

  private View positionsBigImgView;

  private View buySacrificeView;

  private View editView;

  /**
   * Each required lookup fails with an exception naming the description string when no view has
   * that id, so layout and activity must stay in step.
   */
  @UiThread
  public AncestralActivity_ViewBinding(final AncestralActivity target, View source) {
    this.target = target;

    View view;
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_AncestralActivity, "field 'tl'", TitleLayout.class);
    target.gifIv = Utils.findRequiredViewAsType(source, R.id.iv_gif_AncestralActivity, "field 'gifIv'", ImageView.class);
    target.table1Iv = Utils.findRequiredViewAsType(source, R.id.iv_table1_AncestralActivity, "field 'table1Iv'", ImageView.class);
    target.table2Iv = Utils.findRequiredViewAsType(source, R.id.iv_table2_AncestralActivity, "field 'table2Iv'", ImageView.class);
    target.bgFl = Utils.findRequiredViewAsType(source, R.id.fl_bg_AncestralActivity, "field 'bgFl'", FrameLayout.class);
    target.bottomBtnGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_bottomBtnGroup_AncestralActivity, "field 'bottomBtnGroupLl'", LinearLayout.class);
    target.stoveIv = Utils.findRequiredViewAsType(source, R.id.iv_stove_AncestralActivity, "field 'stoveIv'", ImageView.class);
    target.incenseIv = Utils.findRequiredViewAsType(source, R.id.iv_incense_AncestralActivity, "field 'incenseIv'", ImageView.class);
    target.candleLeftIv = Utils.findRequiredViewAsType(source, R.id.iv_candleLeft_AncestralActivity, "field 'candleLeftIv'", ImageView.class);
    target.candleRightIv = Utils.findRequiredViewAsType(source, R.id.iv_candleRight_AncestralActivity, "field 'candleRightIv'", ImageView.class);
    target.table1Iv1 = Utils.findRequiredViewAsType(source, R.id.iv_table1Sacrifice1_AncestralActivity, "field 'table1Iv1'", ImageView.class);
    target.table1Iv2 = Utils.findRequiredViewAsType(source, R.id.iv_table1Sacrifice2_AncestralActivity, "field 'table1Iv2'", ImageView.class);
    target.table1Iv3 = Utils.findRequiredViewAsType(source, R.id.iv_table1Sacrifice3_AncestralActivity, "field 'table1Iv3'", ImageView.class);
    target.table1Iv4 = Utils.findRequiredViewAsType(source, R.id.iv_table1Sacrifice4_AncestralActivity, "field 'table1Iv4'", ImageView.class);
    target.table2SacrificeGroup = Utils.findRequiredViewAsType(source, R.id.ll_table2SacrificeGroup_AncestralActivity, "field 'table2SacrificeGroup'", LinearLayout.class);
    // The positions image is both a field and a click target, so it is found once and then cast,
    // and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_positions_AncestralActivity, "field 'positionsIv' and method 'showPositionsBigImg'");
    target.positionsIv = Utils.castView(view, R.id.iv_positions_AncestralActivity, "field 'positionsIv'", ImageView.class);
    positionsView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the enlarged image
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPositionsBigImg();
      }
    });
    // The overlay frame and the enlarged image inside it (bound below) both call closeBigImg, so a
    // tap anywhere on the overlay dismisses it.
    view = Utils.findRequiredView(source, R.id.fl_positionsBigImg_AncestralActivity, "field 'positionsBigImgFl' and method 'closeBigImg'");
    target.positionsBigImgFl = Utils.castView(view, R.id.fl_positionsBigImg_AncestralActivity, "field 'positionsBigImgFl'", FrameLayout.class);
    positionsBigImgFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBigImg();
      }
    });
    target.wreathLeftIv = Utils.findRequiredViewAsType(source, R.id.iv_wreathLeft_AncestralActivity, "field 'wreathLeftIv'", ImageView.class);
    target.wreathRightIv = Utils.findRequiredViewAsType(source, R.id.iv_wreathRight_AncestralActivity, "field 'wreathRightIv'", ImageView.class);
    target.gifFl = Utils.findRequiredViewAsType(source, R.id.fl_gifGroup_AncestralActivity, "field 'gifFl'", FrameLayout.class);
    target.buySacrificeIv = Utils.findRequiredViewAsType(source, R.id.iv_buySacrifice_AncestralActivity, "field 'buySacrificeIv'", ImageView.class);
    // Bound only for its click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_positionsBigImg_AncestralActivity, "method 'closeBigImg'");
    positionsBigImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBigImg();
      }
    });
    // The buy text view only triggers buySacrifice; the separate buySacrificeIv field above is not
    // clickable here.
    view = Utils.findRequiredView(source, R.id.tv_buySacrifice_AncestralActivity, "method 'buySacrifice'");
    buySacrificeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buySacrifice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_AncestralActivity, "method 'edit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
  }

  /**
   * Nulls the field before clearing anything, so a repeated call fails at the null check instead
   * of touching half-cleared state.
   */
  @Override
  @CallSuper
  public void unbind() {
    AncestralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not used after unbinding.
    target.tl = null;
    target.gifIv = null;
    target.table1Iv = null;
    target.table2Iv = null;
    target.bgFl = null;
    target.bottomBtnGroupLl = null;
    target.stoveIv = null;
    target.incenseIv = null;
    target.candleLeftIv = null;
    target.candleRightIv = null;
    target.table1Iv1 = null;
    target.table1Iv2 = null;
    target.table1Iv3 = null;
    target.table1Iv4 = null;
    target.table2SacrificeGroup = null;
    target.positionsIv = null;
    target.positionsBigImgFl = null;
    target.wreathLeftIv = null;
    target.wreathRightIv = null;
    target.gifFl = null;
    target.buySacrificeIv = null;

    // Each listener captures the target, so the views must lose their listeners as well, or they
    // would keep the activity reachable.
    positionsView.setOnClickListener(null);
    positionsView = null;
    positionsBigImgFlView.setOnClickListener(null);
    positionsBigImgFlView = null;
    positionsBigImgView.setOnClickListener(null);
    positionsBigImgView = null;
    buySacrificeView.setOnClickListener(null);
    buySacrificeView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
