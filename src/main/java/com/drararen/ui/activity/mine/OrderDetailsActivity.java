/*
 * Shows order details in a vertical list: the RecyclerView gets a linear layout manager and an
 * OrderDetailsAdapter built with the activity as its context. start passes no extras, so whatever
 * rows appear come from the adapter itself.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.OrderDetailsAdapter;

public class OrderDetailsActivity extends BaseActivity{

    @BindView(R.id.rv_OrderDetailsActivity)
    RecyclerView rv;
    private OrderDetailsAdapter adapter;

    public static void start(Activity from){
        Intent intent = new Intent(from,OrderDetailsActivity.class);
        from.startActivity(intent);
    }

    private void initView() {
        ButterKnife.bind(this);
        adapter = new OrderDetailsAdapter(self());
        // A RecyclerView lays out nothing without a layout manager, so this must be set for the
        // adapter's rows to appear.
        rv.setLayoutManager(new LinearLayoutManager(self()));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        initView();
    }
}
