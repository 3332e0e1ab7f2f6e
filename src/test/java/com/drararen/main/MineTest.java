/*
 * Tests of the My tab and the settings screen: the profile name, phone and balance shown, which
 * screen each row starts, cache clearing with its delayed completion toast, and logging out, both
 * online and after a failed offline attempt. loggedOut checks the local and chat-client state,
 * then puts the old login back only to show that the server now rejects its token.
 */
package com.drararen.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drararen.R;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.mine.AncestralInformationActivity;
import com.drararen.ui.activity.mine.DedicationRecordActivity;
import com.drararen.ui.activity.mine.PersonalInformationActivity;
import com.drararen.ui.activity.mine.SignActivity;
import com.drararen.ui.activity.mine.SouvenirMoneyActivity;
import com.drararen.ui.activity.set.AboutPlatformActivity;
import com.drararen.ui.activity.set.AccountSecurityActivity;
import com.drararen.ui.activity.set.FeedbackActivity;
import com.drararen.ui.activity.set.SetActivity;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.LoginBean;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the My page and the settings screen: profile, balance, rows, clear cache, log out. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends MainScreen {

    private static void clearsCache(Activity activity) {
        click(activity, R.id.rl_clean_SetActivity);
        assertEquals(string(R.string.cleaning_cache), ShadowToast.getTextOfLatestToast());
        // Moves the main looper's clock 3 seconds ahead so the delayed completion toast gets
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(string(R.string.cache_chean_complete), ShadowToast.getTextOfLatestToast());
    }

    /** Logged out: Login shows, the stored login is gone, and the server no longer takes its token. */
    private static void loggedOut(Activity from, LoginBean login) {
        waitForToast(string(R.string.out_login_success));
        assertTrue(next(from) instanceof LoginActivity);
        assertNull(AppPreferences.getLoginInfo());
        assertNull(EMClient.getInstance().getCurrentUser());
        // Stores the old login again so the request below carries its token; a reply containing
        // 1899 shows the server ended that session.
        AppPreferences.saveLoginInfo(new Gson().toJson(login));
        assertTrue(call("/userApp/SELECT_USERINFO", "userPhone", login.returnData.userPhone).contains("1899"));
    }

    @Test
    public void myPageShowsTheUserOpensItsRowsAndLogsOut() throws Exception {
        LoginBean login = signInNewUser("周九");
        switchTo(login);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_mine_MainActivity);
        assertEquals("周九", text(main, R.id.tv_name_MineFragment));
        assertEquals(login.returnData.userPhone, text(main, R.id.tv_number_MineFragment));
        // The balance arrives asynchronously, so the text is polled.
        waitFor(() -> "纪念币：100".equals(text(main, R.id.tv_balance_MineFragment)));
        started(main);
        // rows and screens are parallel arrays; two different rows both start
        // AncestralInformationActivity.
        int[] rows = {R.id.iv_balance_MineFragment, R.id.tv_balance_MineFragment, R.id.nb_dedicationRecord_MineFragment,
                R.id.ll_mineData_MineFragment, R.id.nb_ancestralInformation_MineFragment, R.id.rl_accountSecurity_SetActivity,
                R.id.rl_feedback_SetActivity, R.id.rl_aboutPlatform_SetActivity, R.id.ll_ancestralApplication_MineFragment};
        Class<?>[] screens = {SignActivity.class, SouvenirMoneyActivity.class, DedicationRecordActivity.class,
                PersonalInformationActivity.class, AncestralInformationActivity.class, AccountSecurityActivity.class,
                FeedbackActivity.class, AboutPlatformActivity.class, AncestralInformationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
        click(main, R.id.nb_contactService_MineFragment);
        // The contact-service row starts a dial intent rather than an activity of the app.
        assertEquals(Intent.ACTION_DIAL, started(main).getAction());
        clearsCache(main);

        setStatic(LoginActivity.class, "lastStartTime", 0L);
        click(main, R.id.but_outLogin_SetActivity);
        loggedOut(main, login);
    }

    @Test
    public void settingsClearCacheAndLogOutOnceTheNetworkIsBack() throws Exception {
        LoginBean login = signInNewUser("吴十");
        switchTo(login);
        // Offline, cache clearing still works, but logging out fails with a toast and keeps the
        // stored login.
        offline(true);
        SetActivity set = launch(SetActivity.class);
        clearsCache(set);
        click(set, R.id.but_outLogin_SetActivity);
        waitForToast(string(R.string.out_login_fail_try_again));
        assertTrue(AppPreferences.getLoginInfo() != null);
        // With the network back, a second logout attempt succeeds and also finishes the settings
        // screen.
        offline(false);
        setStatic(LoginActivity.class, "lastStartTime", 0L);
        click(set, R.id.but_outLogin_SetActivity);
        loggedOut(set, login);
        assertTrue(set.isFinishing());
    }
}
