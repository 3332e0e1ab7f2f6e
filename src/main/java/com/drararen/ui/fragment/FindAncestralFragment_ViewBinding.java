/*
 * Connects FindAncestralFragment's bound fields and click methods to views in its inflated layout,
 * and undoes this in unbind. The constructor looks up the title bar, map and search box as
 * required views of their exact types. It then attaches click listeners to the add-family and sign
 * icons, which call addFamily and toSign. Both icon views are kept so unbind can detach their
 * listeners.
 */
package com.drararen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.TitleLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class FindAncestralFragment_ViewBinding implements Unbinder {
  private FindAncestralFragment target;

  /**
   * Holds the add-family icon so unbind can clear its listener.
   */
  private View view2131296481;

  /**
   * Holds the sign icon so unbind can clear its listener.
   */
  private View view2131296519;

  @UiThread
  public FindAncestralFragment_ViewBinding(final FindAncestralFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_FindAncestralFragment, "field 'tl'", TitleLayout.class);
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv_FindAncestralFragment, "field 'mv'", MapView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_FindAncestralFragment, "field 'searchEt'", BaseEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_addFamily_FindAncestralFragment, "method 'addFamily'");
    view2131296481 = view;
    // The debouncing listener drops rapid repeat clicks, so addFamily is not started twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_FindAncestralFragment, "method 'toSign'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAncestralFragment target = this.target;
    // unbind may run only once; a second call throws, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    // Clearing mv here means any later lifecycle forward on the fragment would see null.
    target.mv = null;
    target.searchEt = null;

    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
