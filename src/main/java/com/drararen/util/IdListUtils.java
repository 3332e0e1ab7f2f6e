/*
 * Small helpers for joining id lists, parsing numbers with a fallback, and colouring and sizing
 * part of a TextView's text.
 */
package com.drararen.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

public class IdListUtils {
    /**
     * Joins with commas and no spaces. A null list and an empty list both give "", so the two
     * can't be told apart afterwards.
     */
    public static String join(List<String> ids) {
        return ids == null ? "" : TextUtils.join(",", ids);
    }

    /**
     * Any text Long.parseLong rejects gives fallback, null included. For example " 5" is not
     * trimmed, and it and "12a" both return fallback.
     */
    public static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Works as parseLong does. "3000000000" overflows int, so it also gives fallback.
     */
    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Colours and sizes (px) the characters start..end-1 of the view's text. */
    public static void applyColorSpan(TextView tv, int start, int end, int color, int textSize) {
        // Copying into a SpannableString keeps the spans the text already had. start and end must
        // lie within the text, or setSpan throws.
        SpannableString text = new SpannableString(tv.getText());
        // Exclusive-exclusive means characters inserted later at either edge are not coloured or
        // resized.
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
    }
}
