/*
 * Switches a FrameLayout between one content view and three hint panels (empty data, loading, load
 * failed) by making exactly one child visible at a time. The constructors build the panels as
 * children 0 to 2, all hidden, so the content view, added from XML or through addSuccessView, is
 * found as the first other child and stays shown until a state is chosen. Callers move between
 * states with showSuccessLayout and the set...Text methods. Taps on the empty or failed panel go
 * to the OnRefreshListener.
 */
package com.drararen.ui.view.loadlayout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drararen.R;
import com.drararen.util.DensityUtils;

public class LoadLayout extends FrameLayout {
    private HintLayout nullDataLayout;
    private HintLayout loadFailedLayout;
    private HintLayout loadingLayout;
    private View successLayout;
    /**
     * Null until setOnRefreshClickListener is called, and taps are ignored until then.
     */
    private OnRefreshListener refreshListener;
    private ProgressBar progressBar;
    private Context context;

    public LoadLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * If shownChild is null, as when no content view has been found, every child becomes GONE and
     * the area is blank.
     */
    private void showChild(View shownChild) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (shownChild == child) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        initNullDataLayout();
        initLoadingLayout();
        initLoadFailedLayout();
        // This must run after the panels are built, because it resizes their images.
        applyImageSizes();//赋值图片大小
    }

    private void initNullDataLayout() {
        nullDataLayout = new HintLayout(context);
        nullDataLayout.setLayoutParams(createFullLayoutParams());
        nullDataLayout.setText("暂无数据\n点击刷新");
        addView(nullDataLayout);
        nullDataLayout.setVisibility(GONE);
        nullDataLayout.setOnClickListener(new RefreshClickListener());
    }

    private void initLoadingLayout() {
        loadingLayout = new HintLayout(context);
        loadingLayout.setLayoutParams(createFullLayoutParams());
        loadingLayout.setText("数据正在加载");
        // The loading panel shows a spinner instead of an image, and inserting the ProgressBar at
        // index 0 puts it above the hidden image and the text.
        loadingLayout.getHintIv().setVisibility(GONE);
        progressBar = new ProgressBar(context);
        loadingLayout.addView(progressBar, 0);
        addView(loadingLayout);
        loadingLayout.setVisibility(GONE);
    }

    private void initLoadFailedLayout() {
        loadFailedLayout = new HintLayout(context);
        loadFailedLayout.setLayoutParams(createFullLayoutParams());
        loadFailedLayout.setText("数据加载失败\n点击刷新");
        addView(loadFailedLayout);
        loadFailedLayout.setVisibility(GONE);
        loadFailedLayout.setOnClickListener(new RefreshClickListener());
    }

    /**
     * 找寻成功布局呢
     */
    private void findSuccessView() {
        int childCount = getChildCount();
        // Four is the three hint panels plus one content view. For example, one XML child gives 4
        // and passes, while a second child gives 5 and throws.
        if (childCount > 4) {
            throw new InflateException("LoadLayout中只允许添加1个子控件");
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The first child that is not a hint panel becomes the content view.
            if (child != loadingLayout && child != loadFailedLayout && child != nullDataLayout) {
                successLayout = child;
                break;
            }
        }
    }

    private LayoutParams createFullLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 显示成功布局
     */
    public void showSuccessLayout() {
        showChild(successLayout);
    }

    /**
     * 设置空数据显示文本
     */
    public void setNullDataTextRes(@StringRes int resId) {
        String string = getResources().getString(resId);
        setNullDataText(string);
    }

    public void addSuccessView(View view) {
        addView(view);
        // Rescans so the new view becomes the content view. If one is already present, the count
        // passes four and InflateException is thrown.
        findSuccessView();
    }

    /**
     * 设置空数据显示文本
     */
    public void setNullDataText(CharSequence text) {
        // Null restores the default empty-data text, and every call also switches to the
        // empty-data panel.
        if (text != null) {
            nullDataLayout.setText(text);
        } else {
            nullDataLayout.setText("暂无数据\n点击刷新");
        }
        showChild(nullDataLayout);
    }

    /**
     * 设置图片的大小
     */
    public void applyImageSizes() {
        // Both images end up 100dp square. setNullDataImg first sets the empty-data image to 250dp
        // and the lines below shrink it, so a later setNullDataImg call makes it 250dp again,
        // while setLoadFailedImg keeps the current size.
        final int normalSize = DensityUtils.dpToPx(100);
        setNullDataImg(R.mipmap.null_data);
        ViewGroup.LayoutParams nullDataLayoutParams = nullDataLayout.getHintIv().getLayoutParams();
        nullDataLayoutParams.width = normalSize;
        nullDataLayoutParams.height = normalSize;
        nullDataLayout.getHintIv().requestLayout();

        setLoadFailedImg(R.mipmap.null_data);
        ViewGroup.LayoutParams loadFailedLayoutParams = loadFailedLayout.getHintIv().getLayoutParams();
        loadFailedLayoutParams.width = normalSize;
        loadFailedLayoutParams.height = normalSize;
        loadFailedLayout.getHintIv().requestLayout();
    }

    /**
     * 设置正在加载的文本
     */
    public void setLoadingText(CharSequence text) {
        if (text != null) {
            loadingLayout.setText(text);
        } else {
            loadingLayout.setText("数据正在加载");
        }
        showChild(loadingLayout);
    }

    /**
     * 设置加载失败的文本
     */
    public void setLoadFailedText(CharSequence text) {
        if (text != null) {
            loadFailedLayout.setText(text);
        } else {
            loadFailedLayout.setText("数据加载失败\n点击刷新");
        }
        showChild(loadFailedLayout);
    }

    /**
     * 获取成功布局
     */
    public View getSuccessLayout() {
        return successLayout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children are added after the constructor, so they follow the three panels and are
        // found here.
        findSuccessView();
    }

    /**
     * 设置加载失败的图片
     */
    public void setLoadFailedImg(@DrawableRes int imgRes) {
        loadFailedLayout.setImageRes(imgRes);
    }

    /**
     * 设置空数据的图片
     */
    public void setNullDataImg(@DrawableRes int imgRes) {
        nullDataLayout.setImageRes(imgRes);
        // Unlike setLoadFailedImg, this method also resizes the image, to 250dp square.
        int normalSize = DensityUtils.dpToPx(250);
        ViewGroup.LayoutParams nullDataLayoutParams = nullDataLayout.getHintIv().getLayoutParams();
        nullDataLayoutParams.width = normalSize;
        nullDataLayoutParams.height = normalSize;
        nullDataLayout.getHintIv().requestLayout();
    }

    public void setOnRefreshClickListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private class RefreshClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a listener the tap does nothing.
            if (refreshListener != null) {
                refreshListener.onRefreshClick();
            }
        }
    }
}
