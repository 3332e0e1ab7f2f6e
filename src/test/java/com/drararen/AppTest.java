/*
 * Base class for the app's Robolectric screen tests. Tests drive real activities built through
 * launch(), while the app's own network code talks to the StandInServer. Helpers also call that
 * server directly, in the app's envelope, to set up users and data, and they reach the server's
 * private captchas and clockShift through reflection. Before each test, statics the app keeps
 * across Application instances are cleared. After each test, every screen opened is destroyed and
 * the server clock goes back to now. Replies arrive on OkHttp threads, so tests wait with waitFor,
 * which runs the main looper until a condition holds or 15 seconds pass.
 */
package com.drararen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.ImgCodeBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.AesEncryptor;
import com.drararen.util.http.RequestHelper;
import com.drararen.util.http.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens under Robolectric against the in-process stand-in server. */
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        // Runs once per class. The helpers below call start() again to reach the server, using the
        // object it returns.
        StandInServer.start();
    }

    /** The app keeps a few statics that belong to the previous test's Application. */
    @Before
    public void clearAppStatics() {
        // A null here drops what the previous test's Application left behind.
        setStatic(AppPreferences.class, "prefs", null);
        setStatic(App.class, "toast", null);
        // Zeroing the last start and click times stops the app's time checks from treating this
        // test's first action as coming just after the previous test's actions.
        setStatic(LoginActivity.class, "lastStartTime", 0L);
        setStatic(BaseActivity.class, "lastClickTime", 0L);
        // the file provider keeps the storage roots of the previous test's Application
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        // a ButterKnife click blocks clicks until the looper runs, which a test may end before
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static void setStatic(Class<?> type, String name, Object value) {
        // Static fields take a null target.
        setField(type, null, name, value);
    }

    private static void setField(Class<?> type, Object target, String name, Object value) {
        try {
            // getDeclaredField finds only fields declared on type itself, not inherited ones, so
            // type must be the declaring class.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test at once instead of leaving the old
            // value in place.
            throw new AssertionError(e);
        }
    }

    /** Moves the server's clock the given days from now; each test ends with it back at now. */
    protected static void moveServerClock(int days) {
        // Multiplies days by the milliseconds in a day, as a long so large shifts can't overflow
        // int. For example 2 gives 172800000 and -1 gives -86400000.
        setField(StandInServer.class, StandInServer.start(), "clockShift", days * 86400000L);
    }

    @After
    public void resetServerClock() {
        // Runs after every test, so a shifted clock can't carry over into the next test.
        moveServerClock(0);
    }

    /**
     * Seeded from the clock so that runs differ. newPhone adds 1 on each call, so numbers never
     * repeat within one run.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    /** Calls the server as the app does, in the app's envelope with the stored login; returns its reply. */
    protected static String call(String path, Object... keysAndValues) {
        Map<String, Object> body = new HashMap<>();
        // keysAndValues alternates String keys with values of any type. A non-String key throws
        // ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // buildRequestJson makes the same envelope the app sends, so calls made after signIn or
        // switchTo act as that user.
        return StandInServer.start().handle(path, RequestHelper.buildRequestJson(body), "api.example:8085");
    }

    /** The returnData of a server reply. */
    protected static JsonElement returnData(String reply) {
        // returnData may be an object, an array or a primitive, or null when the reply has no such
        // key.
        return new JsonParser().parse(reply).getAsJsonObject().get("returnData");
    }

    /** The id of the family's first member: its creator, or the head of its tree. */
    protected static String firstMember(String familyId) {
        // Takes the first entry of the tree array, then the first item of its list; it throws if
        // the family has no tree.
        return returnData(call("/appZp/selectByAppZuPu", "jzId", familyId)).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The answer a person reads off the captcha image. */
    @SuppressWarnings("unchecked")
    protected static String captchaAnswer(String key) {
        try {
            // captchas is private on the server, so it is read by reflection from the object
            // start() returns.
            Field field = StandInServer.class.getDeclaredField("captchas");
            field.setAccessible(true);
            return ((Map<String, String>) field.get(StandInServer.start())).get(key);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen's captcha image to load and returns the key the screen keeps for it. */
    protected static String captchaKey(Activity screen, int image) throws Exception {
        View iv = screen.findViewById(image);
        // imgCodeKey must be declared on the screen's own class. A screen that inherits the field
        // from a superclass makes this throw NoSuchFieldException.
        Field key = screen.getClass().getDeclaredField("imgCodeKey");
        key.setAccessible(true);
        // The image being visible is not enough: the key must also be set before it is read.
        waitFor(() -> iv.getVisibility() == View.VISIBLE && key.get(screen) != null);
        return (String) key.get(screen);
    }

    protected static String newPhone() {
        // The number is 13000000000 plus the counter, so a counter of 42 gives "13000000042".
        return String.valueOf(13000000000L + PHONES.incrementAndGet());
    }

    protected static String encrypted(String password) {
        // Uses the app's own encryptor and time text, so the server gets the same form the app
        // sends.
        return AesEncryptor.encrypt(password, TimeUtils.getCurrentDateTimeText());
    }

    /** Registers a user on the server. */
    protected static void register(String phone, String password) {
        // The captcha reply gives the key, and the answer is then read from the server under that
        // key.
        String key = new Gson().fromJson(call("/userApp/getImgCode"), ImgCodeBean.class).returnData.imgCodeKey;
        String reply = call("/userApp/register", "userPhone", phone, "password", encrypted(password),
                "validCode", captchaAnswer(key), "imgCodeKey", key);
        // When returnCode "100" is missing, the reply itself is shown as the failure message.
        assertTrue(reply, reply.contains("\"returnCode\":\"100\""));
    }

    /** Logs in on the server and stores the reply as the app's login, as LoginActivity does. */
    protected static LoginBean signIn(String phone, String password) {
        String reply = call("/userApp/login", "userPhone", phone, "password", encrypted(password));
        // The raw reply is stored whatever its returnCode, so a failed login also overwrites the
        // stored login.
        AppPreferences.saveLoginInfo(reply);
        // Parsed again for the caller, who can pass the result to switchTo later.
        return new Gson().fromJson(reply, LoginBean.class);
    }

    /** A new user without a profile, logged in; returns the phone. */
    protected static String signInNewUserWithoutProfile() {
        String phone = newPhone();
        // The fixed password lets signIn run again later, as signInNewUser does.
        register(phone, "password1");
        signIn(phone, "password1");
        return phone;
    }

    /** A new user with a profile (so the main screen stays), logged in. */
    protected static LoginBean signInNewUser(String realName) {
        String phone = signInNewUserWithoutProfile();
        // Sets the real name and address on the server; the reply is not checked.
        call("/userApp/UPDATE_ZJ", "userPhone", phone, "realName", realName, "address", "北京市");
        // Signs in again so the stored login carries the new profile.
        return signIn(phone, "password1");
    }

    /** Makes the user's login the app's, with its chat login, as LoginActivity does. */
    protected static void switchTo(LoginBean user) {
        // Stores the bean as JSON, the same form saveLoginInfo gets from a login reply.
        AppPreferences.saveLoginInfo(new Gson().toJson(user));
        // The outcome is ignored, because the callbacks do nothing.
        EMClient.getInstance().login(user.returnData.userPhone, user.returnData.password, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create and resume and makes the screen visible, so the
        // screen is laid out when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so that closeScreens can destroy the screen after the test.
        OPEN.add(controller);
        return controller.get();
    }

    /**
     * The list is static, but it is cleared after every test.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Screens left open are destroyed, which drops their requests, so no reply lands in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
                // a screen that its test already destroyed
            }
        }
        // Cleared so that the next test doesn't try to destroy these screens again.
        OPEN.clear();
    }

    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * The next intent the app started, or null. Runtime permission requests, which the app's
     * screens make at their own time, are passed over: Android answers those itself.
     */
    protected static Intent started(Activity from) {
        Intent intent;
        do {
            // getNextStartedActivity takes the intent off the queue. Each call therefore sees the
            // next intent, and a skipped permission request is gone for good.
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        } while (intent != null && PERMISSION_REQUEST.equals(intent.getAction()));
        return intent;
    }

    /** The next screen started for a result, permission requests passed over. */
    protected static IntentForResult startedForResult(Activity from) {
        IntentForResult started;
        do {
            // Works the same way for starts that expect a result, read from the activity instead
            // of the application.
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && PERMISSION_REQUEST.equals(started.intent.getAction()));
        return started;
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = started(from);
        // Fails with the starting screen's name when nothing was started.
        assertTrue("no screen was started from " + from.getClass().getSimpleName(), intent != null);
        try {
            // Needs an intent with an explicit component. The class named there is built with this
            // intent, so it sees the same extras.
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result a finished screen set to the screen that started it. */
    protected static void returnResult(Activity from, Activity to) {
        // A result is only complete once the screen has called finish.
        assertTrue(from.isFinishing());
        // The started screen's own intent identifies which request the result answers.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs the work that handling the result has queued.
        idle();
    }

    protected static void idle() {
        // Runs only what is queued on the main looper now, not tasks posted for later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is 15 seconds from now.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                // When the check fails it throws AssertionError. The catch below doesn't take it,
                // since it is not an Exception, so the test fails with "timed out".
                assertTrue("timed out", System.currentTimeMillis() < end);
                idle();
                // Sleeping gives the OkHttp threads time to post their replies before the next
                // idle.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition itself fails the test.
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text doesn't count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String string(int resId) {
        // Resolved through the current Application.
        return App.getInstance().getString(resId);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap on a view, a dialog's too. */
    protected static void tap(View view) {
        view.performClick();
        // Runs what the click queued before the test goes on.
        idle();
    }

    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The view under root that reads the text, or null. */
    protected static TextView find(View root, String text) {
        // The whole text must match exactly; a partial match is not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        // Searches depth first in child order, and the first match in that order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the text shows under root. */
    protected static void waitForText(View root, String text) {
        // isShown also needs every ancestor to be visible, so text in a hidden part of the tree
        // doesn't end the wait.
        waitFor(() -> find(root, text) != null && find(root, text).isShown());
    }

    protected static void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Waits for the text, then taps the view it sits in that takes taps (a list's row through its list), a while after the last tap, as a finger would. */
    protected static void tap(View root, String text) {
        waitForText(root, text);
        // Starting from the text view found here, the next line climbs to the nearest ancestor
        // with a click listener, or to the row whose parent is a ListView.
        View view = find(root, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof ListView)) view = (View) view.getParent();
        setStatic(BaseActivity.class, "lastClickTime", 0L);
        // A ListView row is tapped through its list, so the list's item listener receives the
        // row's position.
        if (view.hasOnClickListeners()) view.performClick();
        else ((ListView) view.getParent()).performItemClick(view, ((ListView) view.getParent()).getPositionForView(view), 0);
        idle();
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    protected static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Opens an option list by its row and picks an option. */
    protected static void choose(Activity activity, int row, String option) {
        click(activity, row);
        // The options are in the dialog the row opened, which is the latest one shown.
        tap(ShadowDialog.getLatestDialog(), option);
    }

    /** Types the phone and password into the login screen and taps log in. */
    protected static void submitLogin(Activity login, String phone, String password) {
        // Sets both fields directly; the login button's click handler then runs.
        type(login, R.id.et_number_LoginActivity, phone);
        type(login, R.id.et_password_LoginActivity, password);
        click(login, R.id.but_login_LoginActivity);
    }

    /** A camera app that takes the capture intent, with Pictures under external storage, as on a device; and the permissions. */
    protected static void installCamera(Activity screen) {
        // Robolectric's public directory is pointed at external storage, so Pictures lies under it
        // as it does on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        // CATEGORY_DEFAULT is needed because an implicit intent passed to startActivity only
        // resolves to activities whose filter includes it.
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // Granted on the application, so every screen sees the permissions.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Taps the image view, takes the album, picks a photo put in Pictures and hands it back; returns the photo. */
    protected static File pickFromAlbum(Activity screen, int image) throws Exception {
        // The file name is fixed, so each call overwrites the same file.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG is enough; any image that decodes will do.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the tap so the screen's permission check passes straight away.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen, image);
        // The dialog that the image tap opened offers the album option.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_selectPhotoWayActivity));
        // The album screen that the tap started is opened with its own intent.
        Activity album = next(screen);
        // The photo is found among the album's items by its file name.
        tap(album, "photo.png");
        tap(album, "完成");
        // By now the album must have finished and set its result.
        returnResult(album, screen);
        return photo;
    }

    /** A pull to refresh from the list's top: the spinner calls its listener when its animation ends, which needs drawing the host skips. */
    protected static void pull(SwipeRefreshLayout srl) throws Exception {
        // The list must be at its top, because a real pull starts there. This needs a RecyclerView
        // inside srl.
        find(srl, RecyclerView.class).scrollToPosition(0);
        idle();
        // mListener is private, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing shows the spinner but does not call the listener, so the listener is
        // called directly right after.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    /** The first view of the type in the tree. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // root itself counts, so a root of the given type is returned.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Searches depth first and returns null when nothing matches.
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
