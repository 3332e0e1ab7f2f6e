/*
 * Robolectric tests for buying offerings with coins. Each test signs in a fresh user and creates a
 * personal hall through helpers inherited from HallScreens. It then buys offerings, either by
 * tapping through the shop dialog or with the buy helper, and checks four things against server
 * data: the shrine table, the offering log, the record screens and the coin balance. The coin
 * figures assume a new user starts with 100, the registration gift that coinLedger finds in the
 * ledger.
 */
package com.drararen.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drararen.R;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.ancestral.AncestralActivity;
import com.drararen.ui.activity.ancestral.SacrificeActivity;
import com.drararen.ui.activity.mine.DedicationRecordActivity;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Offerings bought with coins: the shop, the shrine, the records, the coin ledger. */
@RunWith(RobolectricTestRunner.class)
public class OfferingTest extends HallScreens {

    /**
     * Reads the balance from the recharge-record endpoint rather than from any screen, so the
     * assertions compare against the server's own figure.
     */
    private static String balance() {
        return returnData(call("/appRechargeRecord/appSelectYuEById")).getAsString();
    }

    @Test
    public void buyOffering() throws Exception {
        signInNewUser("吴一");
        personalHall("吴氏祠堂");
        MainActivity main = launch(MainActivity.class);
        tap(main, "吴氏祠堂");
        Activity shrine = next(main);
        ViewGroup table2 = (ViewGroup) shrine.findViewById(R.id.ll_table2SacrificeGroup_AncestralActivity);
        // The fourth slot of the shrine's second offering row starts hidden, so the later wait for
        // it to turn visible can only pass because of this purchase.
        waitFor(() -> table2.getChildAt(3).getVisibility() == View.INVISIBLE);
        click(shrine, R.id.tv_buySacrifice_AncestralActivity);
        Activity shop = next(shrine);
        waitForText(shop, "鲜花");
        ((ViewGroup) shop.findViewById(R.id.ll_vpTitle_SacrificeActivity)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) shop.findViewById(R.id.vp_SacrificeActivity)).getCurrentItem());
        tap(shop, "百合");
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_add_BuySacrificeDialog));
        // One tap on add raises the count from 1 to 2, so a price of 60 means 30 coins each, and
        // 100 − 60 leaves the 40 checked at the end.
        assertEquals("60", text(dialog, R.id.tv_price_BuySacrificeDialog));
        tap(dialog.findViewById(R.id.tv_confirm_BuySacrificeDialog));
        waitForToast(string(R.string.sacrifice_buy_success));
        // Delivering the shop's result back to the shrine is what makes it show the animation
        // group and refill the table.
        returnResult(shop, shrine);
        assertEquals(View.VISIBLE, shrine.findViewById(R.id.fl_gifGroup_AncestralActivity).getVisibility());
        waitFor(() -> table2.getChildAt(3).getVisibility() == View.VISIBLE);
        assertEquals("40", balance());
    }

    /** Taps the item in the shop, sets the count, confirms. */
    private static void order(Activity shop, String item, String count) {
        // Typing the count bypasses the add and minus buttons, so out-of-range values such as 0
        // reach the confirm check.
        tap(shop, item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_count_BuySacrificeDialog)).setText(count);
        tap(dialog.findViewById(R.id.tv_confirm_BuySacrificeDialog));
    }

    @Test
    public void countMustBeOneTo999AndCoinsMustSuffice() throws Exception {
        signInNewUser("郑二");
        Activity shop = launch(SacrificeActivity.class, new Intent().putExtra("ANCESTRAL_ID", personalHall("郑氏祠堂")));
        tap(shop, "高香");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Minus at a count of 1 leaves it at 1, the lower bound.
        tap(dialog.findViewById(R.id.tv_minus_BuySacrificeDialog));
        assertEquals("1", text(dialog, R.id.et_count_BuySacrificeDialog));
        ((TextView) dialog.findViewById(R.id.et_count_BuySacrificeDialog)).setText("999");
        // Add at 999 is refused with the range toast and the count stays 999.
        tap(dialog.findViewById(R.id.tv_add_BuySacrificeDialog));
        assertEquals("请填写1-999之间数字", ShadowToast.getTextOfLatestToast());
        assertEquals("999", text(dialog, R.id.et_count_BuySacrificeDialog));
        // Clears earlier toasts so the next check sees only the one raised by confirming 0.
        ShadowToast.reset();
        order(shop, "高香", "0");
        assertEquals("请填写1-999之间数字", ShadowToast.getTextOfLatestToast());
        // A rejected count keeps the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        order(shop, "高香", "4");
        // Four incense at 30 each cost 120, more than the 100 on hand, so nothing is charged and
        // the balance stays 100.
        waitForToast("纪念币余额不足");
        assertEquals("100", balance());
        // Three cost 90, leaving 10.
        order(shop, "高香", "3");
        waitForToast(string(R.string.sacrifice_buy_success));
        assertEquals("10", balance());
    }

    @Test
    public void offeringLogAndMyRecords() throws Exception {
        signInNewUser("陈四");
        // A sign-in adds coins (ten, going by SignTest) before the eleven purchases are made.
        call("/appQd/appAddSignIn");
        String ctId = personalHall("陈氏祠堂");
        // Eleven single purchases, one more than the log's first page holds, so paging can be
        // checked.
        for (int i = 0; i < 11; i++) buy(ctId, "1", 1);
        Activity log = next(shrineMenu("陈氏祠堂", "供奉记录"));
        waitForText(log, "清香");
        RecyclerView list = ((ListLoadLayout) log.findViewById(R.id.load_RitualLogsListActivity)).getRv();
        assertEquals(10, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Scrolling to the last row of the first page of 10 loads the eleventh entry.
        list.scrollToPosition(10);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 11);
        assertNotNull(find(list, "陈氏祠堂"));
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_mine_MainActivity);
        click(main, R.id.nb_dedicationRecord_MineFragment);
        Activity records = next(main);
        tap(records, "陈氏祠堂");
        // The record row opens a screen carrying the same hall id that personalHall returned.
        assertEquals(ctId, next(records).getIntent().getStringExtra("ANCESTRAL_ID"));
    }

    @Test
    public void coinLedger() throws Exception {
        signInNewUser("褚五");
        // Three of item 5 show up in the ledger as -60, so 20 each, which leaves 100 − 60 = 40.
        buy(personalHall("褚氏祠堂"), "5", 3);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_mine_MainActivity);
        waitForText(main, "纪念币：40");
        click(main, R.id.tv_balance_MineFragment);
        Activity ledger = next(main);
        waitForText(ledger, "-60");
        assertEquals("40", text(ledger, R.id.tv_number_SouvenirMoneyActivity));
        assertNotNull(find(ledger, "消费"));
        assertNotNull(find(ledger, "注册赠送"));
        // The registration gift of 100 appears alongside the purchase, which is where the starting
        // balance comes from.
        assertNotNull(find(ledger, "+100"));
    }

    @Test
    public void offeringsLeaveTheShrineWhenTheyExpire() throws Exception {
        signInNewUser("卫六");
        String ctId = personalHall("卫氏祠堂");
        buy(ctId, "1", 2);
        Intent hall = new Intent().putExtra("ANCESTRAL_ID", ctId);
        // With the server clock moved ahead by one, the candles have already expired but the
        // incense still shows. At three, both have gone.
        moveServerClock(1);
        Activity shrine = launch(AncestralActivity.class, hall);
        waitFor(() -> shrine.findViewById(R.id.iv_candleLeft_AncestralActivity).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, shrine.findViewById(R.id.iv_incense_AncestralActivity).getVisibility());
        moveServerClock(3);
        Activity later = launch(AncestralActivity.class, hall);
        waitFor(() -> later.findViewById(R.id.iv_candleLeft_AncestralActivity).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, later.findViewById(R.id.iv_incense_AncestralActivity).getVisibility());
        // Tab 1 of the dedication record lists the expired incense and tab 0 does not.
        ViewPager tabs = (ViewPager) launch(DedicationRecordActivity.class).findViewById(R.id.vp_DedicationRecordActivity);
        View expired = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView();
        waitFor(() -> find(expired, "清香") != null);
        assertNull(find(((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView(), "清香"));
    }
}
