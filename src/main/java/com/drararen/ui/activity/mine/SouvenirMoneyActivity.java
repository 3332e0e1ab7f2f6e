/*
 * Shows the user's SouvenirMoney records as a paged list, with the total in a text view, loading
 * ten rows per request into a ListLoadLayout. initView wires the pull-to-refresh, tap-to-retry and
 * load-more listeners, then requests page 1. Each request carries a RecordCallback that remembers
 * whether it was a refresh and which page it asked for. On success, ListLoadHandler's return value
 * becomes currentPage, so the next load-more asks for the page after it. A refresh turns off
 * load-more, and a load-more turns off swipe refresh, while the request is in flight.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.SouvenirMoneyAdapter;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.ListLoadHandler;
import com.drararen.util.Logger;
import com.drararen.util.bean.SouvenirMoneyListBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SouvenirMoneyActivity extends BaseActivity {

    @BindView(R.id.load_SouvenirMoneyActivity)
    ListLoadLayout load;
    @BindView(R.id.tv_number_SouvenirMoneyActivity)
    BaseTextView tvNumber;

    private SouvenirMoneyAdapter adapter;
    /**
     * Last page number reported by ListLoadHandler after a successful load; it is 0 until the
     * first success and is left unchanged on failure, so a retried load-more asks for the same
     * page again.
     */
    private int currentPage;

    /**
     * Opens the screen with no extras; all data comes from the server request made in initView.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, SouvenirMoneyActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_souvenir_money);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // RecyclerView
        adapter = new SouvenirMoneyAdapter();
        // Each listener below is a separate instance with no state of its own, so swipe and click
        // refresh behave the same way.
        load.getRv().setAdapter(adapter);
        // 设置刷新、加载监听
        load.getSrl().setOnRefreshListener(new RefreshListener());
        load.setOnRefreshClickListener(new RefreshListener());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), load.getRv());
        // 加载首页数据
        load.setLoadingText(null);
        // Argument 0 selects page 1; see loadRecords.
        loadRecords(0);
    }

    /**
     * 加载纪念币流水数据
     *
     * @param refresh 获取的是第一页（刷新）还是下一页（加载更多）
     */
    private void loadRecords(int refresh) {
        // Zero means refresh and always fetches page 1; any other value fetches the next page,
        // e.g. currentPage 3 with refresh 1 gives pageNum 4.
        int pageNum = (refresh == 0) ? 1 : (currentPage + 1);
        // 构造请求数据
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        // Page size is fixed at 10 rows per request.
        params.put("pageRow", "10");

        String json = RequestHelper.buildRequestJson(params);
        Logger.debug("获取纪念币列表请求数据"+json);
        // refresh and pageNum travel with the callback rather than being read from fields later,
        // so the response is handled as the request that produced it.
        requestJson("https://api.example:8085/appRechargeRecord/appSelectByCommemorativeCoinRecord", json,
                new RecordCallback(refresh, pageNum));
    }

    private class RecordCallback implements HttpCallback {
        /**
         * Copies of the arguments of the loadRecords call this callback belongs to.
         */
        int refresh, pageNum;


        public RecordCallback(int refresh, int pageNum) {
            this.refresh = refresh;
            this.pageNum = pageNum;
        }

        @Override
        public void onSuccess(String response) {
            Logger.debug("获取纪念币记录成功：" + response);
            // 请求成功，如果是业务失败则提示，如果成功则更新记录列表数据
            if (OkHttpHelper.checkResult(response, self())) {
                // 纪念币记录结果
                SouvenirMoneyListBean responseBean = new Gson().fromJson(response, SouvenirMoneyListBean.class);
                // 记录数据
                List<SouvenirMoneyListBean.ReturnDataBean.ListBean> records = responseBean.returnData.list;


                // The total is overwritten by every successful response, load-more pages included,
                // so it always shows the latest server value.
                tvNumber.setText(responseBean.returnData.totalCurrency);
                // 更新记录列表
                currentPage = ListLoadHandler.handleLoadSuccess(load, adapter, records, refresh, pageNum);
            } else onFailure(null);
        }

        /**
         * Also called with null when checkResult rejects a response, so the log then shows "null";
         * refresh tells the handler which loading state to unwind.
         */
        @Override
        public void onFailure(Throwable e) {
            // 请求失败，提示失败消息
            Logger.debug("获取纪念币记录失败：" + e);
            ListLoadHandler.handleLoadFailure(load, adapter, refresh);
        }
    }


    /**
     * 拉动刷新、点击刷新
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnRefreshListener {

        @Override
        public void onRefreshClick() {
            // 点击刷新
            load.setLoadingText(null);
            // Tap-to-retry keeps load-more as it is and only resets the loading text before
            // fetching page 1.
            loadRecords(0);
        }

        @Override
        public void onRefresh() {
            // 拉动刷新
            adapter.setEnableLoadMore(false);
            // Load-more is switched off so a scroll to the bottom cannot start a next-page request
            // while page 1 is reloading.
            loadRecords(0);
        }
    }

    /**
     * 加载更多
     */
    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // 加载更多
            load.getSrl().setEnabled(false);
            // Swipe refresh was disabled on the line above so a pull cannot start a page-1 request
            // that would race this next-page request.
            loadRecords(1);
        }
    }
}
