package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;

/**
 * Rows inflate item_order_details_body_list. Items are taken as plain Object.
 */
public class OrderDetailsBodyAdapter extends BaseQuickAdapter {

    public OrderDetailsBodyAdapter() {
        super(R.layout.item_order_details_body_list);
    }

    protected void bindOrderBody(ViewHolder vh, Object item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The holder must be this class's ViewHolder, or the cast throws.
        bindOrderBody((ViewHolder) helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
