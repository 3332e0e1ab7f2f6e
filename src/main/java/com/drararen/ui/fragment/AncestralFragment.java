/*
 * Shows a paged list of ancestral halls, reloading it when the fragment becomes visible, on
 * pull-to-refresh, on retry and on scroll to the end. Every load goes through loadList, which asks
 * ListRefreshHandler for the page number from the load type and currentPage and posts the request.
 * It passes both values to an AncestralListCallback. On success the callback applies the page,
 * records it in currentPage and, depending on the result, asks the hosting MainActivity to prompt
 * for a family or check feedback. The fragment assumes its host activity is a MainActivity.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseFragment;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.ancestral.AncestralActivity;
import com.drararen.ui.activity.ancestral.EditFamilyAncestralActivity;
import com.drararen.ui.activity.ancestral.EditPersonalAncestralActivity;
import com.drararen.ui.adapter.RvAdapter;
import com.drararen.ui.dialog.BottomListDialog;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.AppPreferences;
import com.drararen.util.ImageLoader;
import com.drararen.util.ListRefreshHandler;
import com.drararen.util.Logger;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.bean.AncestralListBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class AncestralFragment extends BaseFragment {
    private View rootView;
    private RvAdapter adapter;
    /**
     * Last page loaded successfully. It is only updated in onSuccess, so a failed request leaves
     * it alone and the next load-more asks for the same page again.
     */
    private int currentPage;
    @BindView(R.id.load_AncestralFragment)
    ListLoadLayout loadLayout;
    @BindView(R.id.tl_AncestralFragment) TitleLayout tl;

    // loadType 0 reloads from the start, 1 loads the next page
    private void loadList(int loadType) {
        // The page is fixed here and captured in the callback, so onSuccess records the page that
        // was actually requested even if another load starts in between.
        int pageNumber = ListRefreshHandler.computeNextPage(loadType, currentPage);
        // Parameters are passed as alternating key and value strings, with ten rows per page.
        String params = RequestHelper.buildParams("pageNum", pageNumber + "", "pageRow", "10",
                "status", "0");
        Logger.warn("祠堂列表参数：" + params);
        requestJson("https://api.example:8085/appCt/selectByAppCiTang", params,
                new AncestralListCallback(loadType, pageNumber));
    }

    public static AncestralFragment newInstance() {
        Bundle args = new Bundle();
        AncestralFragment fragment = new AncestralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // Must run first: tl and loadLayout are null until ButterKnife binds them from rootView.
        ButterKnife.bind(this, rootView);
        tl.getBackIv().setImageResource(R.mipmap.music);
        tl.getBackIv().setOnClickListener(new MusicClickListener());
        adapter = new RvAdapter(R.layout.item_ancestral_list);
        adapter.setOnItemClickListener(new ItemClickListener());
        loadLayout.setAdapter(adapter);
        adapter.setConvertListener(new AncestralItemBinder());
        // Load-more is attached to the list's own RecyclerView, so it fires when that list scrolls
        // to the end.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), loadLayout.getRv());
        loadLayout.getSrl().setOnRefreshListener(new RefreshListener());
        loadLayout.setOnRefreshClickListener(new RetryClickListener());
    }

    /**
     * Offers two creation choices. CreateTypeListener matches them by their exact text, so these
     * strings and the ones compared there must stay identical.
     */
    @OnClick(R.id.iv_addAncestral_AncestralFragment) public void addAncestral() {
        List<String> items = new ArrayList<>();

        items.add("创建个人祠堂");
        items.add("创建家族私人祠堂");

        BottomListDialog dialog = new BottomListDialog(getBaseActivity());
        dialog.setItems(items);
        dialog.setItemSelectListener(new CreateTypeListener());
        dialog.show();
    }

    public void refreshData() {
        // Resets the loading text to null, then reloads from the first page.
        loadLayout.setLoadingText(null);
        loadList(0);
        Logger.warn("初始化数据");
    }
    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ancestral, null);
        initView();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment goes from hidden to shown, for example when its tab is
        // selected again.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Casts the host to MainActivity; any other host activity throws a ClassCastException
        // here.
        MainActivity mainActivity = (MainActivity) getBaseActivity();
        boolean fg = mainActivity.isAppInForeground();
        // Refreshes only when the fragment is visible and the app is in the foreground; a hidden
        // fragment is refreshed through onHiddenChanged instead.
        if (!isHidden() && fg) {
            refreshData();
        }
    }

    private class MusicClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The toggle returns the new state, and the toast reports that new state.
            boolean currentStatus = AppPreferences.toggleMusicStatus();
            if(currentStatus) {
                App.showToast("音乐播放已开启");
            } else {
                App.showToast("音乐播放已关闭");
            }
        }
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the adapter's current data, whose items are ListBean objects
            // placed there by the list callback.
            AncestralListBean.ListBean item = (AncestralListBean.ListBean) adapter.getData().get(position);
            AncestralActivity.start(getBaseActivity(), item.id);
        }
    }

    private class CreateTypeListener implements BottomListDialog.BottomListSelectListener {
        @Override
        public void onItemSelected(int position, String message) {
            // The choice is matched by its text, not by its position; text that matches neither
            // option does nothing.
            if (TextUtils.equals(message, "创建家族私人祠堂")) {
                EditFamilyAncestralActivity.start(getBaseActivity(), null);
            } else if (TextUtils.equals(message, "创建个人祠堂")) {
                EditPersonalAncestralActivity.launch(getBaseActivity(), null);
            }
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Load-more is switched off while a reload from the start runs, so a page append
            // cannot overlap it.
            adapter.setEnableLoadMore(false);
            loadList(0);
        }
    }

    private class RetryClickListener implements OnRefreshListener {
        @Override
        public void onRefreshClick() {
            refreshData();
        }
    }

    private class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Pull-to-refresh is switched off during a load-more for the same reason, the reverse
            // of RefreshListener.
            loadLayout.getSrl().setEnabled(false);
            loadList(1);
        }
    }

    /**
     * Carries the load type and page number of one request, so the response is applied the same
     * way it was asked for.
     */
    private class AncestralListCallback implements HttpCallback {
        private int loadType;
        private int pageNumber;

        public AncestralListCallback(int loadType, int pageNumber) {
            this.loadType = loadType;
            this.pageNumber = pageNumber;
        }

        @Override public void onSuccess(String result) {
            Logger.warn("祠堂列表结果：" + result);
            // Runs before the result check, so it happens for every response reaching onSuccess,
            // including those then passed on to onFailure.
            ListRefreshHandler.finishRefresh(loadLayout, adapter, loadLayout.getSrl());
            if (!OkHttpHelper.checkResult(result, getBaseActivity())) {
                // A rejected result takes the failure path with a null Throwable, and currentPage
                // is not advanced.
                onFailure(null);
                return;
            }
            Gson gson = new Gson();
            AncestralListBean ancestralListBean = gson.fromJson(result, AncestralListBean.class);
            ListRefreshHandler.handleRefreshSuccess(loadLayout, adapter, loadLayout.getSrl(),
                    loadType, pageNumber, ancestralListBean.returnData.list);
            // For example, a load-more that asked for page 3 sets currentPage to 3 only once that
            // page has been applied.
            currentPage = pageNumber;

            // Checked after applying the page. An empty list shows the empty text and calls
            // promptToFindFamily. A non-empty first-page load calls checkFeedback, and a
            // non-empty load-more calls neither.
            if (UserDisplayUtils.isListEmpty(adapter.getData())) {
                loadLayout.setNullDataTextRes(R.string.you_do_not_has_ancestral_please_join_family_refresh_data);
                MainActivity mainActivity = (MainActivity) getBaseActivity();
                mainActivity.promptToFindFamily();
            }  else {
                if(loadType == 0){
                    MainActivity mainActivity = (MainActivity) getBaseActivity();
                    mainActivity.checkFeedback();
                }
            }
        }

        @Override public void onFailure(Throwable error) {
            // Only the load type reaches the handler; the error itself, which may be null, is not
            // used.
            ListRefreshHandler.handleRefreshFailure(loadLayout, adapter, loadLayout.getSrl(), loadType);
        }
    }

    private class AncestralItemBinder implements RvAdapter.ItemConvertListener {
        @Override public void convert(RvAdapter.ViewHolder helper, Object item) {
            // Each row shows the item's image, its name and its ctJs text.
            AncestralListBean.ListBean it = (AncestralListBean.ListBean) item;
            ImageView imageView = helper.getView(R.id.iv_icon_AncestralListItem);
            ImageLoader.loadImage(TextUtils.equals("1", it.type)?it.img:it.img, imageView);
            helper.setText(R.id.tv_name_FamilyListItem, TextUtils.equals("0", it.type) ? it.name :
                    it.name);
            helper.setText(R.id.tv_info_FamilyListItem, TextUtils.equals("0", it.type) ? it.ctJs :
                    it.ctJs);
        }
    }

    @OnClick(R.id.iv_sign_AncestralFragment) public void toSign() {
        // Sign-in is delegated to the host MainActivity, again assuming that type.
        MainActivity parent = (MainActivity) getBaseActivity();
        parent.signIn();
    }
}
