/*
 * Static helpers for small platform tasks: launching installed apps by package name, opening the
 * dialer, switching a password field between masked and plain text, copying text to the clipboard
 * and decoding a Base64 string into a Bitmap. The helpers share no state. The clipboard helper
 * uses the application instance rather than a passed Activity.
 */
package com.drararen.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;

import com.drararen.base.App;
import com.drararen.ui.view.BaseEditText;

public class AppActions {

    public static void openWeChat(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        // 通过包名跳转其他应用（微信）
        Intent wechatIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, so nothing happens then.
        if (wechatIntent != null) activity.startActivity(wechatIntent);
    }

    public static void dialPhone(Activity activity, String mobile) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
        // call, so no call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        activity.startActivity(dialIntent);
    }

    public static void togglePasswordVisibility(BaseEditText pwdEdit, boolean visible) {
        // Swapping the transformation method moves the cursor, so the selection start is saved
        // here and restored afterwards.
        int pos = pwdEdit.getSelectionStart();
        if (visible) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        pwdEdit.setSelection(pos);
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("Label", text);
        cmb.setPrimaryClip(data);
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data.getBytes(), Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not a supported image, and malformed
        // Base64 makes Base64.decode throw IllegalArgumentException.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void openQQ(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent != null) activity.startActivity(intent);
    }
}
