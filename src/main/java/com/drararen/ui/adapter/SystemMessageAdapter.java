/*
 * Lists system messages whose content collapses to one line until expanded. The expand flag lives
 * on each message item, so it survives scrolling and rebinding. The expand label's click listener,
 * attached once per holder, reads the item from that view's tag, flips the flag and redraws the
 * list.
 */
package com.drararen.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drararen.R;
import com.drararen.util.bean.SystemMsgItemBean;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMsgItemBean.ListBean, SystemMessageAdapter.ViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.item_layout_system_message);
    }

    protected void bindMessage(ViewHolder vh, SystemMsgItemBean.ListBean item) {
        vh.setText(R.id.tv_name_SystemMessageListItem, item.title);
        vh.setText(R.id.tv_time_SystemMessageListItem, item.update_time);
        // Retagging on every bind points the holder's single listener at the item now shown.
        vh.expandView.setTag(item);
        TextView tvContent = vh.getView(R.id.tv_content_SystemMessageListItem);
        tvContent.setText(item.content);
        // Collapsed rows are forced to one line, and expanded rows lift that limit. The label
        // below switches to match.
        tvContent.setSingleLine(!item.isExpand);
        vh.setText(R.id.tv_expand_SystemMessageListItem, !item.isExpand ? "查看更多" : "收起");
    }

    @Override
    protected void convert(ViewHolder helper, SystemMsgItemBean.ListBean item) {
        bindMessage(helper, item);
    }

    private class ExpandClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SystemMsgItemBean.ListBean item = (SystemMsgItemBean.ListBean) v.getTag();
            item.isExpand = !item.isExpand;
            // notifyDataSetChanged rebinds every row, not only the tapped one, and bindMessage
            // re-applies the line limit and label from the flag.
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends BaseViewHolder {

        View expandView;

        public ViewHolder(View view) {
            super(view);
            // expandView is the same view whose text bindMessage sets, so the label itself is the
            // tap target.
            expandView=itemView.findViewById(R.id.tv_expand_SystemMessageListItem);
            expandView.setOnClickListener(new ExpandClickListener());
        }
    }
}
