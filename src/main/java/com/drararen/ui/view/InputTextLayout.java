/*
 * Builds a horizontal form row: a title label on the left and a right-aligned, single-line edit
 * field filling the remaining width. initViews creates both children, then applies the XML
 * attributes for title, hint, vertical padding, a shared text color and an optional block-click
 * mode. The title drives a default hint of "请输入" followed by the title, used whenever no hint
 * attribute was given. Callers read the trimmed input through getContentText or reach the field
 * through getContentEt.
 */
package com.drararen.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drararen.R;
import com.drararen.util.DensityUtils;

public class InputTextLayout extends LinearLayout {
    /**
     * Computed once and shared by all instances: 16dp converted to pixels, applied to both
     * children in pixel units.
     */
    private static final int textSize = DensityUtils.dpToPx(16);

    private BaseTextView titleView;
    private BaseEditText contentEditText;
    private CharSequence title, hint;

    private Context context;
    private final Resources resources;

    public InputTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resources = context.getResources();
        initViews(attrs);
    }

    private void createContentView() {
        contentEditText = new BaseEditText(context);
        contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        contentEditText.setTextColor(resources.getColor(R.color.black_333));
        contentEditText.setBackground(null);
        contentEditText.setSingleLine();
        contentEditText.setHintTextColor(resources.getColor(R.color.gray_ddd));
        contentEditText.setGravity(Gravity.RIGHT);
        int padding = DensityUtils.dpToPx(10);
        // The right padding is zero, so right-aligned text reaches the row's right edge.
        contentEditText.setPadding(padding, padding, 0, padding);

        // Zero width with weight 1 makes the edit field take all width the title does not use.
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        addView(contentEditText, lp);
    }

    private void createTitleView() {
        titleView = new BaseTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setTextColorRes(R.color.black_333);
        titleView.setSingleLine(true);

        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(titleView, lp);
    }

    private void initViews(AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added title first, so the title sits on the left and the field on the
        // right.
        createTitleView();

        createContentView();

        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, R.styleable.InputTextLayout);
            title = typedArray.getText(R.styleable.InputTextLayout_itlTitle);
            hint = typedArray.getText(R.styleable.InputTextLayout_itlHint);
            // -1 marks the padding attribute as absent; only a supplied value changes the field's
            // vertical padding.
            int padding =
                    typedArray.getDimensionPixelSize(R.styleable.InputTextLayout_itlPaddingVertical, -1);
            ColorStateList textColor =
                    typedArray.getColorStateList(R.styleable.InputTextLayout_itlTextColor);

            // One color attribute recolors both the title and the input text.
            if (textColor != null) {
                titleView.setTextColor(textColor);
                contentEditText.setTextColor(textColor);
            }
            // The hint field is already filled from the attribute, so setTitle adds its default
            // hint only when no hint was given. For example, itlTitle "Name" with no itlHint gives
            // the hint "请输入Name".
            setTitle(title);
            if (!TextUtils.isEmpty(hint)) setHint(hint);
            if (padding != -1) {
                // Keeps the existing left padding and replaces the top and bottom padding; the
                // right stays 0.
                contentEditText.setPadding(contentEditText.getPaddingLeft(), padding, 0, padding);
            }

            // With itlBlockClick, no-op listeners make the row and the title clickable, so they
            // take the clicks themselves.
            if (typedArray.getBoolean(R.styleable.InputTextLayout_itlBlockClick, false)) {
                EmptyClickListener emptyClickListener = new EmptyClickListener();
                setOnClickListener(emptyClickListener);
                titleView.setOnClickListener(emptyClickListener);
            }

            typedArray.recycle();
        }
    }

    public void resetTitleWidth() {
        // Sets the title to wrap its text with no weight; the edit field's weight then gives it
        // the rest of the row.
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.weight = 0;
        titleView.requestLayout();
    }

    public BaseEditText getContentEt() {
        return contentEditText;
    }

    public String getContentText() {
        return contentEditText.getText().toString().trim();
    }

    public void setContentText(String text) {
        contentEditText.setText(text);
    }

    /**
     * Only the edit field changes; the hint field keeps its attribute value. So a later setTitle
     * while that field is empty replaces this hint with the default one.
     */
    public void setHint(CharSequence hint) {
        contentEditText.setHint(hint);
    }

    /**
     * The same dimension resource sets the size for both title and content.
     */
    public void setTextSizeRes(int textSize) {
        titleView.setTextSizeRes(textSize);
        contentEditText.setTextSizeRes(textSize);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        this.title = title;
        // A null title still yields a hint: "请输入" with nothing after it.
        if (TextUtils.isEmpty(hint)) setHint("请输入" + (title == null ? "" : title));
    }

    private class EmptyClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }
}
