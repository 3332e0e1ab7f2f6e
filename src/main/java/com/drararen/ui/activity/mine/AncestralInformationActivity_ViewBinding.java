/*
 * Binds the list layout and title layout fields of AncestralInformationActivity by id and clears
 * them on unbind; no click handlers are involved. The activity calls ButterKnife.bind in initView
 * on every resume, so a new binding of this kind is created each time.
 */
package com.drararen.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class AncestralInformationActivity_ViewBinding implements Unbinder {
    private AncestralInformationActivity target;

    @UiThread
    public AncestralInformationActivity_ViewBinding(AncestralInformationActivity target, View source) {
        this.target = target;

        target.load = Utils.findRequiredViewAsType(source, R.id.load_AncestralInformationActivity, "field 'load'", ListLoadLayout.class);
        target.tl = Utils.findRequiredViewAsType(source, R.id.tl_AncestralInformationActivity, "field 'tl'", TitleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AncestralInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw at the check above.
        this.target = null;

        target.load = null;
        target.tl = null;
    }
}
