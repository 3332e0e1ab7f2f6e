/*
 * Wraps Glide to load URLs or resources into ImageViews, with an optional circle crop and error
 * image, a GIF limited to five loops, and clearing of the memory and disk caches. Each request is
 * bound to the Activity, Context or view context it is given, so Glide ties the load to that
 * lifecycle.
 */
package com.drararen.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drararen.base.App;

public class ImageLoader {
    public static void clearMemoryCache() {
        //这个方法底层会判断当前是否在主线程  如果不是则直接抛出一个异常__不执行该方法.
        Glide.get(App.getInstance()).clearMemory();
    }


    public static void loadCircleImage(Activity activity, String url, ImageView iv_icon, int resId) {
        // circleCrop crops the result to a circle, and resId is shown only when the load fails,
        // not while it is loading.
        RequestOptions transformation = new RequestOptions()
                .circleCrop()
                .error(resId);


        Glide.with(activity)
                .load(url)
                .apply(transformation)
                .into(iv_icon);
    }

    public static void loadCircleImage(Context context, String url, ImageView iv_icon, int resId) {
        RequestOptions transformation = new RequestOptions()
                .circleCrop()
                .error(resId);


        Glide.with(context)
                .load(url)
                .apply(transformation)
                .into(iv_icon);
    }


    //加载资源中的gif图片
    public static void loadResourceGif(ImageView imageView, int resId) {
        //添加监听_设置gif循环5次
        Glide.with(imageView.getContext()).load(resId).listener(new RequestListener() {
            // Both callbacks return false, so Glide still sets the result or the error on the view
            // as usual.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // Only animated results arrive as GifDrawable, so a static image from the same
                // resource skips the loop limit.
                if (resource instanceof GifDrawable) {
                    GifDrawable drawable = (GifDrawable) resource;
                    drawable.setLoopCount(5);
                }

                return false;
            }
        }).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void clearDiskCache() {
        //需要在子线程中执行  不然会抛出一个异常
        Glide.get(App.getInstance()).clearDiskCache();
    }
}
