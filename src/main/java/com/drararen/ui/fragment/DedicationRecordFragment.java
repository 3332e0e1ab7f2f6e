/*
 * Shows a paged list of dedication records from a remote endpoint, with pull-to-refresh, a retry
 * click and load-more. onCreateView inflates the list layout and calls initList. initList reads
 * the status argument and requires a stored login: without one it opens the login screen and loads
 * nothing, otherwise it wires the adapter and listeners and requests page 1. Refresh and retry
 * call loadRecords(0), and load-more calls loadRecords(1). Each request carries a
 * DedicationPageCallback that remembers its load type and requested page. On success the parsed
 * list goes to ListLoadHandler, whose return value becomes currentPage for the next load-more;
 * failed or rejected responses go to handleLoadFailure.
 */
package com.drararen.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.BaseFragment;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.ancestral.AncestralActivity;
import com.drararen.ui.adapter.DedicationRecordAdapter;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.AppPreferences;
import com.drararen.util.ListLoadHandler;
import com.drararen.util.Logger;
import com.drararen.util.bean.DedicationRecordListBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DedicationRecordFragment extends BaseFragment {

    private DedicationRecordAdapter adapter;
    private ListLoadLayout loadLayout;
    /**
     * jzId comes from the stored login info. status is the TYPE argument and is sent with every
     * request.
     */
    private String jzId, status;
    /**
     * Page number returned by ListLoadHandler after the last successful load; a load-more requests
     * currentPage + 1.
     */
    private int currentPage;

    /**
     * The type is read back as status in initList. Build the fragment through this method
     * so the argument is always present.
     */
    public static DedicationRecordFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        DedicationRecordFragment fragment = new DedicationRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root of the inflated layout is itself the ListLoadLayout, so the cast result is also
        // the view returned to the framework.
        loadLayout = (ListLoadLayout) inflater.inflate(R.layout.fragment_list, null);
        // Must run after loadLayout is assigned, because initList attaches the adapter and
        // listeners to it.
        initList();
        return loadLayout;
    }

    /**
     * loadType 0 restarts at page 1, and any other value asks for the next page. For example, with
     * currentPage 3, loadRecords(1) requests page 4.
     */
    private void loadRecords(int loadType) {
        final int page;
        if (loadType == 0) {
            page = 1;
        } else {
            page = currentPage + 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        // For status "2" the request is sent without jzId; every other status is filtered by the
        // logged-in user's jzId.
        if (!TextUtils.equals(status, "2"))
            map.put("jzId", jzId);
        map.put("pageNum", page + "");
        String requestJson = RequestHelper.buildRequestJson(map);
        Logger.debug("获取供奉记录列表请求数据" + requestJson);
        // The callback keeps loadType and page so the response is handled against the request that
        // produced it, not against later changes to currentPage.
        requestJson("https://www.service-host.example:8085/appRechargeRecord/selectAppRechargeRecord", requestJson,
                new DedicationPageCallback(loadType, page));
    }

    private void initList() {
        Bundle arguments = getArguments();
        // Relies on the TYPE argument that newInstance puts in the bundle.
        status = arguments.getString("TYPE");
        LoginBean loginInfo = AppPreferences.getLoginInfo();
        // Without login info the adapter stays null, no listeners are attached and no request is
        // made.
        if (loginInfo == null) {
            LoginActivity.start(getBaseActivity());
        } else {
            jzId = loginInfo.returnData.jzId;
            adapter = new DedicationRecordAdapter();
            loadLayout.getRv().setAdapter(adapter);
            // Swipe-to-refresh and the retry click each get their own RefreshListener instance;
            // both restart from page 1.
            loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
            loadLayout.setOnRefreshClickListener(new RefreshListener());
            adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
            loadLayout.setNullDataText(null);
            loadRecords(0);
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Swipe refresh is turned off while a next page loads, so a refresh cannot start
            // alongside it.
            loadLayout.getSrl().setEnabled(false);
            loadRecords(1);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener,
            OnRefreshListener {

        @Override
        public void onRefresh() {
            // Load-more is turned off during a refresh, so a page-2 request cannot overlap the
            // page-1 reload.
            adapter.setEnableLoadMore(false);
            loadRecords(0);
        }

        @Override
        public void onRefreshClick() {
            // Switches the layout to its loading state before retrying, since no swipe indicator
            // is shown for a click.
            loadLayout.setLoadingText(null);
            loadRecords(0);
        }
    }

    private class DedicationPageCallback implements HttpCallback {
        /**
         * loadType is 0 or 1; pageNum holds the page number that was requested.
         */
        int loadType, pageNum;

        public DedicationPageCallback(int loadType, int pageNum) {
            this.loadType = loadType;
            this.pageNum = pageNum;
        }

        @Override
        public void onSuccess(String result) {
            Logger.debug("获取供奉记录列表成功：" + result);
            // checkResult receives the activity. A rejected result takes the failure path with a
            // null throwable, which is why the failure log can print null.
            if (OkHttpHelper.checkResult(result, getBaseActivity())) {
                DedicationRecordListBean bean = new Gson().fromJson(result,
                        DedicationRecordListBean.class);
                List<DedicationRecordListBean.ReturnDataBean.ListBean> lists
                        = bean.returnData.list;
                // currentPage is replaced by whatever page number ListLoadHandler reports for this
                // response.
                currentPage = ListLoadHandler.handleLoadSuccess(loadLayout, adapter, lists, loadType,
                        pageNum);
                // Set again on every successful load, each time replacing the previous listener
                // with a new instance.
                adapter.setOnItemChildClickListener(new ItemChildClickListener());
            } else onFailure(null);
        }

        @Override
        public void onFailure(Throwable e) {
            Logger.debug("获取供奉记录列表失败：" + e);
            ListLoadHandler.handleLoadFailure(loadLayout, adapter, loadType);
        }
    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read from the fragment's own adapter field (not the adapter parameter),
            // using position as an index into its data list.
            DedicationRecordListBean.ReturnDataBean.ListBean item =
                    (DedicationRecordListBean.ReturnDataBean.ListBean) DedicationRecordFragment.this.adapter.getData().get(position);
            String ctId = item.ctId;
            switch (view.getId()) {
                // Only a click on the record item's root view opens the ancestral screen for that
                // record's ctId; clicks on any other child view are ignored.
                case R.id.cl_DedicationRecordMyItem:
                    AncestralActivity.start(getBaseActivity(), ctId);
                    break;
                default:
                    break;
            }
        }
    }
}
