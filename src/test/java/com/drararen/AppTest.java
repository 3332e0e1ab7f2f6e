package com.drararen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
        StandInServer.start();
    }

    /** The app keeps a few statics that belong to the previous test's Application. */
    @Before
    public void clearAppStatics() throws Exception {
        setStatic(AppPreferences.class, "prefs", null);
        setStatic(App.class, "toast", null);
        setStatic(LoginActivity.class, "lastClickTime2", 0L);
        setStatic(BaseActivity.class, "lastClickTime", 0L);
        // a ButterKnife click blocks clicks until the looper runs, which a test may end before
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

    /** Calls the server as the app does, in the app's envelope with the stored login; returns its reply. */
    protected static String call(String path, Object... keysAndValues) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return StandInServer.start().handle(path, RequestHelper.buildRequestJson(body), "api.example:8085");
    }

    /** The answer a person reads off the captcha image. */
    @SuppressWarnings("unchecked")
    protected static String captchaAnswer(String key) {
        try {
            Field field = StandInServer.class.getDeclaredField("captchas");
            field.setAccessible(true);
            return ((Map<String, String>) field.get(StandInServer.start())).get(key);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String newPhone() {
        return String.valueOf(13000000000L + PHONES.incrementAndGet());
    }

    protected static String encrypted(String password) {
        return AesEncryptor.encrypt(password, TimeUtils.getCurrentDateTimeText());
    }

    /** Registers a user on the server. */
    protected static void register(String phone, String password) {
        String key = new Gson().fromJson(call("/userApp/getImgCode"), ImgCodeBean.class).returnData.imgCodeKey;
        String reply = call("/userApp/register", "userPhone", phone, "password", encrypted(password),
                "validCode", captchaAnswer(key), "imgCodeKey", key);
        assertTrue(reply, reply.contains("\"returnCode\":\"100\""));
    }

    /** Logs in on the server and stores the reply as the app's login, as LoginActivity does. */
    protected static LoginBean signIn(String phone, String password) {
        String reply = call("/userApp/login", "userPhone", phone, "password", encrypted(password));
        AppPreferences.saveLoginInfo(reply);
        return new Gson().fromJson(reply, LoginBean.class);
    }

    /** A new user with a profile (so the main screen stays), logged in. */
    protected static LoginBean signInNewUser(String realName) {
        String phone = newPhone();
        register(phone, "password1");
        signIn(phone, "password1");
        call("/userApp/UPDATE_ZJ", "userPhone", phone, "realName", realName, "address", "北京市");
        return signIn(phone, "password1");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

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
        OPEN.clear();
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("no screen was started from " + from.getClass().getSimpleName(), intent != null);
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static String string(int resId) {
        return App.getInstance().getString(resId);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
