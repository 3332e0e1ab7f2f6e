/*
 * Lists genealogies that can be joined quickly, reusing the home-list row layout. Each item's name
 * fills both the title and the avatar-name text, and the row container is registered for child
 * clicks.
 */
package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.bean.FastJoinGenealogyListBean;

public class FastJoinGenealogyListAdapter extends BaseQuickAdapter<FastJoinGenealogyListBean.ReturnDataBean.ListBean, FastJoinGenealogyListAdapter.ViewHolder> {

    public FastJoinGenealogyListAdapter() {
        super(R.layout.item_home_list);
    }

    /**
     * HomeListAdapter shares this layout, but the number view tv_number_HomeListItem is never
     * written here, so it keeps the layout's own text.
     */
    protected void bindGenealogy(ViewHolder vh, FastJoinGenealogyListBean.ReturnDataBean.ListBean item) {
        vh.setText(R.id.tv_name_HomeListItem, item.name)
                .setText(R.id.tv_avatarName_HomeListItem,item.name);
        vh.addOnClickListener(R.id.cl_HomeListItem);
    }

    @Override
    protected void convert(ViewHolder helper, FastJoinGenealogyListBean.ReturnDataBean.ListBean item) {
        bindGenealogy(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
