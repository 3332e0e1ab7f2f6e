/*
 * Wires the address picker's load layout and its two picked-label views into the dialog's fields.
 * Clicks on each label go through a debounced listener to provincePick or cityPick. unbind
 * reverses this: it nulls the dialog's fields, removes both listeners and drops its own
 * references, and a second call throws because target is already cleared.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class AddressPickDialog_ViewBinding implements Unbinder
{
    private AddressPickDialog target;
    private View           provincePickView;
    private View           cityPickView;

    @UiThread
    public AddressPickDialog_ViewBinding(final AddressPickDialog target, View view)
    {
        this.target = target;

        target.loadLayout = Utils.findRequiredViewAsType(view, R.id.loadLayout_AddressPickDialog, "field 'loadLayout'", ListLoadLayout.class);
        // A single lookup serves both the field and the click handler, so the view is found once
        // and then cast for the field.
        View provinceView = Utils.findRequiredView(view, R.id.tv_provincePicked_AddressPickDialog, "field 'provincePicked' and method 'provincePick'");
        target.provincePicked = Utils.castView(provinceView, R.id.tv_provincePicked_AddressPickDialog, "field 'provincePicked'", BaseTextView.class);
        provincePickView = provinceView;
        provinceView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.provincePick();
            }
        });
        View cityView = Utils.findRequiredView(view, R.id.tv_cityPicked_AddressPickDialog, "field 'cityPicked' and method 'cityPick'");
        target.cityPicked = Utils.castView(cityView, R.id.tv_cityPicked_AddressPickDialog, "field 'cityPicked'", BaseTextView.class);
        cityPickView = cityView;
        cityView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.cityPick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copied to a local so that the dialog's fields can still be cleared after this.target is
        // nulled to mark the binding as released.
        AddressPickDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.loadLayout = null;
        target.provincePicked = null;
        target.cityPicked = null;

        // Listeners are removed so that a tap after unbind cannot call back into the released
        // dialog.
        provincePickView.setOnClickListener(null);
        provincePickView = null;
        cityPickView.setOnClickListener(null);
        cityPickView = null;
    }
}
