/*
 * Provides an AppCompat edit field without extra font padding, with getters for the trimmed text
 * and the hint, a switch between editable and click-only, and setters that take color and
 * dimension resources.
 */
package com.drararen.ui.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 基本的编辑框：
 * 1、去除字体内边距；
 * 2、提供方法获取去空格的内容和hint
 */

public class BaseEditText extends AppCompatEditText {

    private boolean editable = true;

    {
        // The instance initializer runs for both constructors, so every instance drops the font
        // padding.
        setIncludeFontPadding(false);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context) {
        super(context);
    }

    public String getHintText() {
        return getHint().toString();
    }

    public String getTrimText() {
        return getText().toString().trim();
    }

    /**
     * When disabled, the field cannot take focus but stays clickable, so it still receives clicks.
     * When enabled, it regains touch focus and requests focus at once.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        } else {
            setFocusable(false);
            setClickable(true);
            setFocusableInTouchMode(false);
        }
    }

    public void setHintTextColorRes(int resId) {
        // resId must name a color or color-state-list resource, because it is loaded as a
        // ColorStateList.
        setHintTextColor(getResources().getColorStateList(resId));
    }

    public void setTextColorRes(@ColorRes int resId) {
        setTextColor(getResources().getColorStateList(resId));
    }

    public void setTextSizeRes(@DimenRes int resId) {
        // The dimension is resolved to pixels and applied in pixel units, so it is not scaled a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(resId));
    }
}
