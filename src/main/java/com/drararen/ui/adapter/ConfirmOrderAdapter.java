/*
 * Binds a list of strings into order-confirmation rows. BaseQuickAdapter inflates the layout given
 * to the super constructor and, for each item, calls convert, which forwards the holder and item
 * to bindOrder, where any per-row binding belongs.
 */
package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;

/**
 * Rows inflate item_confirm_order_list. Items are strings that the rows do not show.
 */
public class ConfirmOrderAdapter extends BaseQuickAdapter<String, ConfirmOrderAdapter.ViewHolder> {

    public ConfirmOrderAdapter() {
        super(R.layout.item_confirm_order_list);
    }

    protected void bindOrder(ViewHolder vh, Object item) {

    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        bindOrder(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
