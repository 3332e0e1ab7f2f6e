/*
 * Lets the signed-in user pick one of their families from a paged list and returns the choice to
 * the caller as an activity result. onCreate wires the adapter and three triggers (swipe refresh,
 * load more, retry click), then starts the first load. Each trigger funnels into loadFamilyList,
 * whose FamilyListCallback hands the outcome to ListRefreshHandler. currentPage is the shared
 * paging state: it is read when a request is built and written only after a successful response.
 */
package com.drararen.ui.activity.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.adapter.RvAdapter;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.AppPreferences;
import com.drararen.util.ListRefreshHandler;
import com.drararen.util.Logger;
import com.drararen.util.bean.GenealogyListBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class FamilyChooseActivity extends BaseActivity {

    @BindView(R.id.load_FamilyChooseActivity)
    ListLoadLayout loadLayout;
    private RvAdapter adapter;
    private String userJzId;
    /**
     * Last page that loaded successfully; it starts at 0 and is written only in
     * FamilyListCallback.onSuccess, so a failed request leaves it unchanged.
     */
    private int currentPage;

    public static void launch(Activity activity) {
        // The caller must handle request code 1013 in its onActivityResult to receive FAMILY_ID
        // and FAMILY_NAME.
        activity.startActivityForResult(new Intent(activity, FamilyChooseActivity.class), 1013);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_choose);
        initList();
        initData();
    }

    private void initList() {
        // Binding must happen before loadLayout is used below, or the field is still null.
        ButterKnife.bind(this);
        adapter = new RvAdapter(R.layout.item_home_list);
        loadLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener());
        adapter.setConvertListener(new ItemBinder());
        // Load-more is attached to the layout's RecyclerView, and each request it makes goes
        // through loadFamilyList(1).
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
        loadLayout.getSrl().setOnRefreshListener(new SwipeRefreshListener());
        loadLayout.setOnRefreshClickListener(new RetryListener());
    }

    private void initData() {
        // With no stored login the user is sent to LoginActivity and no request is made.
        LoginBean loginInfo = AppPreferences.getLoginInfo();
        if (loginInfo == null) {
            LoginActivity.start(FamilyChooseActivity.this);
        } else {
            // userJzId is kept so later refreshes and page loads reuse it without reading
            // preferences again.
            userJzId = loginInfo.returnData.jzId;
            loadLayout.setLoadingText(null);
            loadFamilyList(0);
        }
    }

    // requestSize: 0 reloads from the first page, 1 loads the next page
    private void loadFamilyList(int requestSize) {
        // The page is derived from the flag and the last successful page, then passed to the
        // callback so that same number is recorded when the response arrives.
        int requestPage = ListRefreshHandler.computeNextPage(requestSize, currentPage);

        Map<String, String> params = new HashMap<>();
        params.put("status", "0");
        params.put("id", userJzId);
        // The page number is sent as a string, e.g. requestPage 3 becomes "3".
        params.put("pageNum", "" + requestPage);

        String paramsJson = RequestHelper.buildRequestJson(params);
        Logger.debug("获取族谱列表请求数据" + paramsJson);
        requestJson("https://api.example:8085/appJz/selectByUser", paramsJson,
                new FamilyListCallback(requestSize, requestPage));
    }

    private class RetryListener implements OnRefreshListener {
        @Override
        public void onRefreshClick() {
            // Retry goes through initData rather than loadFamilyList, so the login check runs
            // again and the list restarts with flag 0.
            initData();
        }
    }

    private class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Load-more is switched off during a full reload so a page append cannot land on top
            // of the fresh list.
            adapter.setEnableLoadMore(false);
            loadFamilyList(0);
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Likewise, pull-to-refresh is switched off while the next page loads.
            loadLayout.getSrl().setEnabled(false);
            loadFamilyList(1);
        }
    }

    /**
     * requestSize is the flag (0 or 1) given to loadFamilyList, not a page number.
     * requestedPage is the page this request asked for.
     */
    private class FamilyListCallback implements HttpCallback {
        private int requestSize;
        private int requestedPage;

        public FamilyListCallback(int requestSize, int requestedPage) {
            this.requestSize = requestSize;
            this.requestedPage = requestedPage;
        }

        @Override
        public void onSuccess(String response) {
            Logger.warn("祠堂列表结果：" + response);
            // This runs before the result check, so the refresh state ends for accepted and
            // rejected responses alike.
            ListRefreshHandler.finishRefresh(loadLayout, adapter, loadLayout.getSrl());

            if (!OkHttpHelper.checkResult(response, self())) {
                // A rejected response takes the failure path; null is passed because there is no
                // exception.
                onFailure(null);
                return;
            }

            GenealogyListBean genealogyListBean = new Gson().fromJson(response, GenealogyListBean.class);
            ListRefreshHandler.handleRefreshSuccess(loadLayout, adapter, loadLayout.getSrl(),
                    requestSize, requestedPage, genealogyListBean.returnData.list);
            // Set after the list is applied, e.g. a load-more that asked for page 2 and succeeded
            // makes page 2 the base for the next load-more.
            currentPage = requestedPage;
        }

        @Override
        public void onFailure(Throwable call) {
            ListRefreshHandler.handleRefreshFailure(loadLayout, adapter, loadLayout.getSrl(), requestSize);
        }
    }

    private class ItemBinder implements RvAdapter.ItemConvertListener {
        @Override
        public void convert(RvAdapter.ViewHolder helper, Object item) {
            // Every item in this adapter is a GenealogyListBean list entry, the type handed over
            // in onSuccess.
            GenealogyListBean.ReturnDataBean.ListBean data = (GenealogyListBean.ReturnDataBean.ListBean) item;
            // The name fills both the name and avatar text views, and jzNum is converted to text.
            helper.setText(R.id.tv_name_HomeListItem, data.name)
                    .setText(R.id.tv_avatarName_HomeListItem, data.name)
                    .setText(R.id.tv_number_HomeListItem, String.valueOf(data.jzNum));
        }
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked entry's id and name go back to the caller; setResult has to run before
            // finish for the caller to receive them.
            GenealogyListBean.ReturnDataBean.ListBean data = (GenealogyListBean.ReturnDataBean.ListBean) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("FAMILY_ID", data.id);
            intent.putExtra("FAMILY_NAME", data.name);
            setResult(RESULT_OK, intent);
            Logger.warn("选中家族：" + data.name);
            finish();
        }
    }
}
