/*
 * Binds a list of strings into order-detail body rows. BaseQuickAdapter inflates the layout given
 * to the super constructor and, for each item, calls convert, which forwards the holder and item
 * to bindOrderBody for any per-row binding.
 */
package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;

/**
 * Rows inflate item_order_details_body_list. Items are strings that the rows do not show.
 */
public class OrderDetailsBodyAdapter extends BaseQuickAdapter<String, OrderDetailsBodyAdapter.ViewHolder> {

    public OrderDetailsBodyAdapter() {
        super(R.layout.item_order_details_body_list);
    }

    protected void bindOrderBody(ViewHolder vh, Object item) {

    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        bindOrderBody(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
