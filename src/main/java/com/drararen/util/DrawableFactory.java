/*
 * Builds solid-color rectangular GradientDrawables with either one radius for all corners or a
 * separate radius per corner.
 */
package com.drararen.util;

import android.graphics.drawable.GradientDrawable;

public class DrawableFactory {

    public static GradientDrawable createSolidRoundDrawable(int color, float radius) {
        GradientDrawable result = new GradientDrawable();
        result.setShape(GradientDrawable.RECTANGLE);
        result.setColor(color);
        result.setCornerRadius(radius);
        return result;
    }

    public static GradientDrawable createCornerRadiiDrawable(int color, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        GradientDrawable result = new GradientDrawable();
        result.setShape(GradientDrawable.RECTANGLE);
        result.setColor(color);
        // setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice to keep the corners circular.
        result.setCornerRadii(new float[]{
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        return result;
    }
}
