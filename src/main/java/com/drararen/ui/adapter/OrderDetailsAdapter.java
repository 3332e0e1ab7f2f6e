/*
 * Shows an order details screen as exactly two rows: position 0 uses the head layout and position
 * 1 uses the foot layout. On each bind, a new OrderDetailsBodyAdapter is created and filled with
 * the strings "0", "1" and "2". It is attached to the row's inner list only when that layout has
 * one. The bodyAdapter field keeps only the adapter from the most recent bind.
 */
package com.drararen.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drararen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的详情界面
 */
@SuppressWarnings("ALL")
public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsViewHolder> {

    Context context;
    private OrderDetailsBodyAdapter bodyAdapter;

    public OrderDetailsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public OrderDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        // View type 1 comes only from position 1; every other type, including 0, gets the head
        // layout.
        if (viewType == 1) {
            layoutId = R.layout.item_order_details_foot;
        } else {
            layoutId = R.layout.item_order_details_head;
        }
        // With a null parent, the root element's layout attributes are not applied.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        return new OrderDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailsViewHolder holder, int position) {
        bodyAdapter = new OrderDetailsBodyAdapter();
        // findViewById returns null when the inflated layout has no view with that id, so such a
        // row skips the list setup but still fills the adapter.
        if (holder.recyclerView != null) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setAdapter(bodyAdapter);
        }
        List<String> list = new ArrayList<>();
        // Converts each index from 0 to 2 to its string form.
        for (int i = 0; i < 3; i++) {
            list.add(i + "");
        }
        bodyAdapter.setNewData(list);
    }

    @Override
    public int getItemCount() {
        // Fixed count of one head row and one foot row, not derived from any data.
        return 2;
    }

    /**
     * Maps position 0 to 0 and position 1 to 1; onCreateViewHolder picks the layout from this
     * value.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (position) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            default:
                viewType = 2;
        }
        return viewType;
    }

    public class OrderDetailsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public OrderDetailsViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_OrderDetailsBodyItem);
        }
    }
}
