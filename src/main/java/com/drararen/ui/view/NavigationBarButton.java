/*
 * Builds a vertical tab button: an icon above a title, both centered, with sizes, image, text and
 * text color read from XML attributes. Defaults are a 20dp icon and 13dp text, which attributes or
 * setters can override. setSelected passes the selected state on to both children, so their
 * state-list images and colors follow the button's state.
 */
package com.drararen.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drararen.R;
import com.drararen.util.DensityUtils;

/**
 * 导航栏按钮
 */

public class NavigationBarButton extends LinearLayout {
    private ImageView icon;
    private BaseTextView title;

    public NavigationBarButton(Context context) {
        super(context);
        // Without attributes the button keeps the default icon size and text size and starts with
        // no image or title.
        initViews(null);
    }

    public NavigationBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public NavigationBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private ImageView createIcon(int iconSize) {
        ImageView icon = new ImageView(getContext());
        // Size 0 selects the 20dp default, in pixels.
        if (iconSize == 0) iconSize = DensityUtils.dpToPx(20);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // 5dp above and below the icon separates it from the top edge and from the title.
        lp.bottomMargin = lp.topMargin = DensityUtils.dpToPx(5);
        icon.setLayoutParams(lp);
        addView(icon);
        return icon;
    }

    private BaseTextView createTitle() {
        Context context = getContext();
        BaseTextView title = new BaseTextView(context);
        title.setTextSizeDp(13);

        LayoutParams lp =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DensityUtils.dpToPx(5);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(lp);
        addView(title);

        return title;
    }

    private void initViews(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The icon is always created at the default size; a nbbIconSize attribute resizes it
        // afterwards.
        icon = createIcon(0);
        title = createTitle();
        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBarButton);
            // -1 marks a missing image attribute, leaving the icon empty.
            int img = typedArray.getResourceId(R.styleable.NavigationBarButton_nbbImage, -1);
            if (img != -1) icon.setImageResource(img);
            // The dimension is truncated to whole pixels. A missing attribute yields 0, which
            // keeps the default size.
            int iconSize = (int) typedArray.getDimension(R.styleable.NavigationBarButton_nbbIconSize, 0);
            if (iconSize != 0) {
                ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                layoutParams.width = iconSize;
                layoutParams.height = iconSize;
                icon.requestLayout();
            }
            int textSize =
                    (int) typedArray.getDimension(R.styleable.NavigationBarButton_nbbTextSize, 0);
            if (textSize != 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            CharSequence text = typedArray.getText(R.styleable.NavigationBarButton_nbbTitle);
            title.setText(text);
            ColorStateList textColor =
                    typedArray.getColorStateList(R.styleable.NavigationBarButton_nbbTextColor);
            if (textColor != null) title.setTextColor(textColor);

            typedArray.recycle();
        }
    }

    public ImageView getIconIv() {
        return icon;
    }

    public BaseTextView getTextTv() {
        return title;
    }

    /**
     * size is in pixels and sets both width and height.
     */
    public void setIconSize(int size) {
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        icon.requestLayout();
    }

    public void setImageRes(int resId) {
        // A resource id of 0 is ignored, and the current image stays.
        if (resId != 0) icon.setImageResource(resId);
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwarding the state lets selector drawables and color lists on the children switch
        // together with the button.
        super.setSelected(selected);
        icon.setSelected(selected);
        title.setSelected(selected);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
