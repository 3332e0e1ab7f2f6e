package com.drararen;

/** The custom views' attribute arrays (res/values/attrs.xml), in the index order each view reads. */
public class StyleableAttrs {
    public static class StyleableIds {
        public static final int[] BaseTextView = R.styleable.BaseTextView;
        public static final int[] InputTextLayout = R.styleable.InputTextLayout;
        public static final int[] IttItemLayout = R.styleable.IttItemLayout;
        public static final int[] TitleLayout = R.styleable.TitleLayout;
        public static final int[] NavigationBarButton = R.styleable.NavigationBarButton;
    }
}
