/*
 * Shows three pages of DedicationRecordFragment in a ViewPager below a row of tabs held in a
 * LinearLayout, with a separate view sliding under the selected tab as an indicator. onCreate
 * binds the views, then colours and sizes the indicator, then fills the pager, then wires the tab
 * clicks. A tab click only moves the pager. The pager's page-change listener then slides the
 * indicator and marks the matching tab, so tabs and pager stay in step whether the user taps or
 * swipes. The layout math assumes exactly three tabs, each one third of the screen width.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.adapter.FragmentListPagerAdapter;
import com.drararen.ui.fragment.DedicationRecordFragment;
import com.drararen.util.DensityUtils;
import com.drararen.util.DrawableFactory;
import com.drararen.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DedicationRecordActivity extends BaseActivity{

    @BindView(R.id.ll_DedicationRecordActivity)
    LinearLayout ll;
    @BindView(R.id.view_DedicationRecordActivity)
    View viewTitle;
    @BindView(R.id.vp_DedicationRecordActivity)
    ViewPager vp;

    public static void start(Activity from){
        Intent intent = new Intent(from,DedicationRecordActivity.class);
        from.startActivity(intent);
    }

    /**
     * Marks only the child at position as selected and clears all others; a position outside the
     * child range clears every tab.
     */
    private void selectTab(int position) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            View view = ll.getChildAt(i);
            boolean selected = position == i;
            view.setSelected(selected);
        }
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 点击tab切换ViewPager
            int position = ll.indexOfChild(v);
            // The tab's index is used directly as the page index, so the child order in ll must
            // match the fragment order built in initViewPager; the pager's listener then updates
            // the tabs and the indicator.
            vp.setCurrentItem(position);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs both for swipes and for setCurrentItem from a tab click, so this is the one
            // place where tab selection and indicator position change.
            moveIndicator(position);
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void moveIndicator(int position) {
        int screenWidth = ScreenUtils.getScreenWidth(getResources());
        // Offsets the indicator by whole tab widths: on a 1080 px wide screen, position 2 gives
        // 1080 * 2 / 3 = 720 px. Multiplying before dividing keeps the integer truncation to a
        // single step.
        int delX = screenWidth * position / 3;
        viewTitle.setTranslationX(delX);
    }

    private void initIndicator() {
        // 背景色
        int brown_731c2e = getResources().getColor(R.color.brown_731c2e);
        float brown_731c2e_Radius = DensityUtils.dpToPx(3);
        viewTitle.setBackground(DrawableFactory.createSolidRoundDrawable(brown_731c2e, brown_731c2e_Radius));
        // 宽度
        final int tabWidth = ScreenUtils.getScreenWidth(getResources()) / 3;
        // Takes 20 dp off each side of the tab; with a 1080 px screen and dpToPx(20) returning 60,
        // the indicator is 360 - 120 = 240 px wide.
        int margin = DensityUtils.dpToPx(20) * 2;
        int measuredWidth = tabWidth - margin;
        viewTitle.getLayoutParams().width = measuredWidth;
        // Changing the width on the existing LayoutParams does not by itself start a new measure
        // pass, so requestLayout is needed for the new width to apply.
        viewTitle.requestLayout();
    }

    private void initTabClickListeners() {
        // 设置 Tab 的点击监听器
        for (int i = 0; i < ll.getChildCount(); i++) {
            View view = ll.getChildAt(i);
            // Each tab gets its own listener instance, but the listener finds its tab from the
            // clicked view's index rather than from a stored position.
            view.setOnClickListener(new TabClickListener());
        }
    }

    private void initViewPager() {
        ButterKnife.bind(this);
        // ViewPager 设置适配器
        List<Fragment> fragmentList = new ArrayList<>();
        // Builds exactly three pages and passes the strings "0", "1" and "2" as the fragments'
        // arguments.
        for (int i = 0;i < 3;i++)
            fragmentList.add(DedicationRecordFragment.newInstance(i+""));
        // Needed because no onPageSelected arrives for the initial page 0, and the listener is
        // attached only after the adapter.
        selectTab(0);   // 默认选中第一个tab
        vp.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
        // ViewPager 设置滑动监听事件
        vp.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dedication_record);
        ButterKnife.bind(this);
        initIndicator(); //标题指示器
        initViewPager();    //fragment viewpager
        initTabClickListeners(); //tab点击事件
    }
}
