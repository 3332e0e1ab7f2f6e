/*
 * Tests the sign-in screen against server data. A new user is given three earlier sign-ins by
 * calling the sign-in endpoint with the server clock moved back one day at a time. The test then
 * signs in today through the button, claims the three-day streak reward and tries sharing the
 * invite code. The balance figures trace from the 100 start plus 10 per sign-in and 15 for the
 * reward.
 */
package com.drararen.hall;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.mine.SouvenirMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screen: the month, signing once a day, the streak rewards, sharing the invite. */
@RunWith(RobolectricTestRunner.class)
public class SignTest extends HallScreens {

    @Test
    public void signInClaimAReachedRewardAndShare() throws Exception {
        // The invite code is kept so the shared text can be checked against it.
        String code = signInNewUser("蒋七").returnData.yqm;
        // Signs in at offsets −3, −2 and −1, giving a three-day streak before today.
        for (int day = -3; day < 0; day++) {
            moveServerClock(day);
            call("/appQd/appAddSignIn");
        }
        moveServerClock(0);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_mine_MainActivity);
        click(main, R.id.iv_balance_MineFragment);
        Activity sign = next(main);
        TextView button = (TextView) sign.findViewById(R.id.tv_sign_SignActivity);
        waitFor(button::isEnabled);
        // 100 plus three sign-ins at 10 each gives 130.
        assertEquals("130", text(sign, R.id.tv_text2_SignActivity));
        assertEquals("累计签到3天", text(sign, R.id.tv_text3_SignActivity));
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout days = (LinearLayout) sign.findViewById(R.id.ll_calendarItemGroup_SignActivity);
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives the column of the month's
        // first day in the first calendar row.
        assertEquals("1", ((TextView) ((LinearLayout) days.getChildAt(0)).getChildAt(first.get(Calendar.DAY_OF_WEEK) - 1)).getText().toString());
        button.performClick();
        waitForToast(string(R.string.sign_success));
        waitFor(() -> !button.isEnabled());
        assertEquals(string(R.string.has_signed), button.getText().toString());
        // Today's sign-in adds 10 (130 → 140) and a fourth day, and the button then stays disabled
        // with the signed text.
        assertEquals("140", text(sign, R.id.tv_text2_SignActivity));
        assertEquals("累计签到4天", text(sign, R.id.tv_text3_SignActivity));
        // Today's date cell gets a background once signed.
        assertNotNull(find(days, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))).getBackground());
        tap(sign, "3天");
        waitForToast(string(R.string.reward_opened));
        // The three-day reward adds 15, taking 140 to 155.
        waitFor(() -> "155".equals(text(sign, R.id.tv_text2_SignActivity)));

        click(sign, R.id.tv_share_SignActivity);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat_ShareDialog));
        click(sign, R.id.tv_share_SignActivity);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_qq_ShareDialog));
        // With neither share target installed, tapping either icon starts nothing.
        assertNull(started(sign));

        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registers a launcher activity for that package, so the share code finds the app
        // installed.
        shadowOf(sign.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(sign.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
        click(sign, R.id.tv_share_SignActivity);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat_ShareDialog));
        ClipboardManager clipboard = (ClipboardManager) sign.getSystemService(Context.CLIPBOARD_SERVICE);
        // Before launching, sharing copies a text to the clipboard that ends with the user's
        // invite code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("我的邀请码:" + code));
        assertEquals(wechat, started(sign).getComponent());
        // The reward appears in the coin ledger under its own heading.
        waitForText(launch(SouvenirMoneyActivity.class), "签到额外奖励");
    }
}
