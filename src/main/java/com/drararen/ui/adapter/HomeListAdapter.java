/*
 * Lists genealogies on the home screen. Each item's name fills both the title and avatar-name
 * views, jzNum fills the number view, and the whole row is registered as a child-click target.
 */
package com.drararen.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.bean.GenealogyListBean;

public class HomeListAdapter extends BaseQuickAdapter<GenealogyListBean.ReturnDataBean.ListBean, HomeListAdapter.ViewHolder> {

    public HomeListAdapter() {
        super(R.layout.item_home_list);
    }

    protected void bindGenealogyItem(ViewHolder vh, GenealogyListBean.ReturnDataBean.ListBean item) {
        // Concatenating with "" turns jzNum into a String for setText whatever its type, so jzNum
        // 12 shows as 12.
        vh.setText(R.id.tv_name_HomeListItem, item.name)
        .setText(R.id.tv_avatarName_HomeListItem,item.name)
                .setText(R.id.tv_number_HomeListItem,""+item.jzNum);
        vh.addOnClickListener(R.id.cl_HomeListItem);
    }

    @Override
    protected void convert(ViewHolder helper, GenealogyListBean.ReturnDataBean.ListBean item) {
        bindGenealogyItem(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
