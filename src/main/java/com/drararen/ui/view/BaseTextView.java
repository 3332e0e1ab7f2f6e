/*
 * Provides an AppCompat text view without font padding. Its fake-bold setting can come from the
 * fakeBold XML attribute or a setter. It also offers a getter for the trimmed text, a plain tag
 * string kept alongside the view, and text size and color setters in dp, pixel-resource or
 * color-resource form.
 */
package com.drararen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.drararen.R;

/**
 * 基本的TextView：
 * 1、设置标记文本；
 * 2、设置字号，加粗;
 * 3、提供方法获取去空格的内容
 */

public class BaseTextView extends AppCompatTextView {
    /**
     * Caller-supplied string kept with the view; it is never drawn.
     */
    private String tagText;

    {
        // Runs for both constructors before their bodies.
        setIncludeFontPadding(false);
    }

    public BaseTextView(Context context) {
        super(context);
        init();
    }

    public BaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BaseTextView);
            // Reads the fakeBold attribute with a default of false and applies it through the
            // paint.
            setFakeBoldText(typedArray.getBoolean(R.styleable.BaseTextView_fakeBold, false));
            // The typed array is recycled once the attribute is read.
            typedArray.recycle();
        }
    }

    private void init() {
    }

    public String getTagText() {
        return tagText;
    }

    public String getTrimText() {
        return getText().toString().trim();
    }

    public void setFakeBoldText(boolean fakeBoldText) {
        getPaint().setFakeBoldText(fakeBoldText);
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setTextColorRes(@ColorRes int resId) {
        setTextColor(getResources().getColorStateList(resId));
    }

    public void setTextSizeDp(int textSize) {
        // Size is given in dp and scaled by the platform.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void setTextSizeRes(@DimenRes int resId) {
        // The resource is resolved to whole pixels and applied in pixel units.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
    }
}
