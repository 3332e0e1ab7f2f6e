/*
 * Lists application records in one of two modes fixed at construction. With type "0" each row
 * names the applicant by real name; with any other value it names the family. The state code then
 * picks the status text and which of the two action buttons stay visible. Both buttons are
 * registered as child-click targets, so taps reach the adapter's item-child-click listener, which
 * must tell them apart by view id.
 */
package com.drararen.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.bean.AncestralInformationListBean;

public class AncestralInformationAdapter extends BaseQuickAdapter<AncestralInformationListBean.ReturnDataBean.ListBean, AncestralInformationAdapter.ViewHolder> {
    /**
     * Compared null-safely with "0"; null or any other value selects the family-name mode.
     */
    String type;
    public AncestralInformationAdapter(String type) {
        super(R.layout.item_ancestral_information);
        this.type=type;
    }

    /**
     * A null state throws in the String switch. Both buttons are shown first, so a recycled row
     * keeps nothing of its last item; unknown state codes leave the status text empty.
     */
    protected void bindInformation(ViewHolder vh, AncestralInformationListBean.ReturnDataBean.ListBean item) {
        String name = "";
        String stateT = "";
        // setVisible(id, false) makes the details button INVISIBLE and keeps its space.
        // setGone(id, false) makes the cancel button GONE. Passing true to either shows the view.
        vh.setVisible(R.id.tv_lookDetails_AncestralInformationItem, true);
        vh.setGone(R.id.tv_cancel_AncestralInformationItem, true);
        if(TextUtils.equals(type,"0")) {
            name = "申请人：" + item.real_name;
            // In applicant mode the cancel button is removed whatever the state.
            vh.setGone(R.id.tv_cancel_AncestralInformationItem, false);
            switch (item.state) {
                case "0"://0-待审核
                    stateT = "待审核";
                    break;
                case "1"://1-审核通过
                    stateT = "审核通过";
                    // Here and for states "4" and "6", the details button is hidden; the other
                    // states keep it.
                    vh.setVisible(R.id.tv_lookDetails_AncestralInformationItem,false);
                    break;
                case "2"://2-审核驳回
                    stateT = "审核驳回";
                    break;
                case "3"://3-待加入
                    stateT = "待加入";
                    break;
                case "4"://4-已加入
                    stateT = "已加入";
                    vh.setVisible(R.id.tv_lookDetails_AncestralInformationItem,false);
                    break;
                case "5"://5-确认自己
                    stateT = "确认自己";
                    break;
                case "6"://6-已取消
                    stateT = "已取消";
                    vh.setVisible(R.id.tv_lookDetails_AncestralInformationItem,false);
                    break;
            }
        }else{
            name = "家族名：" +item.name;
            // In family mode the cancel button survives only for states "0", "3" and "5". States
            // "1", "2", "4" and "6" remove it, and "4" and "6" also hide details. For example,
            // state "3" shows 申请加入 with both buttons visible.
            switch (item.state) {
                case "0"://0-申请中
                    stateT = "申请中";
                    break;
                case "1"://1-审核通过
                    vh.setGone(R.id.tv_cancel_AncestralInformationItem, false);
                    stateT = "申请通过";
                    break;
                case "2"://2-审核驳回
                    vh.setGone(R.id.tv_cancel_AncestralInformationItem, false);
                    stateT = "申请驳回";
                    break;
                case "3"://3-待加入
                    stateT = "申请加入";
                    break;
                case "4"://4-已加入
                    vh.setVisible(R.id.tv_lookDetails_AncestralInformationItem,false);
                    vh.setGone(R.id.tv_cancel_AncestralInformationItem, false);
                    stateT = "已加入";
                    break;
                case "5"://5-确认自己
                    stateT = "确认自己";
                    break;
                case "6"://6-已取消
                    stateT = "已取消";
                    vh.setVisible(R.id.tv_lookDetails_AncestralInformationItem,false);
                    vh.setGone(R.id.tv_cancel_AncestralInformationItem, false);
                    break;

            }
        }

        // Both child clicks are registered on every bind, whether or not the button is visible. A
        // tap on a hidden button cannot happen, but the listener still has to check the item's
        // state if it depends on it.
        vh.setText(R.id.tv_name_AncestralInformationItem, name)
                .setText(R.id.tv_type_AncestralInformationItem, stateT)
                .addOnClickListener(R.id.tv_lookDetails_AncestralInformationItem)
                .addOnClickListener(R.id.tv_cancel_AncestralInformationItem)
                .setText(R.id.tv_time_AncestralInformationItem, "申请时间：" + item.createTime);
    }

    @Override
    protected void convert(ViewHolder helper, AncestralInformationListBean.ReturnDataBean.ListBean item) {
        bindInformation( helper, item);
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
