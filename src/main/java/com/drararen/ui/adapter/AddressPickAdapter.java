/*
 * Shows one address name per row in a pick list. BaseQuickAdapter inflates
 * item_address_list_dialog for each item and calls convert, which passes the holder to
 * convertAddress.
 */
package com.drararen.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.bean.AddressListBean;

public class AddressPickAdapter extends BaseQuickAdapter<AddressListBean.ListBean, AddressPickAdapter.ViewHolder> {

    public AddressPickAdapter() {
        super(R.layout.item_address_list_dialog);
    }

    protected void convertAddress(ViewHolder vh, AddressListBean.ListBean item) {
        // The cast requires the root view of item_address_list_dialog to be a TextView itself; any
        // other root throws ClassCastException on the first bind.
        TextView itemText = (TextView) vh.itemView;
        itemText.setText(item.name);
    }

    @Override
    protected void convert(ViewHolder helper, AddressListBean.ListBean item) {
        convertAddress(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
