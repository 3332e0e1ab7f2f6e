/*
 * Lists orders in a ListLoadLayout and opens the details screen when a row's tagged child view is
 * clicked. initView binds the view, hands the adapter to the layout, and fills it with six
 * strings, "0" through "5", so the list always shows six rows.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.OrderHistoryAdapter;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity{

    @BindView(R.id.load_OrderHistoryActivity)
    ListLoadLayout load;
    private OrderHistoryAdapter adapter;

    public static void start(Activity from){
        Intent intent = new Intent(from,OrderHistoryActivity.class);
        from.startActivity(intent);
    }

    private void initView() {
        ButterKnife.bind(this);

        adapter = new OrderHistoryAdapter();
        load.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        for(int i = 0; i < 6; i++) {
            list.add("" + i);
        }
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(new ItemChildClickListener());
    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.ll_OrderHistoryListItem:
                    OrderDetailsActivity.start(self());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        initView();
    }
}
