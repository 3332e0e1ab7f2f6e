/*
 * Shows member groups. Each item is itself a list of HomeListBean, and each row labels the group
 * by relation type. The group's members are laid out in a two-column grid through a nested
 * MemberDetailShowListAdapter.
 */
package com.drararen.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.bean.MemberDetailBean;

import java.util.List;

public class MemberDetailListAdapter extends BaseQuickAdapter<List<MemberDetailBean.ReturnDataBean.HomeListBean>, MemberDetailListAdapter.VH> {

    public MemberDetailListAdapter() {
        super(R.layout.item_member_detail_base);

    }

    protected void bindMemberList(VH vh, List<MemberDetailBean.ReturnDataBean.HomeListBean> item) {
        // Every pass writes the same label view, so the last element decides it. Types "0" then
        // "2" leave 子女, and a type outside "0" to "2" writes an empty label. An empty list leaves
        // the view as it was.
        for (int i = 0; i < item.size(); i++) {
            String seniority="";
            switch (item.get(i).type){
                case "0":
                    seniority="父类";
                    break;
                case "1"://配偶
                    seniority="配偶";
                    break;
                case "2"://子嗣
                    seniority="子女";
                    break;
            }
            vh.setText(R.id.tv_seniority_MemberDetailsBaseItem,seniority);
        }

        // A new inner adapter and GridLayoutManager are created on each bind and replace those on
        // the recycled row's RecyclerView.
        MemberDetailShowListAdapter adapter = new MemberDetailShowListAdapter();
        RecyclerView  list=vh.getView(R.id.rv_MemberDetailsBaseItem);
        list.setLayoutManager(new GridLayoutManager(mContext,2));
        list.setAdapter(adapter);
        // setNewData gives the inner adapter the whole group, one grid cell per member.
        adapter.setNewData(item);
    }

    @Override
    protected void convert(VH helper, List<MemberDetailBean.ReturnDataBean.HomeListBean> item) {
        bindMemberList(helper, item);
    }

    public class VH extends BaseViewHolder {
        public VH(View view) {
            super(view);
        }
    }
}
