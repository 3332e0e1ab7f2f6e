/*
 * Starts the system camera so it writes a photo into a new timestamped JPEG file in the public
 * Pictures directory, or starts a library photo picker. buildCaptureIntent creates the file and
 * attaches it to the intent twice. One copy is a Uri for the camera app. The other is the File
 * itself under a private extra key, which openCamera reads back and returns for the caller to use
 * in onActivityResult.
 */
package com.drararen.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.drararen.base.App;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraHelper {

    private static File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Throws when the directory is missing and cannot be created; openCamera then returns
        // null.
        if ((storageDir.exists() || storageDir.mkdir()) == false)
            throw new IOException();
        return new File(storageDir, imageFileName);
    }

    public static File openCamera(Activity activity, int requestCode) {
        try {
            Intent takePictureIntent = buildCaptureIntent();
            // Null when no camera activity resolved, because buildCaptureIntent then adds no
            // extras.
            File outputFile = (File) takePictureIntent.getSerializableExtra(MediaStore.EXTRA_OUTPUT + "File");
            activity.startActivityForResult(takePictureIntent, requestCode);
            return outputFile;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void openPhotoPicker(Activity activity, int maxCount, int requestCode) {
        me.iwf.photopicker.PhotoPicker.builder().setPhotoCount(maxCount).setShowCamera(false).setShowGif(false).setPreviewEnabled(true).start(activity, requestCode);
    }

    private static Intent buildCaptureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(App.getInstance().getPackageManager()) != null) {
            File photoFile = createImageFile();
            Uri photoUri = null;
            // From Android N the file is shared through a FileProvider content Uri whose authority
            // is the package name plus ".provider"; older versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = App.getInstance().getApplicationInfo().packageName + ".provider";
                photoUri = FileProvider.getUriForFile(App.getInstance(), authority, photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            if (photoUri!=null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT + "File", photoFile);
            }
        }
        return takePictureIntent;
    }
}
