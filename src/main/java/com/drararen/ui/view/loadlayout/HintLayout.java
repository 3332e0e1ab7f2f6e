/*
 * Stacks a 250dp square image above a 14dp text in a vertical, centred column to form a reusable
 * hint panel. Callers fill it through setImageRes and setText or reach the two views through the
 * getters.
 */
package com.drararen.ui.view.loadlayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.DensityUtils;

public class HintLayout extends LinearLayout {
    private ImageView hintIv;
    private BaseTextView hintTv;
    private Context context;

    public HintLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initImageView();
        initTextView();
    }

    private void initImageView() {
        hintIv = new ImageView(context);
        // 250dp is only the starting size, and LoadLayout resizes these images afterwards.
        int imageSize = DensityUtils.dpToPx(250);
        LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
        addView(hintIv, layoutParams);
    }

    private void initTextView() {
        hintTv = new BaseTextView(context);
        hintTv.setGravity(Gravity.CENTER);
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintTv.setTextColorRes(R.color.black_333);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 40dp gap separates the text from whatever sits above it, which in LoadLayout's
        // loading panel is a spinner inserted at index 0.
        layoutParams.topMargin = DensityUtils.dpToPx(40);
        addView(hintTv, layoutParams);
    }

    public ImageView getHintIv() {
        return hintIv;
    }

    public TextView getHintTv() {
        return hintTv;
    }

    public void setImageRes(int imgRes) {
        hintIv.setImageResource(imgRes);
    }

    public void setText(CharSequence text) {
        hintTv.setText(text);
    }
}
