/*
 * Shows a three-page pager of offerings, with a row of tab headers above it. Pages 0 and 1 are
 * SacrificeListFragment with types "1" and "2" and the hall id from the intent, and page 2 is
 * SacrificeComboFragment. Header children and pages share the indices 0 to 2: tapping a header
 * moves the pager, and the page selected marks its header. The header layout therefore needs at
 * least three children in page order.
 */
package com.drararen.ui.activity.ancestral;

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
import com.drararen.ui.fragment.SacrificeComboFragment;
import com.drararen.ui.fragment.SacrificeListFragment;

import java.util.ArrayList;
import java.util.List;

public class SacrificeActivity extends BaseActivity {

    //控件
    @BindView(R.id.ll_vpTitle_SacrificeActivity)
    LinearLayout vpTitleLl;
    @BindView(R.id.vp_SacrificeActivity)
    ViewPager vp;

    //启动
    public static void launch(Activity activity, String ancestralId){
        Intent intent = new Intent(activity, SacrificeActivity.class);
        intent.putExtra("ANCESTRAL_ID", ancestralId);
        activity.startActivityForResult(intent, 1016);
    }

    //逻辑
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sacrifice);
        ButterKnife.bind(this);
        initPager();
    }

    private void initPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // i = 0 gives list type "1", i = 1 gives type "2", and i = 2 gives the combo page.
        for (int i = 0; i < 3; i++) {
            //供奉页初始化
            if (i == 2)
                fragmentList.add(SacrificeComboFragment.newInstance());
            else {
                String ancestralId = getIntent().getStringExtra("ANCESTRAL_ID");
                fragmentList.add(SacrificeListFragment.newInstance((i + 1) + "", ancestralId));
            }
            //给标题栏设置监听
            vpTitleLl.getChildAt(i).setOnClickListener(new TabClickListener());
        }

        //设置ViewPager
        vp.setOffscreenPageLimit(3);
        vp.addOnPageChangeListener(new PageChangeListener());
        vp.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The first header is marked by hand because ViewPager does not call onPageSelected for
        // the first page it shows.
        vpTitleLl.getChildAt(0).setSelected(true);
    }

    /** 页面切换监听器 */
    private class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {//监听位置change
            // Exactly one header is marked, the one whose index matches the page.
            for (int i = 0; i < 3; i++) {//给应该被选中的tab设置选中
                vpTitleLl.getChildAt(i).setSelected(i == position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** 导航栏点击监听 */
    private class TabClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            for (int i = 0; i < 3; i++) {
                // indexOfChild gives the tapped header's position; a view that is not a child
                // gives -1, and the page stays the same.
                if (i == vpTitleLl.indexOfChild(v))
                    vp.setCurrentItem(i);
            }
        }
    }
}
