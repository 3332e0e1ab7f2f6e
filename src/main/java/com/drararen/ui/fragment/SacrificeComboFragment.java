/*
 * Shows a list inside a ListLoadLayout. onCreateView inflates the fragment layout, and initView
 * binds the load layout and gives it an RvAdapter that renders each row with
 * item_sacirfice_combo_list.
 */
package com.drararen.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.R;
import com.drararen.base.BaseFragment;
import com.drararen.ui.adapter.RvAdapter;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

public class SacrificeComboFragment extends BaseFragment{
    /**
     * The cast in onCreateView requires the layout's root view to be a FrameLayout, or it throws
     * ClassCastException.
     */
    private FrameLayout rootView;
    /**
     * Created in initView each time the view is built and handed to loadLayout, which displays its
     * rows.
     */
    private RvAdapter adapter;
    @BindView(R.id.load_SacrificeComboFragment)
    ListLoadLayout loadLayout;
    /**
     * 获取实例
     */
    public static SacrificeComboFragment newInstance() {

        Bundle args = new Bundle();

        SacrificeComboFragment fragment = new SacrificeComboFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initView() {
        // Binding has to happen before loadLayout is used on the next lines, since it fills that
        // field.
        ButterKnife.bind(this,rootView);
        adapter = new RvAdapter(R.layout.item_sacirfice_combo_list);
        loadLayout.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_sacrifice_combo, null);
        initView();
        return rootView;
    }
}
