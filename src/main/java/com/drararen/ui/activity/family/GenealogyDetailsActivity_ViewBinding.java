/*
 * Connects a GenealogyDetailsActivity to its layout. The constructor looks up six views by id and
 * stores them in the activity's fields. It attaches debounced click listeners to three views, and
 * all of them route to the activity's single onClick method. Those three clickable views are also
 * kept here so unbind can detach their listeners later. unbind nulls the activity's view fields
 * and the listeners, then clears target, so it must run once and only after the constructor; a
 * second call throws.
 */
package com.drararen.ui.activity.family;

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

/**
 * 族谱详情界面
 */
public class GenealogyDetailsActivity_ViewBinding implements Unbinder {
  private GenealogyDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in the activity as
   * tvChangeOrSave.
   */
  private View changeOrSaveView;

  private View lineageView;

  private View clanAncestralHallView;

  @UiThread
  public GenealogyDetailsActivity_ViewBinding(final GenealogyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class, and the quoted text names the field in that error.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_HomeFragment, "field 'tl'", TitleLayout.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_countNum_GenealogyDetailsActivity, "field 'tvCountNum'", BaseTextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live_GenealogyDetailsActivity, "field 'tvLive'", BaseTextView.class);
    target.tvDeath = Utils.findRequiredViewAsType(source, R.id.tv_death_GenealogyDetailsActivity, "field 'tvDeath'", BaseTextView.class);
    // Looked up once and then cast separately, because this view both fills a field and receives a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_changeOrSave_GenealogyDetailsActivity, "field 'tvChangeOrSave' and method 'onClick'");
    target.tvChangeOrSave = Utils.castView(view, R.id.tv_changeOrSave_GenealogyDetailsActivity, "field 'tvChangeOrSave'", BaseTextView.class);
    changeOrSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_GenealogyDetailsActivity, "field 'tvContent'", BaseEditText.class);
    // This view and the next are only clickable; the activity has no field for them, so each view
    // is held solely in this binding.
    view = Utils.findRequiredView(source, R.id.ll_lineage_GenealogyDetailsActivity, "method 'onClick'");
    lineageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clanAncestralHall_GenealogyDetailsActivity, "method 'onClick'");
    clanAncestralHallView = view;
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
    GenealogyDetailsActivity target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tl = null;
    target.tvCountNum = null;
    target.tvLive = null;
    target.tvDeath = null;
    target.tvChangeOrSave = null;
    target.tvContent = null;

    // Clearing the listeners drops the anonymous listener objects, which capture the activity
    // through target.
    this.changeOrSaveView.setOnClickListener(null);
    this.changeOrSaveView = null;
    this.lineageView.setOnClickListener(null);
    this.lineageView = null;
    this.clanAncestralHallView.setOnClickListener(null);
    this.clanAncestralHallView = null;

    this.target = null;
  }
}
