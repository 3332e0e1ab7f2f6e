/*
 * Walks one purchase path through screens that make no server calls. It goes from tribute details
 * and its specification popup through confirm order, pay, pay status and order history to order
 * details, then opens contact service. Each step clicks a control and takes the activity the
 * previous one started.
 */
package com.drararen.hall;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.ui.activity.mine.ContactServiceActivity;
import com.drararen.ui.activity.mine.OrderDetailsActivity;
import com.drararen.ui.activity.mine.TributeDetailsActivity;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop screens the code holds open one after another; they call no server. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends HallScreens {

    @Test
    public void shopScreensOpenInTurn() throws Exception {
        Activity tribute = launch(TributeDetailsActivity.class);
        RecyclerView items = (RecyclerView) tribute.findViewById(R.id.rv_TributeDetailsActivity);
        waitFor(() -> items.getChildCount() > 0);
        // Opening the specification popup dims the whole window to 0.3 alpha.
        items.getChildAt(0).findViewById(R.id.rl_specification_TributeDetailsMessageItem).performClick();
        assertEquals(0.3f, tribute.getWindow().getAttributes().alpha, 0.01f);
        PopupWindow popup = shadowOf(tribute.getApplication()).getLatestPopupWindow();
        // The popup's root view is sized to half the display height.
        assertEquals(tribute.getWindowManager().getDefaultDisplay().getHeight() / 2, popup.getContentView().getRootView().getLayoutParams().height);
        waitForText(popup.getContentView(), "2");
        popup.dismiss();
        // Dismissing the popup restores full alpha, so the dimming is tied to the popup's
        // lifetime.
        assertEquals(1f, tribute.getWindow().getAttributes().alpha, 0.01f);
        click(tribute, R.id.tv_buyNow_TributeDetailsActivity);
        Activity confirm = next(tribute);
        click(confirm, R.id.tv_submitOrder_ConfirmOrderActivity);
        Activity pay = next(confirm);
        click(pay, R.id.rl_zfbPay_PayOrderActivity);
        // Picking one payment row selects its icon and clears the other, so exactly one method is
        // marked.
        assertTrue(pay.findViewById(R.id.iv_zfb_PayOrderActivity).isSelected());
        assertFalse(pay.findViewById(R.id.iv_wx_PayOrderActivity).isSelected());
        click(pay, R.id.but_payNow_PayOrderActivity);
        Activity status = next(pay);
        TextView link = (TextView) status.findViewById(R.id.tv_orderDetails_PayStatusActivity);
        ((Spanned) link.getText()).getSpans(0, 6, ClickableSpan.class)[0].onClick(link);
        Activity history = next(status);
        RecyclerView orders = ((ListLoadLayout) history.findViewById(R.id.load_OrderHistoryActivity)).getRv();
        waitFor(() -> orders.getChildCount() > 0);
        orders.getChildAt(0).findViewById(R.id.ll_OrderHistoryListItem).performClick();
        assertTrue(next(history) instanceof OrderDetailsActivity);
        Activity contact = launch(ContactServiceActivity.class);
        click(contact, R.id.rl_telephoneConsultation_ContactServiceActivity);
        // Tapping telephone consultation starts no activity in this environment.
        assertEquals(null, started(contact));
    }
}
