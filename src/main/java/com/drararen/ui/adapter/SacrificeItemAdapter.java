/*
 * Lays out the offerings of one sacrifice category as tiles, each showing a name, price and image
 * from the category's sacrificeList. The row adapter SacrificeListAdapter passes in a
 * ReturnDataBean through setData and a selection listener through setListener. Binding stores the
 * shown bean on the holder, and the holder's click listener passes that bean to the selection
 * listener.
 */
package com.drararen.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.util.ImageLoader;
import com.drararen.util.ScreenUtils;
import com.drararen.util.bean.SacrificeListData;

/**
 * 选择祭扫物品的界面中,每一行有多个item
 */
@SuppressWarnings("ALL")
public class SacrificeItemAdapter extends RecyclerView.Adapter<SacrificeItemAdapter.SacrificeItemViewHolder> {

    /**
     * Must be set through setData before the list asks for its item count, because getItemCount
     * reads data.sacrificeList without checking data for null.
     */
    private SacrificeListData.ReturnDataBean data;
    private SacrificeListAdapter.OnSacrificeSelectListener listener;

    @NonNull
    @Override
    public SacrificeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_sacrifice_item_list, parent, false);
        //设置宽度
        int screenWidth = ScreenUtils.getScreenWidth(context.getResources());
        // Each tile is a quarter of the screen width; for example, a 1080-pixel-wide screen gives
        // 270-pixel tiles, so four fit across, and requestLayout makes the new width take effect.
        view.getLayoutParams().width = screenWidth / 4;
        view.requestLayout();
        return new SacrificeItemViewHolder(view);
    }

    public void setListener(SacrificeListAdapter.OnSacrificeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SacrificeItemViewHolder holder, int position) {
        SacrificeListData.SacrificeListBean bean = data.sacrificeList.get(position);
        holder.nameText.setText(bean.name);
        // String concatenation turns the numeric price into text for setText.
        holder.priceText.setText(bean.price + "");
        ImageLoader.loadImage(bean.imgUrl, holder.image);
        // Records which bean this holder shows, so a later tap reports the current item rather
        // than one bound earlier.
        holder.item = bean;
    }

    public void setData(SacrificeListData.ReturnDataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero when the category has no item list.
        return data.sacrificeList == null ? 0 : data.sacrificeList.size();
    }

    public class SacrificeItemViewHolder extends RecyclerView.ViewHolder {

        public SacrificeListData.SacrificeListBean item;
        private TextView nameText;
        private ImageView image;
        private TextView priceText;

        public SacrificeItemViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name_SacrificeItemItem);
            image = view.findViewById(R.id.iv_img_SacrificeItemItem);
            priceText = view.findViewById(R.id.tv_price_SacrificeItemItem);
            // One click listener per holder; it reads the holder's item at tap time.
            view.setOnClickListener(new SacrificeItemClickListener(this));
        }
    }

    private class SacrificeItemClickListener implements View.OnClickListener {

        private SacrificeItemViewHolder holder;

        public SacrificeItemClickListener(SacrificeItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's listener at tap time, so a listener set after the holder was
            // created is still used.
            if (listener != null) {
                listener.onSelect(holder.item);
            }
        }
    }
}
