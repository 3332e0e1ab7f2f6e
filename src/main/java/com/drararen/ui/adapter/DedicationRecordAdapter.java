/*
 * Shows dedication records, one per row. convert passes each item through bindDedicationRecord to
 * fillRecordViews, which writes the two names, quantity with single duration, and expiry time into
 * the row. It also registers the whole row for child clicks and loads the item's image.
 */
package com.drararen.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.ImageLoader;
import com.drararen.util.bean.DedicationRecordListBean;

public class DedicationRecordAdapter extends BaseQuickAdapter<DedicationRecordListBean.ReturnDataBean.ListBean, DedicationRecordAdapter.ViewHolder> {
    int index;
    public DedicationRecordAdapter() {
        super(R.layout.item_dedication_record_my);
    }

    @Override
    protected void convert(ViewHolder helper, DedicationRecordListBean.ReturnDataBean.ListBean item) {
        bindDedicationRecord(helper, item);
    }

    protected void bindDedicationRecord(ViewHolder vh, DedicationRecordListBean.ReturnDataBean.ListBean listBean) {
        fillRecordViews(vh,listBean);
    }

    private void fillRecordViews(ViewHolder vh,DedicationRecordListBean.ReturnDataBean.ListBean listBean) {
        // The row container goes through addOnClickListener, so taps reach the item-child-click
        // listener with this view id. Example: count 2 and singleLength 30 give 数量：2, a tab, then
        // 单个时长：30天.
        vh.addOnClickListener(R.id.cl_DedicationRecordMyItem)
                .setText(R.id.tv_ancestralName_DedicationRecordMyItem, listBean.ctName)
                .setText(R.id.tv_format_DedicationRecordMyItem, "数量：" + listBean.count + "\t单个时长：" + listBean.singleLength + "天")
                .setText(R.id.tv_time_DedicationRecordMyItem, "到期时间：" + listBean.beOverdueTime)
                .setText(R.id.tv_name_DedicationRecordMyItem, listBean.jpName);

        // The icon comes from the holder's view cache, and image loading is handed to ImageLoader
        // with the item's jpImgUrl.
        ImageView icon=vh.getView(R.id.iv_img_DedicationRecordMyItem);
        ImageLoader.loadImage(listBean.jpImgUrl,icon);
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

    }
}
