/*
 * Shows a paged, pull-to-refresh list of the user's genealogies and opens a genealogy when its row
 * is tapped. loadFamilyList posts a request for one page. FamilyListCallback parses the reply and
 * passes the page to ListLoadHandler, whose return value becomes currentPage so the next load-more
 * asks for the page after it. Page one is reloaded whenever the fragment is shown again, in
 * onStart while visible and in the foreground, on a retry click and on a swipe refresh. A swipe
 * refresh disables load-more, and a load-more disables swipe refresh, before loading.
 */
package com.drararen.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.BaseFragment;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.family.GenealogyDetailsActivity;
import com.drararen.ui.adapter.HomeListAdapter;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.Logger;
import com.drararen.util.ListLoadHandler;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.bean.GenealogyListBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.load_HomeFragment)
    ListLoadLayout load;
    @BindView(R.id.tl_HomeFragment)
    TitleLayout tl;

    private HomeListAdapter adapter;
    /**
     * Page number last accepted by ListLoadHandler; load-more builds on it.
     */
    private int currentPage;
    private View rootView;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment f = new HomeFragment();
        f.setArguments(args);
        return f;
    }

    /** 获取家族列表 type 0刷新 其他加载*/
    private void loadFamilyList(int type) {
        // Type 0 always asks for page 1; any other type asks for the next page, so after page 2 a
        // load-more asks for page 3.
        int pageNum = type == 0 ? 1 : currentPage + 1;
        Map<String, String> params = new HashMap<>();
        // status is always sent as "0".
        params.put("status", "0");
        params.put("pageNum", pageNum + "");
        String buildedParams = RequestHelper.buildRequestJson(params);
        Logger.debug("获取族谱列表请求数据" + buildedParams);
        // The callback carries the mode and page number, so the reply is applied for the request
        // that made it.
        requestJson("https://www.app-server.example:8085/appJz/selectByUser", buildedParams, new FamilyListCallback(type, pageNum));
    }

    private void initViews() {
        ButterKnife.bind(this, rootView);
        tl.setBackIvVisibility(View.INVISIBLE);

        adapter = new HomeListAdapter();
        // The adapter is set before the load-more listener, which is registered against the same
        // RecyclerView.
        load.getRv().setAdapter(adapter);
        load.getRv().setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Separate RefreshListener instances serve the swipe gesture and the retry click on the
        // load layout.
        load.getSrl().setOnRefreshListener(new RefreshListener());
        load.setOnRefreshClickListener(new RefreshListener());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), load.getRv());
    }

    @OnClick(R.id.iv_sign_HomeFragment)
    public void toSign() {
        ((MainActivity) getBaseActivity()).signIn();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.fragment_home, null, false);
        initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again resets the loading text and reloads page one, so the list is
        // current each time the tab is shown.
        if(!hidden) {
            load.setLoadingText(null);
            /* 加载第一页数据 */
            loadFamilyList(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast requires the host to be MainActivity; the load is skipped while hidden or while
        // the app is in the background.
        boolean appInForeground = ((MainActivity) getBaseActivity()).isAppInForeground();
        if(!isHidden() && appInForeground) {
            load.setLoadingText(null);
            /* 加载第一页数据 */
            loadFamilyList(0);
        }
    }

    /**
     * onRefreshClick handles the retry click on the load layout. onRefresh handles the swipe gesture.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnRefreshListener {
        @Override
        public void onRefreshClick() {
            // The retry path resets the loading text; the swipe path does not, because the swipe
            // spinner already shows progress.
            load.setLoadingText(null);
            loadFamilyList(0);
        }

        @Override
        public void onRefresh() {
            // Load-more is switched off so a page append cannot run during a page-one reload.
            adapter.setEnableLoadMore(false);
            loadFamilyList(0);
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Swipe refresh is switched off while a further page loads, for the same reason.
            load.getSrl().setEnabled(false);
            loadFamilyList(1);
        }
    }

    private class FamilyListCallback implements HttpCallback {

        /**
         * 0 for a refresh and 1 for load-more, as passed to loadFamilyList.
         */
        int mode;
        int page;

        public FamilyListCallback(int mode, int page) {
            this.mode = mode;
            this.page = page;
        }

        @Override
        public void onSuccess(String s) {
            Logger.debug("获取族谱列表成功：" + s);
            // A reply that fails checkResult takes the same path as a network failure.
            if(!OkHttpHelper.checkResult(s, getBaseActivity()))
                onFailure(null);
            else {
                GenealogyListBean genealogyList = new Gson().fromJson(s, GenealogyListBean.class);
                List<GenealogyListBean.ReturnDataBean.ListBean> data = genealogyList.returnData.list;

                // ListLoadHandler applies the page according to mode and returns the page number
                // to keep.
                currentPage = ListLoadHandler.handleLoadSuccess(load, adapter, data, mode, page);
                adapter.setOnItemChildClickListener(new ItemChildClickListener());

                // An empty list after the update shows the join-family hint. A non-empty list
                // calls checkFeedback on MainActivity, but only on a refresh.
                if(UserDisplayUtils.isListEmpty(adapter.getData())) {
                    // Checked against the adapter's full data after the update, so a load-more
                    // that returns nothing does not trigger the hint when earlier rows exist.
                    load.setNullDataTextRes(R.string.you_do_not_has_family_please_join_family_refresh_data);
                    ((MainActivity) getBaseActivity()).promptToFindFamily();
                }
                else if(mode == 0)
                    ((MainActivity) getBaseActivity()).checkFeedback();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // The failure text is reset before ListLoadHandler handles the failure for this mode.
            load.setLoadFailedText(null);
            ListLoadHandler.handleLoadFailure(load, adapter, mode);
        }
    }

    private class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View childView, int position) {
            // The row is read from the fragment's adapter by position, and its id is passed on.
            GenealogyListBean.ReturnDataBean.ListBean bean = (GenealogyListBean.ReturnDataBean.ListBean) HomeFragment.this.adapter.getData().get(position);
            String genealogyId = bean.id;
            switch (childView.getId()) {
                // Only the row container opens the details page; clicks on other child views do
                // nothing.
                case R.id.cl_HomeListItem:
                    GenealogyDetailsActivity.start(getBaseActivity(), genealogyId, 0);
                    break;
            }
        }
    }
}
