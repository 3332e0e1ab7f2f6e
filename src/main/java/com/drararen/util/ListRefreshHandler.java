/*
 * Page handlers for a list with a separate SwipeRefreshLayout. Success writes the data into the
 * adapter. Failure stops the spinner and shows a failure page or a toast. finishRefresh restores
 * the layout, the spinners and load-more. computeNextPage gives the page number to request next.
 */
package com.drararen.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

import java.util.List;

public class ListRefreshHandler {

    public static void handleRefreshSuccess(ListLoadLayout listLoadView, BaseQuickAdapter adapter, SwipeRefreshLayout srl, int page, int lastPage, List dataList) {
        // Page 0 replaces the adapter contents and any other page appends; fewer than 10 items
        // marks the end of paging.
        if (page == 0) {
            adapter.setNewData(dataList);
        } else {
            adapter.addData(dataList);
        }
        if (dataList.size() < 10) {
            adapter.loadMoreEnd();
        }
        //没有数据的时候显示一个空的layout
        if (adapter.getData().size() == 0) {
            listLoadView.setNullDataText(null);
        }
    }

    public static void handleRefreshFailure(ListLoadLayout listLoadView, BaseQuickAdapter adapter, SwipeRefreshLayout srl, int page) {
        srl.setRefreshing(false);
        if (adapter.getData().size() == 0) {
            listLoadView.setLoadFailedText(null);
        } else {
            listLoadView.showSuccessLayout();
            if (page == 0) {
                App.showToast(R.string.data_refresh_failed);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreFail();
            }
        }
    }


    public static int computeNextPage(int page, int lastPage) {
        // Page 0, a refresh, restarts at 1; otherwise it is lastPage plus one, so page 2 with
        // lastPage 2 yields 3.
        return page != 0 ? lastPage+1 : 1;
    }

    public static void finishRefresh(ListLoadLayout listLoadView, BaseQuickAdapter adapter, SwipeRefreshLayout srl) {
        listLoadView.showSuccessLayout();
        adapter.loadMoreComplete();
        srl.setRefreshing(false);
        srl.setEnabled(true);
        adapter.setEnableLoadMore(true);
    }
}
