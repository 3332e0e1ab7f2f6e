/*
 * Binds a list of strings into order-history rows. BaseQuickAdapter inflates the layout given to
 * the super constructor and, for each item, calls convert, which forwards to bindOrderHistory.
 */
package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;

/**
 * Rows inflate item_order_history_list. Items are strings that the rows do not show.
 */
public class OrderHistoryAdapter extends BaseQuickAdapter<String, OrderHistoryAdapter.ViewHolder> {

    public OrderHistoryAdapter() {
        super(R.layout.item_order_history_list);
    }

    protected void bindOrderHistory(ViewHolder vh, Object item) {
        // Registers the row container as a child-click target, so taps arrive through the
        // item-child-click listener with this id.
        vh.addOnClickListener(R.id.ll_OrderHistoryListItem);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        bindOrderHistory(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
