package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;

/**
 * Rows inflate item_confirm_order_list. Items are taken as plain Object, so no bean type is
 * required.
 */
public class ConfirmOrderAdapter extends BaseQuickAdapter {

    public ConfirmOrderAdapter() {
        super(R.layout.item_confirm_order_list);
    }

    protected void bindOrder(ViewHolder vh, Object item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The holder must be this class's ViewHolder, or the cast throws.
        bindOrder((ViewHolder) helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
