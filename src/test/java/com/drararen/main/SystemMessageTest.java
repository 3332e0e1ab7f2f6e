/*
 * Checks the system message list that the server fills when a family admin rejects a user's join
 * request. One test makes twelve rejections and opens the list through a simulated
 * push-notification tap, then pages, expands and refreshes it. The others cover opening the list
 * without a login and the load layout's failure and empty hints. switchTo changes the logged-in
 * user, so the order of calls decides who acts.
 */
package com.drararen.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.SystemMessageActivity;
import com.drararen.ui.view.loadlayout.LoadLayout;
import com.drararen.util.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the system messages, also opened by a push notification's tap. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest extends MainScreen {

    /** The user applies to join the family and its admin rejects it: a push record for the user. */
    private static void rejected(LoginBean user, LoginBean admin, String family, String reason) {
        // Ends as the user again, so the caller's later requests and screens belong to the
        // applicant; the apply id comes from the insert's returnData.
        switchTo(user);
        String apply = returnData(call("/apply/insert", "jzId", family, "reason", "我是卫家后人")).getAsString();
        switchTo(admin);
        call("/apply/update", "id", apply, "state", "2", "rejectReason", reason);
        switchTo(user);
    }

    @Test
    public void systemMessagesComeInPagesExpandAndOpenFromAPushTap() throws Exception {
        LoginBean admin = signInNewUser("卫五");
        String family = returnData(call("/appJz/addJz", "name", "卫家")).getAsString();
        LoginBean me = signInNewUser("蒋六");
        String longReason = "资料不全，请补充您的出生年月、父母姓名以及所在支系等信息后再次提交申请";
        // Twelve records; the last and newest carries the long reason, so the first row can be
        // checked for expansion.
        for (int i = 1; i <= 12; i++) rejected(me, admin, family, i == 12 ? longReason : "驳回" + i);
        App.getInstance().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.drararen")
                .setPackage(App.getInstance().getPackageName()).putExtra("cn.jpush.android.ALERT", "认祖审核"));
        idle();
        Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), opened.getComponent().getClassName());
        // Starting an activity from the broadcast's non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag must be set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        SystemMessageActivity messages = launch(SystemMessageActivity.class, opened);
        RecyclerView rv = (RecyclerView) messages.findViewById(R.id.rv_SystemMessageActivity);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // The first page holds 10 rows, newest first; scrolling to the end loads the remaining 2.
        waitRows(adapter, 10);
        assertTrue(row(rv, 0, R.id.tv_content_SystemMessageListItem).endsWith(longReason));
        tap(cell(rv, 0, R.id.tv_expand_SystemMessageListItem));
        assertEquals("收起", row(rv, 0, R.id.tv_expand_SystemMessageListItem));
        // Expanding removes the line limit entirely.
        assertEquals(Integer.MAX_VALUE, ((TextView) cell(rv, 0, R.id.tv_content_SystemMessageListItem)).getMaxLines());
        scrollToEnd(rv);
        waitRows(adapter, 12);
        rejected(me, admin, family, "驳回13");
        pull((SwipeRefreshLayout) messages.findViewById(R.id.srl_SystemMessageActivity));
        // Refreshing replaces the list with a new first page: 13 records give 10 rows, not 12 plus
        // one, with the 13th on top.
        waitFor(() -> adapter.getData().size() == 10 && row(rv, 0, R.id.tv_content_SystemMessageListItem).endsWith("驳回13"));
    }

    @Test
    public void withoutLoginSystemMessagesOpenLoginWithoutACrash() {
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions on this thread during launch and settle are collected instead of ending the
        // test. The handler is cleared before the assertion so later tests are not affected.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        assertTrue(next(launch(SystemMessageActivity.class)) instanceof LoginActivity);
        settle();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void systemMessagesRetryOnTapAndShowWhenThereAreNone() throws Exception {
        signInNewUser("沈七");
        offline(true);
        SystemMessageActivity messages = launch(SystemMessageActivity.class);
        LoadLayout load = (LoadLayout) messages.findViewById(R.id.loadLayout_SystemMessageActivity);
        waitFor(() -> "数据加载失败\n点击刷新".equals(hintText(load)));
        offline(false);
        tap(hint(load));
        // A new user has no messages, so after the retry the hint changes from the load failure to
        // the empty state.
        waitFor(() -> "暂无数据\n点击刷新".equals(hintText(load)));
    }
}
