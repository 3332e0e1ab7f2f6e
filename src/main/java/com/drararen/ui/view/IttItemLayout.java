/*
 * Builds a row with an optional 16dp icon, a title and a right-aligned content text, set up from
 * XML attributes. The title and content share the width after the icon in a 1 to 2.3 ratio, unless
 * resetTitleWidth makes the title wrap its text. The child text views are exposed so callers can
 * style them further.
 */
package com.drararen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drararen.R;
import com.drararen.util.DensityUtils;

/**
 * 图标+标题+内容的条目布局
 */

public class IttItemLayout extends LinearLayout {
    private ImageView icon;
    private BaseTextView titleView, contentView;

    public IttItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    /**
     * The content view has zero width and weight 2.3 against the title's 1. For example, 330px of
     * free width splits into about 100px for the title and 230px for the content.
     */
    private void createContentView() {
        contentView = new BaseTextView(getContext());
        contentView.setTextColorRes(R.color.gray_999);
        contentView.setTextSizeDp(16);

        contentView.setGravity(Gravity.RIGHT);
        LayoutParams lp = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT, 2.3f);
        lp.leftMargin = DensityUtils.dpToPx(10);
        lp.rightMargin = DensityUtils.dpToPx(15);
        // This later color call wins, so the content is drawn in black_333.
        contentView.setTextColorRes(R.color.black_333);
        contentView.setHintTextColor(getResources().getColor(R.color.gray_ddd));
        addView(contentView, lp);
    }

    private void createIcon() {
        icon = new ImageView(getContext());
        int icWidth = DensityUtils.dpToPx(16);
        // Square 16dp icon, indented 15dp from the left.
        LayoutParams lp = new LayoutParams(icWidth, icWidth);
        lp.leftMargin = DensityUtils.dpToPx(15);
        addView(icon, lp);
    }

    private void createTitleView() {
        titleView = new BaseTextView(getContext());
        titleView.setTextSizeDp(16);

        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleView.setTextColorRes(R.color.black_333);
        lp.leftMargin = DensityUtils.dpToPx(15);
        addView(titleView, lp);
    }

    private void initViews(AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of the calls fixes the left-to-right order: icon, title, content.
        createIcon();
        createTitleView();
        createContentView();
        if (attrs != null) {
            applyAttributes(attrs);
        }
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.IttItemLayout);
        CharSequence title = typedArray.getText(R.styleable.IttItemLayout_itemTitle);
        titleView.setText(title);
        // -1 marks a missing icon attribute. The icon is then GONE, which also drops its width and
        // margin from the row.
        int iconResId = typedArray.getResourceId(R.styleable.IttItemLayout_itemIcon, -1);
        if (iconResId != -1) {
            icon.setVisibility(VISIBLE);
            icon.setImageResource(iconResId);
        } else {
            icon.setVisibility(GONE);
        }
        typedArray.recycle();
    }

    /**
     * Removes the title's weight so it wraps its text; the content view then takes all remaining
     * width.
     */
    public void resetTitleWidth() {
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.weight = 0;
        titleView.requestLayout();
    }

    public BaseTextView getContentTv() {
        return contentView;
    }

    public BaseTextView getTitleTv() {
        return titleView;
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }
}
