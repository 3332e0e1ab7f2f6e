/*
 * Fills one grid cell per family member inside the rows built by MemberDetailListAdapter. Each
 * cell shows the member's introduction and name and a circular avatar.
 */
package com.drararen.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.ImageLoader;
import com.drararen.util.bean.MemberDetailBean;

public class MemberDetailShowListAdapter extends BaseQuickAdapter<MemberDetailBean.ReturnDataBean.HomeListBean, MemberDetailShowListAdapter.ViewHolder> {

    public MemberDetailShowListAdapter() {
        super(R.layout.item_member_detail_list);
    }

    protected void bindMember(ViewHolder vh, MemberDetailBean.ReturnDataBean.HomeListBean bean) {
        // introduce goes into the identity view, not a separate description view.
        vh.setText(R.id.tv_identity_MemberDetailListItem, bean.introduce)
                .setText(R.id.tv_name_MemberDetailListItem, bean.name);

        ImageView  imgHead=vh.getView(R.id.iv_avatar_MemberDetailListItem);
        // mContext is the context BaseQuickAdapter keeps for the adapter. The avatar URL, target
        // view and R.mipmap.logo are all handed to ImageLoader.loadCircleImage on each bind.
        ImageLoader.loadCircleImage(mContext,bean.headAddress,imgHead,R.mipmap.logo);
    }

    @Override
    protected void convert(ViewHolder helper, MemberDetailBean.ReturnDataBean.HomeListBean item) {
        bindMember(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
