package com.drararen;

import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start path: the launcher's splash opens Login, or Main when a login is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void withoutLoginTheSplashOpensLogin() throws Exception {
        assertTrue(StartApp.startFromLauncher() instanceof LoginActivity);
    }

    @Test
    public void withStoredLoginTheSplashOpensMain() throws Exception {
        signInNewUser("张三");
        assertTrue(StartApp.startFromLauncher() instanceof MainActivity);
        assertEquals(string(R.string.logged), ShadowToast.getTextOfLatestToast());
    }
}
