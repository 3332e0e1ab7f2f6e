/*
 * Shows the TributeDetails list and a bottom popup for choosing options. The adapter gets a
 * listener, and when an item reports a message click the listener opens a new SpecificationPopup
 * sized to half the display height and dims the window. The popup's dismiss listener restores full
 * opacity, so dimming and restoring always come in pairs. Clicks on three bottom-bar views are
 * routed to onClick, where buy-now opens ConfirmOrderActivity.
 */
package com.drararen.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.TributeDetailsAdapter;
import com.drararen.ui.popup.SpecificationPopup;
import com.drararen.util.ScreenUtils;

public class TributeDetailsActivity extends BaseActivity {

    @BindView(R.id.rv_TributeDetailsActivity)
    RecyclerView rv;
    @BindView(R.id.rl_TributeDetailsActivity)
    RelativeLayout rl;

    private TributeDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribute_details);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);

        adapter = new TributeDetailsAdapter(self());
        rv.setLayoutManager(new LinearLayoutManager(self()));
        rv.setAdapter(adapter);
        // The listener must be set before any item can be clicked, since the adapter calls it to
        // open the popup.
        adapter.setListener(new ShowPopupListener());
    }

    @OnClick({R.id.nb_shoppingCart_TributeDetailsActivity, R.id.tv_addCart_TributeDetailsActivity, R.id.tv_buyNow_TributeDetailsActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addCart_TributeDetailsActivity://添加到购物车
                break;
            case R.id.tv_buyNow_TributeDetailsActivity://点击立即下单
                ConfirmOrderActivity.start(self());
                break;
        }
    }

    /**
     * Item显示弹框
     */
    private class ShowPopupListener implements TributeDetailsAdapter.OnMessageClickListener {
        @Override
        public void onMessageClick() {
            // A new popup is built on every click, so any count changed in an earlier popup is not
            // carried over.
            SpecificationPopup popup = new SpecificationPopup(self());
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            Display display = getWindowManager().getDefaultDisplay();
            int height = display.getHeight();
            // Integer half of the display height, e.g. 1920 px gives 960 px.
            popup.setHeight(height * 1 / 2);
            // Anchored to the root layout at the bottom with no offset, so the full-width popup
            // sits along the screen's lower edge.
            popup.showAtLocation(rl, Gravity.BOTTOM, 0, 0);
            // Dims the whole window to 0.3 alpha behind the popup; DismissListener undoes this.
            dimBackground();

            // Dismiss, add and less listeners are attached after the popup is already showing.
            popup.setOnDismissListener(new DismissListener());
            popup.setAddListener(new AddCountListener());
            popup.setLessListener(new LessCountListener());
        }
    }

    /**
     * 显示背景昏暗层
     */
    private void dimBackground() {
        ScreenUtils.setWindowAlpha(self(), 0.3f);
    }

    /**
     * 弹框gone掉
     */
    private class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full window opacity whenever the popup closes, however it was dismissed.
            ScreenUtils.setWindowAlpha(self(), 1.0f);
        }
    }

    private class AddCountListener implements SpecificationPopup.CountChangeListener {
        @Override
        public void onCountChange() {

        }
    }

    /**
     * 更改数量listener
     */
    private class LessCountListener implements SpecificationPopup.CountChangeListener {
        @Override
        public void onCountChange() {

        }
    }

}
