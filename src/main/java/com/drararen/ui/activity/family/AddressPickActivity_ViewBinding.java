/*
 * Connects AddressPickActivity's four view fields and its back-button click, and undoes both in
 * unbind.
 */
package com.drararen.ui.activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class AddressPickActivity_ViewBinding implements Unbinder {
    private AddressPickActivity target;

    private View backView;

    @UiThread
    public AddressPickActivity_ViewBinding(final AddressPickActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is missing or has another type, so a mismatch between
        // layout and fields fails at bind time.
        target.centerRv = Utils.findRequiredViewAsType(source, R.id.rv_AddressPickActivity, "field 'centerRv'", RecyclerView.class);
        target.mv = Utils.findRequiredViewAsType(source, R.id.mv_AddressPickActivity, "field 'mv'", MapView.class);
        target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.rv_searchResult_AddressPickActivity, "field 'searchResultRv'", RecyclerView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_AddressPickActivity, "field 'searchEt'", BaseEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back_AddressPickActivity, "method 'onClick'");
        backView = view;
        // The debouncing listener drops rapid repeat taps, and a tap calls the activity's onClick,
        // which finishes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressPickActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerRv = null;
        target.mv = null;
        target.searchResultRv = null;
        target.searchEt = null;

        // The click listener is removed so the back view no longer holds on to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
