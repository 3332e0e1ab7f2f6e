/*
 * Tests of the main activity: tab switching and the double-back exit, the redirects when there's
 * no login or no profile, the ten-row paging and pull-to-refresh of the ancestral and home lists,
 * loading after the app was in the background, the failure and empty hints, and the logout path.
 * Each test signs in a new user and creates the families it needs through server calls before
 * launching. MainScreen's offline flag and hint helpers steer and observe the lists.
 */
package com.drararen.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.view.KeyEvent;

import com.drararen.R;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.mine.AncestralInformationActivity;
import com.drararen.ui.activity.mine.DedicationRecordActivity;
import com.drararen.ui.activity.mine.FirstLoginPersonalInformationActivity;
import com.drararen.ui.activity.mine.SouvenirMoneyActivity;
import com.drararen.ui.activity.set.SetActivity;
import com.drararen.ui.fragment.AncestralFragment;
import com.drararen.ui.fragment.FindAncestralFragment;
import com.drararen.ui.fragment.HomeFragment;
import com.drararen.ui.fragment.MessageFragment;
import com.drararen.ui.fragment.MyFragment;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.AncestralListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the main screen's tabs, login checks and exit; the home and ancestral tab lists. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends MainScreen {

    private static void back(MainActivity main) {
        // Delivers a back key-down event straight to onKeyDown.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        signInNewUser("张三");
        call("/appJz/addJz", "name", "张家");
        // SetActivity is opened first so the test can check that exiting from main also finishes
        // it.
        SetActivity set = launch(SetActivity.class);
        MainActivity main = launch(MainActivity.class);
        assertTrue(shown(main) instanceof AncestralFragment);
        // tabs and fragments are parallel arrays; ending on the ancestral tab returns to the
        // starting tab.
        int[] tabs = {R.id.nb_home_MainActivity, R.id.nb_findAncestral_MainActivity, R.id.nb_message_MainActivity,
                R.id.nb_mine_MainActivity, R.id.nb_ancestral_MainActivity};
        Class<?>[] fragments = {HomeFragment.class, FindAncestralFragment.class, MessageFragment.class, MyFragment.class,
                AncestralFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertTrue(fragments[i].isInstance(shown(main)));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // The first back only toasts and keeps main open; the second, checked below, finishes it.
        back(main);
        assertEquals(string(R.string.more_close_app), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        back(main);
        waitFor(main::isFinishing);
        assertTrue(set.isFinishing());
    }

    @Test
    public void withoutLoginOrNameMainSendsOn() throws Exception {
        // With no login, launching main starts the login screen.
        assertTrue(next(launch(MainActivity.class)) instanceof LoginActivity);
        signInNewUserWithoutProfile();
        MainActivity main = launch(MainActivity.class);
        // A user without a profile gets this toast and the first-login profile screen.
        assertEquals("请先完善消息", ShadowToast.getTextOfLatestToast());
        assertTrue(next(main) instanceof FirstLoginPersonalInformationActivity);
    }

    @Test
    public void listsComeInPagesOfTenAndRefresh() throws Exception {
        signInNewUser("李四");
        // Twelve families: the first page shows 10, and scrolling to the end loads the other 2.
        for (int i = 1; i <= 12; i++) call("/appJz/addJz", "name", "李家" + i);
        MainActivity main = launch(MainActivity.class);
        ListLoadLayout halls = list(main, R.id.load_AncestralFragment);
        waitRows(rows(halls), 10);
        scrollToEnd(halls.getRv());
        waitRows(rows(halls), 12);
        call("/appJz/addJz", "name", "李家13");
        pull(halls.getSrl());
        // After a thirteenth family, a pull reloads only the first page: back to 10 rows, with the
        // new family at index 0.
        waitFor(() -> rows(halls).getData().size() == 10
                && "李家13".equals(((AncestralListBean.ListBean) rows(halls).getData().get(0)).name));

        click(main, R.id.nb_home_MainActivity);
        ListLoadLayout families = list(main, R.id.load_HomeFragment);
        waitRows(rows(families), 10);
        scrollToEnd(families.getRv());
        // The home list has all 13 families: 10 on the first page plus 3 from the next.
        waitRows(rows(families), 13);
    }

    @Test
    public void afterTheAppWasInTheBackgroundTheHomeTabStillLoads() {
        signInNewUser("周八");
        call("/appJz/addJz", "name", "周家");
        // Built by hand so the lifecycle can be driven step by step; it is destroyed at the end
        // because launch() did not create it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitRows(rows(list(main.get(), R.id.load_AncestralFragment)), 1);
        // The shadow ActivityManager now lists the app's process at background importance, so the
        // app sees itself as backgrounded while it stops and restarts.
        RunningAppProcessInfo app = new RunningAppProcessInfo(main.get().getApplicationInfo().processName, 0, null);
        app.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));
        main.pause().stop().restart().resume();
        click(main.get(), R.id.nb_home_MainActivity);
        waitRows(rows(list(main.get(), R.id.load_HomeFragment)), 1);
        main.destroy();
    }

    /**
     * Offline before launch makes the first load fail, which brings up the tap-to-refresh hint.
     */
    @Test
    public void listsRetryOnTapPointToFindWhenEmptyAndLeaveWithTheLogin() throws Exception {
        signInNewUser("王五");
        offline(true);
        MainActivity main = launch(MainActivity.class);
        ListLoadLayout halls = list(main, R.id.load_AncestralFragment);
        waitFor(() -> "数据加载失败\n点击刷新".equals(hintText(halls)));
        offline(false);
        // Tapping the hint retries, and now online the user has no family, so the empty hint
        // appears.
        hint(halls).performClick();
        waitFor(() -> string(R.string.you_do_not_has_ancestral_please_join_family_refresh_data).equals(hintText(halls)));
        // An empty list also toasts and switches to the find tab.
        assertEquals("请先创建家族或寻找家族", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof FindAncestralFragment);
        // Cleared so the wait below needs a fresh toast rather than the old one.
        ShadowToast.reset();
        click(main, R.id.nb_home_MainActivity);
        // Opening the home tab without a family gives the same toast and switch.
        waitForToast("请先创建家族或寻找家族");
        assertTrue(shown(main) instanceof FindAncestralFragment);
        call("/appJz/addJz", "name", "王家");
        click(main, R.id.nb_home_MainActivity);
        waitRows(rows(list(main, R.id.load_HomeFragment)), 1);

        setStatic(LoginActivity.class, "lastStartTime", 0L);
        // Ends the session on the server, so the request made by the tab click gets an error that
        // clears the stored login.
        call("/userApp/exit");
        click(main, R.id.nb_ancestral_MainActivity);
        waitFor(() -> AppPreferences.getLoginInfo() == null);
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void anErrorReplyEndsTheListRefresh() throws Exception {
        signInNewUser("赵六");
        call("/appJz/addJz", "name", "赵家");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_home_MainActivity);
        ListLoadLayout families = list(main, R.id.load_HomeFragment);
        waitRows(rows(families), 1);
        pullAfterLogout(families, "HomeFragment");
        // Each screen needs a new sign-in, since the previous pull ended the session.
        for (Class<? extends Activity> screen : Arrays.asList(AncestralInformationActivity.class, SouvenirMoneyActivity.class, DedicationRecordActivity.class)) {
            signInNewUser("赵六");
            // Takes the first ListLoadLayout in the screen's view tree.
            ListLoadLayout rows = find(launch(screen).getWindow().getDecorView(), ListLoadLayout.class);
            // Waits for the first load to settle so the pull below is the request that meets the
            // ended session.
            settle();
            pullAfterLogout(rows, screen.getSimpleName());
        }
    }

    /** The session ends on the server, so the pull's reply is an error (1899), which must end the spinner. */
    private static void pullAfterLogout(ListLoadLayout list, String screen) throws Exception {
        call("/userApp/exit");
        pull(list.getSrl());
        // The cleared stored login shows the error reply has been handled before the spinner is
        // checked.
        waitFor(() -> AppPreferences.getLoginInfo() == null);
        assertFalse(screen, list.getSrl().isRefreshing());
    }
}
