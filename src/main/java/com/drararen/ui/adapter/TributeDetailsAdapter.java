/*
 * Shows a tribute details screen as five fixed rows: row 0 uses the message layout and rows 1
 * through 4 use the list layout. List rows get their image set to a color resource. Any row whose
 * layout contains the specification view gets a click handler that calls OnMessageClickListener.
 * No data list is held, so the content comes from the layouts and resources.
 */
package com.drararen.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drararen.R;

/**
 * 祭品的详情界面
 */
@SuppressWarnings("ALL")
public class TributeDetailsAdapter extends RecyclerView.Adapter<TributeDetailsAdapter.TributeViewHolder> {

    Context context;
    //监听
    OnMessageClickListener listener;

    public TributeDetailsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public TributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        // Type 0 comes only from position 0; every other type gets the list layout.
        if (viewType == 0) {
            layoutId = R.layout.item_tribute_details_message;
        } else {
            layoutId = R.layout.item_tribute_details_list;
        }
        // With a null parent, the root element's layout attributes are not applied.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        return new TributeViewHolder(view);
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TributeViewHolder holder, int position) {
        // Only list rows, positions 1 to 4, get the color; the message row keeps what its layout
        // defines.
        if (getItemViewType(position) == 1) {
            holder.image.setImageResource(R.color.black_333);
        }
        // specLayout is null for layouts without that id, so only rows that contain it get a
        // handler, and each bind replaces the previous one.
        if (holder.specLayout!=null){
            holder.specLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives the click.
                    if (listener!=null){
                        listener.onMessageClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count, not derived from any data.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to 0, and positions 1 to 4 map to 1.
        return position == 0 ? 0 : 1;
    }

    public interface OnMessageClickListener {
        void onMessageClick();
    }

    public class TributeViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout specLayout;

        public TributeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_TributeDetailsListItem);
            specLayout = itemView.findViewById(R.id.rl_specification_TributeDetailsMessageItem);
        }
    }
}
