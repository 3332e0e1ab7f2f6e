/*
 * Shows a paged list of ancestry applications, either in review mode (type "0") or as the
 * logged-in user's own applications (any other type). Item buttons open details or cancel an
 * application. initView runs on every onResume: it checks login, reads the type, builds a new
 * adapter and listeners, and loads page 1, so returning from a details screen reloads the list.
 * loadList posts a page request, and its ListLoadCallback hands the result to ListLoadHandler,
 * whose return value is stored in pageNum for the next load-more. Swipe refresh and load-more each
 * disable the other before requesting.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.family.GenealogyActivity;
import com.drararen.ui.adapter.AncestralInformationAdapter;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.ListLoadHandler;
import com.drararen.util.Logger;
import com.drararen.util.bean.AncestralInformationListBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认祖信息界面
 */
public class AncestralInformationActivity extends BaseActivity {

    @BindView(R.id.load_AncestralInformationActivity)
    ListLoadLayout load;
    @BindView(R.id.tl_AncestralInformationActivity)
    TitleLayout tl;

    private AncestralInformationAdapter adapter;
    /**
     * Last page number returned by ListLoadHandler; a load-more requests this value plus one.
     */
    private int pageNum;
    private String jzId;
    /**
     * Sent as id only outside review mode.
     */
    private String userId;
    /**
     * "0" selects the review title, request type "1" and authority "0" for details; any other
     * value, including null, selects the user's own list.
     */
    private String type;

    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, AncestralInformationActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    /**
     * Views are not bound here; initView runs from onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ancestral_information);
    }

    private void initView() {
        ButterKnife.bind(this);

        LoginBean loginInfo = AppPreferences.getLoginInfo();
        // With no saved login, LoginActivity is started and everything below is skipped, leaving
        // the fields unset. This check repeats on each resume.
        if (loginInfo == null) {
            LoginActivity.start(self());
            return;
        }

        jzId = loginInfo.returnData.jzId;
        userId = loginInfo.returnData.id;
        type = getIntent().getStringExtra("TYPE");
        if (TextUtils.equals(type, "0")) {
            tl.setTitleText("认祖审核");
        } else {
            tl.setTitleText("认祖申请");
        }

        // A fresh adapter on every initView discards the previous rows before page 1 is fetched
        // again.
        adapter = new AncestralInformationAdapter(type);
        load.getRv().setAdapter(adapter);
        load.getSrl().setOnRefreshListener(new RefreshListener());
        load.setOnRefreshClickListener(new RefreshListener());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), load.getRv());
        load.setLoadingText(null);
        loadList(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    // 0 reloads the first page, any other value loads the next page
    private void loadList(int loadMode) {
        // A local copy shadows the field, so a failed request leaves the field unchanged. The
        // field only moves when a successful callback stores the handler's result. Example: field
        // 2, loadList(1) requests page 3.
        int pageNum;
        if (loadMode == 0) {
            pageNum = 1;
        } else {
            pageNum = this.pageNum + 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        // Fixed page size of 10 rows.
        params.put("pageRow", "10");
        // Review mode sends type "1" with no user id; otherwise the user's id with type "0".
        if (TextUtils.equals(this.type, "0")) {
            params.put("type", "1");
        } else {
            params.put("id", userId);
            params.put("type", "0");
        }
        String data = RequestHelper.buildRequestJson(params);
        Logger.debug("获取认祖列表请求数据" + data);
        requestJson("https://www.server.example:8085/apply/selectByApply", data, new ListLoadCallback(loadMode, pageNum));
    }

    /**
     * Sends state 6 for the given application id. A successful, accepted response reruns initView,
     * which reloads page 1.
     */
    private void cancelApply(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("state", "6");
        String data = RequestHelper.buildRequestJson(params);
        Logger.debug("取消申请：" + data);
        requestJson("https://www.server.example:8085/apply/update", data, new CancelApplyCallback());
    }

    private class ListLoadCallback implements HttpCallback {

        int loadMode;
        /**
         * The page this request asked for, given to handleLoadSuccess together with loadMode.
         */
        int requestPage;

        public ListLoadCallback(int loadMode, int requestPage) {
            this.loadMode = loadMode;
            this.requestPage = requestPage;
        }

        @Override
        public void onSuccess(String result) {
            Logger.debug("获取认祖信息列表成功：" + result);
            // A response that checkResult rejects ends the refresh or load-more as a failure does.
            if (!OkHttpHelper.checkResult(result, self())) {
                onFailure(null);
                return;
            }

            AncestralInformationListBean bean = new Gson().fromJson(result, AncestralInformationListBean.class);
            List<AncestralInformationListBean.ReturnDataBean.ListBean> list = bean.returnData.list;
            // Set after every successful load. The listener reads the adapter's data at click
            // time, not the list from this response.
            adapter.setOnItemChildClickListener(new ItemChildClickListener());
            pageNum = ListLoadHandler.handleLoadSuccess(load, adapter, list, loadMode, requestPage);
        }

        @Override
        public void onFailure(Throwable error) {
            Logger.debug("获取认祖信息列表失败：" + error);
            ListLoadHandler.handleLoadFailure(load, adapter, loadMode);
        }
    }

    /***** 网络请求回调 ******/
    private class CancelApplyCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            Logger.debug("取消申请成功：" + result);
            // On a refused response or a failure nothing is reloaded.
            if (OkHttpHelper.checkResult(result, self())) {
                App.showToast("取消申请成功");
                initView();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            Logger.debug("取消申请失败：" + error);
            App.showToast("取消申请失败");
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Swipe refresh is disabled while the next page loads so the two loads do not run
            // together.
            load.getSrl().setEnabled(false);
            loadList(1);
        }
    }

    /**
     * Serves both the swipe gesture and the layout's retry click; both reload page 1.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, com.drararen.ui.view.loadlayout.OnRefreshListener {

        @Override
        public void onRefreshClick() {
            load.setLoadingText(null);
            loadList(0);
        }

        @Override
        public void onRefresh() {
            // Load-more is disabled during a pull refresh for the same reason swipe is disabled
            // during load-more.
            adapter.setEnableLoadMore(false);
            loadList(0);
        }
    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            List<AncestralInformationListBean.ReturnDataBean.ListBean> data = AncestralInformationActivity.this.adapter.getData();
            // position indexes the adapter's current data directly.
            AncestralInformationListBean.ReturnDataBean.ListBean bean = data.get(position);
            String state = bean.state;
            String reason = bean.reason;
            String id = bean.id;
            String jzId = bean.jzId;
            String zpId = bean.zp_id;
            String rejectReason = bean.rejectReason;
            switch (view.getId()) {
                case R.id.tv_cancel_AncestralInformationItem:
                    cancelApply(id);
                    break;

                case R.id.tv_lookDetails_AncestralInformationItem:
                    // State "1" opens GenealogyActivity with the item's jzId and id. State "2"
                    // opens details with the reject reason. States "0", "3" and "5" pass authority
                    // "0" only in review mode, so only there can the pass/reject bar appear.
                    if (TextUtils.equals(state, "1")) {
                        Logger.warn("applyId:" + id);
                        GenealogyActivity.startForApply(self(), jzId, true, id);
                    } else if (TextUtils.equals(state, "2")) {
                        AncestralDetailsActivity.startWithStatus(self(), state, rejectReason);
                    } else if (TextUtils.equals(state, "0") || TextUtils.equals(state, "3") || TextUtils.equals(state, "5")) {
                        if (TextUtils.equals(AncestralInformationActivity.this.type, "0")) {
                            AncestralDetailsActivity.startWithAuthority(self(), id, "0", zpId, state, reason);
                        } else {
                            AncestralDetailsActivity.startWithAuthority(self(), id, "1", zpId, state, reason);
                        }
                    } else {
                        // Any other state uses startWithId with status "1", which shows the
                        // application-reason title with the bar hidden. Example: an item in state
                        // "6" opens details showing its reason only.
                        AncestralDetailsActivity.startWithId(self(), id, "1", reason);
                    }
                    break;
            }
        }
    }
}
