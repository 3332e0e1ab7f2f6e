/*
 * Finds which runtime permissions the app still lacks and requests them, with preset sets for
 * storage plus camera and for location plus storage.
 */
package com.drararen.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.drararen.base.App;

import java.util.ArrayList;

public class PermissionUtils {

    public static void requestPermissions(String[] permissions, Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android M permissions are granted at install time, so nothing is requested and
            // no result callback follows.
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static String[] getStorageCameraPermissions() {
        return filterDeniedPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA);
    }

    /**
     * Returns only the permissions not yet granted, in input order, or an empty array when all are
     * granted, ready to pass to requestPermissions.
     */
    public static String[] filterDeniedPermissions(String... permissions) {
        ArrayList<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(App.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                deniedList.add(permission);
            }
        }
        String[] result = new String[deniedList.size()];
        deniedList.toArray(result);
        return result;
    }

    //相当于平常说的权限检查
    public static String[] getLocationPermissions() {
        return filterDeniedPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
