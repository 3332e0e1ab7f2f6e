/*
 * Lists sacrifice categories for selection, one row per ReturnDataBean, with a type label above a
 * horizontal list of that category's items. Each row owns a SacrificeItemAdapter, and binding
 * hands it the category so it can show each item as a tile. A tap on a tile reaches
 * OnSacrificeSelectListener with the chosen item.
 */
package com.drararen.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.util.bean.SacrificeListData;

import java.util.List;

/**
 * 选择祭扫物品的界面
 */
@SuppressWarnings("ALL")
public class SacrificeListAdapter extends RecyclerView.Adapter<SacrificeListAdapter.SacrificeTypeViewHolder> {

    //业务集合
    private List<SacrificeListData.ReturnDataBean> items;
    /**
     * Copied into each SacrificeItemAdapter when its holder is built, so setListener must be
     * called before the rows are created for taps to be reported.
     */
    private OnSacrificeSelectListener listener;

    @NonNull
    @Override
    public SacrificeTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sacrifice_list, parent, false);
        return new SacrificeTypeViewHolder(view);
    }

    public void setListener(OnSacrificeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls the inner list back to its start, because holders are reused across categories and
     * would otherwise keep the previous category's offset.
     */
    @Override
    public void onBindViewHolder(@NonNull SacrificeTypeViewHolder holder, int position) {
        //总是滚动到开头
        holder.recyclerView.scrollToPosition(0);
        SacrificeListData.ReturnDataBean bean = items.get(position);
        // The inner adapter shows bean.sacrificeList; a category with no list gives an empty row.
        holder.adapter.setData(bean);
        holder.typeText.setText(bean.name);
    }

    /**
     * A null list gives zero rows; otherwise the list is held by reference and every row is
     * rebound.
     */
    public void setItems(List<SacrificeListData.ReturnDataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class SacrificeTypeViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        SacrificeItemAdapter adapter;
        private TextView typeText;

        public SacrificeTypeViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_GenealogyListItem);
            // Horizontal orientation with reverseLayout false shows the tiles from left to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new SacrificeItemAdapter();
            adapter.setListener(listener);
            recyclerView.setAdapter(adapter);
            typeText = view.findViewById(R.id.tv_sacrificeType_SacrificeTypeListItem);
        }
    }

    //子项点击
    public interface OnSacrificeSelectListener {
        /**
         * Called with the bean stored on the tapped tile's holder.
         */
        void onSelect(SacrificeListData.SacrificeListBean item);
    }
}
