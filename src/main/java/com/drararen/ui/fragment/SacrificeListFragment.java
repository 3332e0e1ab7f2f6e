/*
 * Shows the sacrifice items under one parent id and lets the user buy one for an ancestral record.
 * onCreateView builds the list and calls refreshList, and SacrificeListCallback fills the adapter
 * or shows the empty or failed state. Selecting an item opens BuySacrificeDialog; confirming calls
 * buySacrifice, which posts a recharge record while a progress dialog is shown. On an accepted
 * purchase, BuyResultCallback shows a toast, sets RESULT_OK with the item's image URL and finishes
 * the host activity. The two ids come from the arguments set by newInstance.
 */
package com.drararen.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseFragment;
import com.drararen.ui.adapter.SacrificeListAdapter;
import com.drararen.ui.dialog.BuySacrificeDialog;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.util.Logger;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.bean.SacrificeListData;
import com.drararen.util.bean.SacrificeListData.SacrificeListBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

/**
 * 祭品列表页
 */
public class SacrificeListFragment extends BaseFragment {

    private ListLoadLayout loadLayout;
    private SacrificeListAdapter adapter;

    /**
     * parentId selects which sacrifice list is requested; ancestralId is sent as ctId when an item
     * is bought.
     */
    public static SacrificeListFragment newInstance(String parentId, String ancestralId) {
        Bundle arguments = new Bundle();
        arguments.putString("PARENT_ID", parentId);
        arguments.putString("ANCESTRAL_ID", ancestralId);
        SacrificeListFragment fragment = new SacrificeListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        loadLayout = (ListLoadLayout) inflater.inflate(R.layout.fragment_sacrifice, null);
        initViews();
        // The first request runs only after initViews, because its callback writes into the
        // adapter and the layout.
        refreshList();
        return loadLayout;
    }

    private void showBuyDialog(final SacrificeListBean bean) {
        new BuySacrificeDialog(getBaseActivity(), bean)
                .setConfirmListener(new BuyConfirmListener())
                .show();
    }

    /**
     * The price and days come from the selected item. The amount is price times quantity, turned
     * into a string: with price 5 and buyNum 3, amountOfMoney is the string form of 15.
     */
    private void buySacrifice(final SacrificeListBean bean, int buyNum) {
        String days = bean.useLength + "";
        String id = bean.id;
        String ancestralId = getArguments().getString("ANCESTRAL_ID");
        String count = buyNum + "";
        String money = (bean.price * buyNum) + "";
        // Parameters are given as key/value pairs. type is always "1" for a purchase.
        String params = RequestHelper.buildParams("type", "1", "useLength", days,
                "jpId", id, "ctId", ancestralId, "count", count, "amountOfMoney", money);
        // The progress dialog is dismissed in both onSuccess and onFailure of BuyResultCallback.
        getBaseActivity().showProgressDialog(null);
        // The item's image URL is captured now so it can be returned to the calling activity once
        // the purchase succeeds.
        requestJson("https://www.service-host.example:8085/appRechargeRecord/addAppRechargeRecord", params,
                new BuyResultCallback(bean.imgUrl));
    }

    private void initViews() {
        ButterKnife.bind(this, loadLayout);
        adapter = new SacrificeListAdapter();
        adapter.setListener(new SacrificeItemClickListener());
        // The adapter is attached through the load layout itself, not through its RecyclerView.
        loadLayout.setAdapter(adapter);
        // A swipe calls requestList directly, because the swipe spinner already shows progress.
        // The retry click goes through refreshList, which first shows the loading state.
        loadLayout.getSrl().setOnRefreshListener(new SacrificeRefreshListener());
        loadLayout.setOnRefreshClickListener(new RetryListener());
    }

    private void refreshList() {
        loadLayout.setLoadingText(null);
        requestList();
    }

    private void requestList() {
        Bundle arguments = getArguments();
        String parentId = arguments.getString("PARENT_ID");
        // The parent id is the only filter sent to the list endpoint.
        String params = RequestHelper.buildParams("parentId", parentId);
        requestJson("https://www.service-host.example:8085/appSacrifice/list", params, new SacrificeListCallback());
    }

    private class BuyConfirmListener implements BuySacrificeDialog.BuySacrificeConfirmListener {

        @Override
        public void onBuyConfirmed(SacrificeListBean sacrificeListBean, int buyNum) {
            buySacrifice(sacrificeListBean, buyNum);
        }
    }

    private class BuyResultCallback implements HttpCallback {
        private String imageUrl;

        public BuyResultCallback(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void onSuccess(String result) {
            Logger.warn("祭品购买结果：" + result);
            getBaseActivity().dismissProgressDialog();
            // When checkResult rejects the result, this callback does nothing further; the
            // progress dialog is already dismissed.
            if (OkHttpHelper.checkResult(result, getBaseActivity())) {
                App.showToast(R.string.sacrifice_buy_success);
                Intent intent = new Intent();
                intent.putExtra("IMAGE_URL", imageUrl);
                // Returns RESULT_OK with the IMAGE_URL extra and closes the host activity, so this
                // fragment expects to live in an activity started for a result.
                getBaseActivity().setResult(Activity.RESULT_OK, intent);
                getBaseActivity().finish();
            }
        }

        @Override
        public void onFailure(Throwable e) {
            getBaseActivity().dismissProgressDialog();
            // On a network failure the user stays on the page and can pick an item again.
            App.showToast(R.string.network_error);
        }
    }

    private class RetryListener implements com.drararen.ui.view.loadlayout.OnRefreshListener {

        @Override
        public void onRefreshClick() {
            refreshList();
        }
    }

    private class SacrificeItemClickListener implements SacrificeListAdapter.OnSacrificeSelectListener {

        @Override
        public void onSelect(SacrificeListBean sacrificeListBean) {
            Logger.warn("点击item:" + sacrificeListBean);
            showBuyDialog(sacrificeListBean);
        }
    }

    private class SacrificeListCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            Logger.logLong("祭品列表：" + result);
            // The swipe spinner is stopped on both the accepted and the rejected path.
            loadLayout.getSrl().setRefreshing(false);
            if (OkHttpHelper.checkResult(result, getBaseActivity())) {
                // The success layout is shown first; if the list turns out empty, the layout is
                // then switched to its empty-data text.
                loadLayout.showSuccessLayout();
                SacrificeListData bean = new Gson().fromJson(result, SacrificeListData.class);
                adapter.setItems(bean.returnData);
                if (UserDisplayUtils.isListEmpty(bean.returnData)) {
                    loadLayout.setNullDataText(null);
                }
            } else {
                // A rejected result is shown with the same failed state as a network error.
                onFailure(null);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            loadLayout.getSrl().setRefreshing(false);
            loadLayout.setLoadFailedText(null);
        }
    }

    private class SacrificeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            requestList();
        }
    }
}
