package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;

/**
 * Rows inflate item_text. Items are taken as plain Object.
 */
public class TextAdapter extends BaseQuickAdapter {

    public TextAdapter() {
        super(R.layout.item_text);
    }

    protected void bindText(ViewHolder vh, Object item) {
        // Taps on the text view are delivered as item-child clicks.
        vh.addOnClickListener(R.id.tv_text_TextItem);
        vh.itemView.findViewById(R.id.tv_text_TextItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindText((ViewHolder) helper, item);
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }


    }

}
