/*
 * Extends LoadLayout with success content built in code: a SwipeRefreshLayout that holds a
 * vertical RecyclerView. The superclass constructor first adds the three hint panels, and this
 * constructor then adds the refresh layout as the fourth child through addSuccessView, which
 * records it as the success view. That reaches the child limit, so any child declared inside this
 * view in XML makes onFinishInflate throw InflateException.
 */
package com.drararen.ui.view.loadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ListLoadLayout extends LoadLayout {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public ListLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must run first, because initViews adds the RecyclerView into swipeRefreshLayout.
        // This private initViews does not replace LoadLayout's own, which already ran inside super.
        initRefreshLayout();
        initViews();
    }

    private void initViews() {
        recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        // LinearLayoutManager lays the list out vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout.addView(recyclerView);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        // Inside this FrameLayout subclass, LayoutParams means FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setLayoutParams(layoutParams);
        // The refresh layout starts visible, because all hint panels begin GONE.
        addSuccessView(swipeRefreshLayout);
    }

    public RecyclerView getRv() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSrl() {
        return swipeRefreshLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
