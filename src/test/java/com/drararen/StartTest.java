/*
 * Checks where the launcher's start leads. With no stored login the first screen reached is Login;
 * with one it is Main plus a toast. A splash left with Back before its delay starts nothing.
 */
package com.drararen;

import android.os.Looper;

import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.Splash2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: the launcher's splash opens Login, or Main when a login is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void withoutLoginTheSplashOpensLogin() throws Exception {
        assertTrue(StartApp.startFromLauncher() instanceof LoginActivity);
    }

    @Test
    public void withStoredLoginTheSplashOpensMain() throws Exception {
        // Signing in first stores a login, and that stored login is what switches the splash's
        // target to Main.
        signInNewUser("张三");
        assertTrue(StartApp.startFromLauncher() instanceof MainActivity);
        assertEquals(string(R.string.logged), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<Splash2Activity> splash = Robolectric.buildActivity(Splash2Activity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Two seconds of main-looper time let any posted start run. The splash is already
        // destroyed, so any screen started here would have been launched after leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(started(splash.get()));
    }
}
