/*
 * Drives the sign-in dialog through MainActivity against the server, whose clock these tests can
 * shift. Each test first records sign-ins for the two days before today through the API. It then
 * opens the dialog from the tab's sign icon and checks the button, the day count, the points and
 * the reward row. Signing or claiming a reward replaces the dialog with a new instance, so every
 * step after a tap waits for a fresh dialog before reading it.
 */
package com.drararen.main;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.dialog.SignDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: the daily sign-in dialog from a tab's sign icon. */
@RunWith(RobolectricTestRunner.class)
public class SignTest extends MainScreen {

    /** Waits for a new sign-in dialog and returns it. */
    private static Dialog signDialog(Dialog before) {
        // Comparing with before tells the reopened dialog apart from the one just tapped; pass
        // null for the first open. The isShowing check keeps the test from reading a dialog that
        // is not shown yet.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static ViewGroup reward(Dialog dialog, int index) {
        // Children of the reward row in order; the cast assumes each reward is itself a group, and
        // its second child holds the day label.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.ll_reward_SignActivity)).getChildAt(index);
    }

    /** Signed in on the server the two days before today. */
    private static void signedTwoDays() {
        // Runs only for days -2 and -1, so today stays unsigned.
        for (int day = -2; day < 0; day++) {
            moveServerClock(day);
            call("/appQd/appAddSignIn");
        }
        // Puts the server back on today; otherwise later calls would land on yesterday.
        moveServerClock(0);
    }

    @Test
    public void signTodayAndClaimTheReachedReward() throws Exception {
        signInNewUser("赵六");
        call("/appJz/addJz", "name", "赵家");
        signedTwoDays();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_sign_AncestralFragment);
        Dialog dialog = signDialog(null);
        assertEquals(string(R.string.sign_in_now), text(dialog, R.id.tv_sign_SignActivity));
        assertEquals("累计签到2天", text(dialog, R.id.tv_text3_SignActivity));
        // Points before signing; signing adds 10 (130), and claiming the 3-day reward then adds 15
        // (145).
        assertEquals("120", text(dialog, R.id.tv_text2_SignActivity));
        ViewGroup rewards = dialog.findViewById(R.id.ll_reward_SignActivity);
        assertEquals(6, rewards.getChildCount());
        // The sixth and last reward must end inside the row's width, so all six fit without being
        // cut off.
        assertTrue(reward(dialog, 5).getRight() <= rewards.getWidth());

        tap(dialog.findViewById(R.id.tv_sign_SignActivity));
        dialog = signDialog(dialog);
        assertEquals(string(R.string.sign_success), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.has_signed), text(dialog, R.id.tv_sign_SignActivity));
        assertEquals("累计签到3天", text(dialog, R.id.tv_text3_SignActivity));
        assertEquals("130", text(dialog, R.id.tv_text2_SignActivity));
        assertEquals("3天", ((TextView) reward(dialog, 0).getChildAt(1)).getText().toString());

        tap(reward(dialog, 0));
        dialog = signDialog(dialog);
        assertEquals("145", text(dialog, R.id.tv_text2_SignActivity));
    }

    @Test
    public void signOnceADayClaimOnceAndOnlyReachedRewards() throws Exception {
        signInNewUser("钱七");
        call("/appJz/addJz", "name", "钱家");
        signedTwoDays();
        call("/appQd/appAddSignIn");
        call("/appQd/appAddAdditionalReward", "consecutiveDays", "3");
        MainActivity main = launch(MainActivity.class);
        // The first open runs offline and must fail with only a toast; the second open shows the
        // icon still works once the network is back.
        offline(true);
        click(main, R.id.iv_sign_AncestralFragment);
        waitForToast(string(R.string.network_error));
        offline(false);
        click(main, R.id.iv_sign_AncestralFragment);
        Dialog dialog = signDialog(null);
        assertEquals(string(R.string.has_signed), text(dialog, R.id.tv_sign_SignActivity));
        // Today was already signed through the API, so the button starts disabled.
        assertFalse(dialog.findViewById(R.id.tv_sign_SignActivity).isEnabled());
        // the claimed 3-day reward and the unreached 7-day one keep the dialog open and ask nothing
        tap(reward(dialog, 0));
        tap(reward(dialog, 1));
        assertTrue(dialog.isShowing());
        // The server itself refuses a second sign-in, a second claim of the 3-day reward, and a
        // 7-day claim after only three days.
        assertTrue(call("/appQd/appAddSignIn").contains("今天已签到"));
        assertTrue(call("/appQd/appAddAdditionalReward", "consecutiveDays", "3").contains("该奖励已领取"));
        assertTrue(call("/appQd/appAddAdditionalReward", "consecutiveDays", "7").contains("连续签到天数不足"));
        tap(dialog.findViewById(R.id.ll_close_SignDialog));
        assertFalse(dialog.isShowing());
    }
}
