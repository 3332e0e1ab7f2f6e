// Stand-in for PhotoPicker's builder under the shrunk name CameraHelper calls: opens PhotoPickerActivity.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    private final Intent intent = new Intent();

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(int maxCount) {
        intent.putExtra("MAX_COUNT", maxCount);
        return this;
    }

    public a_2 a(boolean showGif) {
        intent.putExtra("SHOW_GIF", showGif);
        return this;
    }

    // The stand-in offers no camera button and no preview.
    public a_2 b(boolean showCamera) {
        return this;
    }

    public a_2 c(boolean previewEnabled) {
        return this;
    }

    public void a(Activity activity, int requestCode) {
        activity.startActivityForResult(intent.setClass(activity, PhotoPickerActivity.class), requestCode);
    }
}
