/*
 * Shows an order-confirmation list and moves to the payment screen when submit is tapped. initView
 * binds views, gives the RecyclerView a vertical LinearLayoutManager and a ConfirmOrderAdapter,
 * and fills the adapter with three strings. PayOrderActivity.start receives only this activity as
 * context, so no order data is carried over.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.ConfirmOrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.rv_ConfirmOrderActivity)
    RecyclerView rv;

    private ConfirmOrderAdapter adapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The confirmation screen stays in the back stack, because nothing here calls finish.
     */
    @OnClick(R.id.tv_submitOrder_ConfirmOrderActivity)
    public void onClick() {
        PayOrderActivity.start(self());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);

        initView();
    }

    private void initView() {
        ButterKnife.bind(this);

        adapter = new ConfirmOrderAdapter();
        // A RecyclerView shows nothing without a layout manager, so it is set along with the
        // adapter.
        rv.setLayoutManager(new LinearLayoutManager(self()));
        rv.setAdapter(adapter);

        List<String> list = new ArrayList<>();
        // Produces the strings "0", "1" and "2".
        for (int i = 0; i < 3; i++) {
            list.add(i + "");
        }
        adapter.setNewData(list);
    }
}
