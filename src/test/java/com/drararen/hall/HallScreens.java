package com.drararen.hall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drararen.AppTest;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import backend.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the hall screens that several tests take. */
abstract class HallScreens extends AppTest {

    /** Waits for the screen that a reply makes `from` open, and opens it. */
    static <T extends Activity> T nextAfterReply(Activity from) {
        waitFor(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Moves the server's clock the given days from now. */
    static void serverClock(long days) throws Exception {
        Field shift = StandInServer.class.getDeclaredField("clockShift");
        shift.setAccessible(true);
        shift.setLong(StandInServer.start(), days * 86400000L);
    }

    @After
    public void resetServerClock() throws Exception {
        serverClock(0);
    }

    /** Opens the hall from the tab and picks an item of the shrine's menu; returns the shrine. */
    static Activity shrineMenu(String hall, String item) throws Exception {
        MainActivity main = launch(MainActivity.class);
        tap(main, hall);
        Activity shrine = next(main);
        click(shrine, R.id.iv_edit_AncestralActivity);
        choose(item);
        return shrine;
    }

    static JsonElement data(String reply) {
        return new Gson().fromJson(reply, JsonObject.class).get("returnData");
    }

    static String personalHall(String name) {
        return data(call("/appCt/appAddCiTang", "type", "1", "name", name, "ctJs", "先祖", "img", "https://api.example:8085/img/jp1.png")).getAsString();
    }

    /** A new family of the user's, as CreateFamilyActivity makes it; returns its id and its first member's. */
    static String[] family(String name) {
        String jzId = data(call("/appJz/addJz", "name", name)).getAsString();
        return new String[]{jzId, data(call("/appZp/selectByAppZuPu", "jzId", jzId)).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString()};
    }

    /** A family hall of a new family, enshrining its first member; returns the hall's id. */
    static String familyHall(String family, String hall) {
        String[] ids = family(family);
        return data(call("/appCt/appAddCiTang", "type", "2", "name", hall, "jzId", ids[0], "memberId", ids[1], "ctJs", "合族")).getAsString();
    }

    static void buy(String ctId, String jpId, int count) {
        call("/appRechargeRecord/addAppRechargeRecord", "type", "1", "jpId", jpId, "ctId", ctId, "count", String.valueOf(count));
    }

    /** The view under root whose text is the given one, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static void waitForText(Activity activity, String text) {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    /** Waits for text on the screen, then taps the view it sits in that takes taps (a while after the last tap). */
    static void tap(Activity activity, String text) throws Exception {
        setStatic(BaseActivity.class, "lastClickTime", 0L);
        waitForText(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the dialog shown last that reads text. */
    static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result that the screen opened from `to` finished with back to `to`. */
    static void finishTo(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the image view, grants the permissions, picks a photo from the album. */
    static void pickImage(Activity editor, int imageId) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "hall.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(editor, imageId);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_album_selectPhotoWayActivity);
        Activity picker = next(editor);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(1)).setItemChecked(0, true);
        find(picker.getWindow().getDecorView(), "完成").performClick();
        finishTo(picker, editor);
    }
}
