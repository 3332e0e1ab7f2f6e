/*
 * Shows a paged list of system messages fetched from the server. Pull-to-refresh and the load
 * layout's retry reload page 1, and reaching the end of the list requests the next page. Each
 * request passes its type and page into a MessageCallback. That callback replaces or appends
 * adapter data, resets the refresh and load-more indicators, chooses the empty, success or failed
 * layout, and records pageNum only on success. Saved login info is required; without it the login
 * screen opens and nothing loads.
 */
package com.drararen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.SystemMessageAdapter;
import com.drararen.ui.view.loadlayout.LoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.bean.SystemMsgItemBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

public class SystemMessageActivity extends BaseActivity {
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    public static void start(Activity self) {
        Intent starter = new Intent(self, SystemMessageActivity.class);
        self.startActivity(starter);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void startNewTask(Context context) {
        Intent starter = new Intent(context, SystemMessageActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @BindView(R.id.loadLayout_SystemMessageActivity)
    LoadLayout loadLayout;

    @BindView(R.id.rv_SystemMessageActivity)
    RecyclerView rv;

    @BindView(R.id.srl_SystemMessageActivity)
    SwipeRefreshLayout srl;

    private SystemMessageAdapter adapter;

    private String userId;

    // type 0 reloads the first page, type 1 loads the next page
    private void requstSystemMsgByuid(int type) {
        // Example: with pageNum 2, type 1 requests page 3, while type 0 always requests page 1.
        int requsePage = 1;
        if (type==1){
            requsePage= pageNum+1;
        }
        // The page size of 10 must match the < 10 check in onSuccess that ends load more.
        final String json = RequestHelper.buildParams("pageRow", "10", "pageNum", requsePage+"");
        Logger.warn("获取系统消息json:" + json);
        requestJson("https://www.server.example:8085/appPushRecord/list",json, new MessageCallback(type,requsePage));
    }

    private void initList() {
        LoginBean loginBean = AppPreferences.getLoginInfo();
        if (loginBean == null) {
            LoginActivity.start(this);
        } else {
            userId = loginBean.returnData.id;
            rv.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SystemMessageAdapter();
            rv.setAdapter(adapter);

            RefreshHandler refreshHandler = new RefreshHandler();
            loadLayout.setOnRefreshClickListener(refreshHandler);
            srl.setOnRefreshListener(refreshHandler);
            // One handler serves all three sources: the retry click, the swipe, and load more.
            adapter.setOnLoadMoreListener(refreshHandler, rv);
        }
    }

    private void loadFirstPage() {
        // Puts the layout into its loading state before the first request goes out.
        loadLayout.setLoadingText(null);
        requstSystemMsgByuid(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        unbinder = ButterKnife.bind(this);
        initList();
        // Without login info there is no adapter, and login was opened instead of the list.
        if (adapter != null) loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * The last page that loaded successfully, and 0 before any success. Failures leave it
     * unchanged, so a retried load more asks for the same page.
     */
    private int pageNum;

    private class MessageCallback implements HttpCallback {
        private int type;
        private int requsePage;

        public MessageCallback(int type,int requsePage) {
            this.type = type;
            this.requsePage = requsePage;
        }

        @Override
        public void onSuccess(String json) {
            Logger.warn("获取系统消息结果：" + json);
            // Parsing happens before checkResult, but bean is only used once the check passes.
            SystemMsgItemBean bean = new Gson().fromJson(json,SystemMsgItemBean. class);
            if (!OkHttpHelper.checkResult(json, self())) {
                // A rejected result goes through the same path as a network error.
                onFailure(null);
            } else {
                if (type == 0) {
                    adapter.setNewData(bean.returnData.list);
                } else {
                    adapter.addData(bean.returnData.list);
                }
                srl.setRefreshing(false);
                srl.setEnabled(true);
                // Re-enabled here because onRefresh turns load more off while a reload runs.
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
                if (adapter.getData().size() == 0) {
                    loadLayout.setNullDataText(null);
                } else {
                    loadLayout.showSuccessLayout();
                }
                // Fewer than 10 items marks the last page. Example: 7 items ends load more, while
                // exactly 10 leaves it open and the next request may return 0 items, which then
                // ends it.
                if (bean.returnData.list == null || bean.returnData.list.size() < 10) {
                    adapter.loadMoreEnd();
                }
                pageNum = requsePage;
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // The size is read first so that a list already showing data stays visible on failure;
            // only an empty list shows the failure text.
            int size = adapter.getData().size();
            srl.setRefreshing(false);
            srl.setEnabled(true);
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
            if (size == 0) {
                loadLayout.setLoadFailedText(null);
            } else {
                loadLayout.showSuccessLayout();
            }
        }
    }

    private class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

        @Override
        public void onRefreshClick() {
            loadLayout.setLoadingText(null);
            onRefresh();
        }

        @Override
        public void onLoadMoreRequested() {
            // Stops the pull spinner so both loading indicators are not shown together.
            srl.setRefreshing(false);
            requstSystemMsgByuid(1);
        }

        @Override
        public void onRefresh() {
            // Load more is turned off during a reload so a next-page request does not overlap the
            // page 1 replacement.
            adapter.setEnableLoadMore(false);
            requstSystemMsgByuid(0);
        }
    }
}
