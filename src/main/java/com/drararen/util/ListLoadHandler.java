/*
 * Updates a list screen and its adapter after a page request. On success it shows the list, stops
 * the refresh and load-more spinners, replaces or appends the data and marks the end when a page
 * is short. On failure it shows a failure page for an empty list, or else a toast.
 */
package com.drararen.util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

import java.util.List;

public class ListLoadHandler {

    public static int handleLoadSuccess(ListLoadLayout listLoadView, BaseQuickAdapter adapter, List list, int lastPage, int page) {
        listLoadView.showSuccessLayout();
        listLoadView.getSrl().setRefreshing(false);
        adapter.loadMoreComplete();
        listLoadView.getSrl().setEnabled(true);
        // lastPage 0 means a first page, which replaces the data; any other value appends.
        if (lastPage == 0) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // Fewer than 10 items is taken as the last page: 7 items ends paging, while 10 allows
        // another request.
        if (list.size() < 10) {
            adapter.loadMoreEnd();
        }
        if (adapter.getData().size() == 0) {
            listLoadView.setNullDataText(null);
        }
        return page;
    }

    public static void handleLoadFailure(ListLoadLayout listLoadView, BaseQuickAdapter adapter, int lastPage) {
        listLoadView.getSrl().setEnabled(true);
        listLoadView.getSrl().setRefreshing(false);
        if (adapter.getData().size() == 0) {
            listLoadView.setLoadFailedText(null);
        } else {
            App.showToast(R.string.data_err_try_again);
            //加载更多失败显示提示
            listLoadView.showSuccessLayout();
            if (lastPage == 0) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreFail();
            }
        }
    }
}
