/*
 * Binds each string item into a text row. convert forwards to bindText, which sets the text and
 * registers that same text view as a child-click target.
 */
package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;

/**
 * Rows inflate item_text and show their item's text.
 */
public class TextAdapter extends BaseQuickAdapter<String, TextAdapter.ViewHolder> {

    public TextAdapter() {
        super(R.layout.item_text);
    }

    protected void bindText(ViewHolder vh, Object item) {
        vh.addOnClickListener(R.id.tv_text_TextItem);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        vh.setText(R.id.tv_text_TextItem, String.valueOf(item));
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        bindText(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }


    }

}
