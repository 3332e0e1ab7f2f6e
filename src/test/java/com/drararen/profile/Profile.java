/*
 * Shared helpers for the profile tests, built on AppTest's server calls and screen helpers. They
 * stand in for the outside apps and pickers: a camera that writes a file, and a region picker
 * whose result is handed back by hand. A wait on BaseActivity's upload dialog tells when the
 * upload is done.
 */
package com.drararen.profile;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.drararen.AppTest;
import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the profile tests: the photo and region pickers answered as a person would. */
abstract class Profile extends AppTest {

    /** The stored user as the server returns it. */
    static JsonObject userInfo() {
        return returnData(call("/userApp/SELECT_USERINFO")).getAsJsonObject();
    }

    /** The server serves the uploaded photo back at the avatar URL. */
    static void assertServed(File photo, String url) throws Exception {
        // Compares the local file's bytes with the bytes downloaded from the URL, so any change
        // during upload or storage fails.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Okio.buffer(Okio.source(new URL(url).openStream())).readByteArray());
    }

    /** Waits while the upload's progress dialog is up. */
    static void waitUploaded(Activity screen) throws Exception {
        // Reads the private progressDialog field once; it must already hold a dialog, or the wait
        // throws when it calls isShowing.
        Field field = BaseActivity.class.getDeclaredField("progressDialog");
        field.setAccessible(true);
        Dialog progress = (Dialog) field.get(screen);
        waitFor(() -> !progress.isShowing());
    }

    /** Taps the avatar row and the dialog's camera; the camera app writes the photo to the file the app offers. */
    static File takeCameraPhoto(Activity screen, int row) throws Exception {
        installCamera(screen);
        click(screen, row);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_selectPhotoWayActivity));
        IntentForResult capture = startedForResult(screen);
        // The photo URI uses the app's FileProvider authority, and the app also passes the target
        // File under a separate extra, which is how the test finds where to write.
        assertEquals("com.drararen.provider", ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        File photo = (File) capture.intent.getSerializableExtra(MediaStore.EXTRA_OUTPUT + "File");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        // With EXTRA_OUTPUT set, the camera returns no data, so the app gets RESULT_OK with a null
        // intent. Robolectric does not deliver results by itself, so the call is made by hand.
        shadowOf(screen).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        waitUploaded(screen);
        return photo;
    }

    /** Taps the region row, picks the first place the map lists and hands the result back. */
    static String pickRegion(Activity screen, int row) {
        click(screen, row);
        IntentForResult request = startedForResult(screen);
        Activity picker = next(screen);
        final RecyclerView list = picker.findViewById(R.id.rv_AddressPickActivity);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Delivers the picker's own result code and intent to the calling screen, as the system
        // would.
        shadowOf(screen).callOnActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shadowOf(picker).getResultIntent().getStringExtra("DETAILS_ADDRESS");
    }
}
