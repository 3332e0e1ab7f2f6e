/*
 * Builds a title bar in code with a centred title, a left back icon that finishes the hosting
 * Activity, and a right text button that is created only when first needed. The constructor reads
 * the XML attributes, then adds the title before the back icon, so in this FrameLayout the icon is
 * drawn above the title where they overlap. Dark style and the status-bar margin can be chosen by
 * attribute or applied later through the public methods, which expect the title and back views to
 * exist already.
 */
package com.drararen.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drararen.R;
import com.drararen.util.DensityUtils;
import com.drararen.util.StatusBarUtil;

public class TitleLayout extends FrameLayout {
    /**
     * Used to create the child views, and finished by the back click only when it is an Activity.
     */
    private Context context;
    private CharSequence titleText;
    /**
     * Set only from the titleColor attribute, which defaults to white; it stays 0 when no
     * attributes are passed, and the right text view reuses it.
     */
    private int textColor;
    private ImageView backIv;
    private ImageView rightIv;
    private BaseTextView rightTv;
    private BaseTextView titleView;

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Dark style is applied only after the views exist, because it recolours them.
        boolean applyDarkStyle = false;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleLayout);
            titleText = a.getText(R.styleable.TitleLayout_titleText);
            textColor = a.getColor(R.styleable.TitleLayout_titleColor, Color.WHITE);
            boolean applyStatusBarMargin = a.getBoolean(R.styleable.TitleLayout_titleTopMargin, false);
            // Runs while attributes are read, so the margin uses whatever layout params the view
            // has at this point.
            if (applyStatusBarMargin) {
                applyStatusBarMargin();
            }
            applyDarkStyle = a.getBoolean(R.styleable.TitleLayout_titleUseDark, false);
            a.recycle();
        }

        // titleText and textColor are still null and 0 here when attrs was null.
        addTitleView(titleText, textColor);
        addBackView();
        bindBackClick();

        if (applyDarkStyle) {
            applyDarkStyle();
        }
    }

    private void addBackView() {
        backIv = new ImageView(context);
        // A 40dp square with 10dp padding on each side leaves 20dp for the icon, but the whole
        // square stays tappable.
        int backHeight = DensityUtils.dpToPx(40);
        FrameLayout.LayoutParams params = new LayoutParams(backHeight, backHeight);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        backIv.setImageResource(R.mipmap.back_white);
        int backIvPadding = DensityUtils.dpToPx(10);
        backIv.setPadding(backIvPadding, backIvPadding, backIvPadding, backIvPadding);
        addView(backIv, params);
    }

    /**
     * The view is created only once, on the first setRightText or getRightTv call. Its colour is the textColor
     * read from attributes.
     */
    private void ensureRightTv() {
        if (rightTv == null) {
            rightTv = new BaseTextView(context);
            int rightTvPadding = DensityUtils.dpToPx(10);
            rightTv.setPadding(rightTvPadding, 0, rightTvPadding, 0);
            rightTv.setTextColor(textColor);
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Full height keeps the text vertically centred in the bar and spreads the tap area
            // over it.
            FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            addView(rightTv, params);
        }
    }


    /**
     * Puts the bar below the status bar by setting its top margin to the status bar height. If no
     * params exist yet, LinearLayout params are created first, and params of any type other than
     * LinearLayout or RelativeLayout are left unchanged.
     */
    public void applyStatusBarMargin() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layoutParams);
        }
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
            setLayoutParams(linearLayoutParams);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext());
            setLayoutParams(relativeLayoutParams);
        }
    }

    /**
     * Each call creates and adds a new title view and points titleView at it, so setTitleText and
     * applyDarkStyle act only on the newest one.
     */
    public void addTitleView(CharSequence title, int textColor) {
        titleView = new BaseTextView(context);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(titleView, params);
    }

    public void bindBackClick() {
        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-Activity context the click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setBackIconBlack() {
        backIv.setImageResource(R.mipmap.back_black);
    }

    /**
     * 应用暗黑风格
     */
    public void applyDarkStyle() {
        titleView.setTextColorRes(R.color.black_333);
        setBackIconBlack();
        // Shows the back icon again and rebinds the default click, so a visibility or listener set
        // earlier through getBackIv is overwritten.
        setBackIvVisibility(VISIBLE);
        bindBackClick();
    }

    public ImageView getBackIv() {
        return backIv;
    }

    public ImageView getRightIv() {
        return rightIv;
    }


    /**
     * Creates the view on first use, as setRightText does.
     */
    public BaseTextView getRightTv() {
        ensureRightTv();
        return rightTv;
    }

    public void setBackIvVisibility(int visibility) {
        backIv.setVisibility(visibility);
    }

    /**
     * Does nothing until the right text view exists, so call setRightText or getRightTv first.
     */
    public void setRightListener(OnClickListener listener) {
        if (rightTv != null) {
            rightTv.setOnClickListener(listener);
        }
    }

    public void setRightText(String title) {
        ensureRightTv();
        rightTv.setText(title);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
