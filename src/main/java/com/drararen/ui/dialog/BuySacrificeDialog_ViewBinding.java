/*
 * Binds the purchase dialog's image, text and count fields to their views. It routes the minus,
 * plus, cancel and confirm views to minusCount, addCount, cancelDialog and confirmBuy through
 * debounced click listeners. Every lookup is a required one, so a missing id fails at bind time
 * instead of leaving a null field. unbind nulls the six view fields and removes the four
 * listeners, and a second call throws because target is already cleared.
 */
package com.drararen.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;

public class BuySacrificeDialog_ViewBinding implements Unbinder
{
    /**
     * Non-null while bound; unbind uses it as the already-released flag.
     */
    private BuySacrificeDialog target;
    /**
     * The button views are kept so that unbind can remove their listeners.
     */
    private View           addView;
    private View           cancelView;
    private View           confirmView;
    private View           minusView;

    @UiThread
    public BuySacrificeDialog_ViewBinding(final BuySacrificeDialog target, View view)
    {
        this.target = target;
        // These fields must all be assigned before the dialog's bindData writes to them. The
        // dialog's onCreate calls ButterKnife.bind, which runs this constructor, and only then
        // calls bindData.
        target.iv = Utils.findRequiredViewAsType(view, R.id.iv_BuySacrificeDialog, "field 'iv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(view, R.id.tv_name_BuySacrificeDialog, "field 'nameTv'", BaseTextView.class);
        target.priceTv = Utils.findRequiredViewAsType(view, R.id.tv_price_BuySacrificeDialog, "field 'priceTv'", BaseTextView.class);
        target.timeTv = Utils.findRequiredViewAsType(view, R.id.tv_time_BuySacrificeDialog, "field 'timeTv'", BaseTextView.class);
        target.moralTv = Utils.findRequiredViewAsType(view, R.id.tv_moral_BuySacrificeDialog, "field 'moralTv'", BaseTextView.class);
        target.countEt = Utils.findRequiredViewAsType(view, R.id.et_count_BuySacrificeDialog, "field 'countEt'", BaseEditText.class);
        minusView = Utils.findRequiredView(view, R.id.tv_minus_BuySacrificeDialog, "method 'minusCount'");
        // The debouncing listener filters out rapid repeat clicks before calling doClick.
        minusView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.minusCount();
            }
        });
        addView = Utils.findRequiredView(view, R.id.tv_add_BuySacrificeDialog, "method 'addCount'");
        addView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.addCount();
            }
        });
        cancelView = Utils.findRequiredView(view, R.id.tv_cancel_BuySacrificeDialog, "method 'cancelDialog'");
        cancelView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.cancelDialog();
            }
        });
        confirmView = Utils.findRequiredView(view, R.id.tv_confirm_BuySacrificeDialog, "method 'confirmBuy'");
        confirmView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.confirmBuy();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The local copy keeps the dialog reachable for clearing its fields after this.target is
        // nulled.
        BuySacrificeDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // The view fields are nulled so that the dialog no longer holds its views after unbind.
        target.iv = null;
        target.nameTv = null;
        target.priceTv = null;
        target.timeTv = null;
        target.moralTv = null;
        target.countEt = null;

        // Each button's listener is removed before its reference is dropped, so no later tap can
        // reach minusCount, addCount, cancelDialog or confirmBuy.
        minusView.setOnClickListener(null);

        minusView = null;
        addView.setOnClickListener(null);

        addView = null;
        cancelView.setOnClickListener(null);

        cancelView = null;
        confirmView.setOnClickListener(null);

        confirmView = null;
    }
}
