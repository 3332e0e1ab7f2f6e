/*
 * Tests the family application flow across two accounts. An admin signs in and creates a family,
 * then an applicant signs in and applies, and switchTo moves the session between the two. Each
 * step is checked through the screens and through the application's state field on the server. The
 * state moves from 0 when pending to 1 when passed and 2 when rejected. From there it moves to 3
 * once the applicant fills in a member and 4 once the admin approves that, and cancelling sets 6.
 * The static helpers at the end open the My-tab application lists and detail screens, which the
 * tests reuse.
 */
package com.drararen.join;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.family.FamilyInfoActivity;
import com.drararen.ui.activity.family.RequestToViewActivity;
import com.drararen.ui.activity.mine.AncestralInformationActivity;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.util.bean.LoginBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ask to join a family, review the applications, and the applicant's claim of a member. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest extends JoinBase {

    @Test
    public void askToJoinAFamily() {
        signInNewUser("张三");
        String family = family(unique("张氏"));
        signInNewUser("李三");
        FamilyInfoActivity info = info(family);
        click(info, R.id.tv_requestView_CreateFamilyActivity);
        Activity request = next(info);
        // Submitting with an empty reason is refused with the hint toast and stays on the screen.
        click(request, R.id.tv_submit_RequestToViewActivity);
        waitForToast(string(R.string.hint_reason));
        type(request, R.id.et_RequestToViewActivity, "同宗同源");
        click(request, R.id.tv_submit_RequestToViewActivity);
        waitForToast(string(R.string.request_has_sumited));
        // Returning the request's result makes the family screen finish itself.
        returnResult(request, info);
        assertTrue(info.isFinishing());
        // The applicant's own list (type 0) holds the new application, pending with the reason as
        // typed.
        JsonObject mine = returnData(call("/apply/selectByApply", "type", "0")).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("0", mine.get("state").getAsString());
        assertEquals("同宗同源", mine.get("reason").getAsString());
    }

    @Test
    public void theFamilyScreenTellsMembersAndPendingApplicants() {
        signInNewUser("张四");
        String family = family(unique("张氏"));
        click(info(family), R.id.tv_requestView_CreateFamilyActivity);
        // The creator is already a member, so the button only toasts.
        waitForToast("你已加入该家族");
        signInNewUser("李四");
        String apply = apply(family);
        click(info(family), R.id.tv_requestView_CreateFamilyActivity);
        // A pending application blocks a second one.
        waitForToast("您已申请家族，请取消家族申请后再申请");
        // Setting the application to state 6 on the server unblocks the button, which then opens
        // the request screen.
        call("/apply/update", "id", apply, "state", "6");
        FamilyInfoActivity info = info(family);
        click(info, R.id.tv_requestView_CreateFamilyActivity);
        assertTrue(next(info) instanceof RequestToViewActivity);
    }

    @Test
    public void adminPassesAnApplicationFromMyTab() {
        LoginBean admin = signInNewUser("王五");
        String family = family(unique("王氏"));
        LoginBean applicant = signInNewUser("赵五");
        String apply = apply(family);
        switchTo(admin);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_mine_MainActivity);
        click(main, R.id.nb_ancestralInformation_MineFragment);
        Activity list = next(main);
        // The admin's list shows the applicant by name, which also confirms it has loaded.
        waitForText(list, "申请人：赵五");
        tap(list, "查看详情");
        Activity details = next(list);
        waitForText(details, "同宗");
        click(details, R.id.tv_pass_AncestralDetailsActivity);
        waitForToast(string(R.string.pass_success));
        waitFor(details::isFinishing);
        // Passing sets state 1, and the applicant receives a push record containing the passed
        // text.
        assertEquals("1", field(apply, "state"));
        switchTo(applicant);
        assertEquals(true, returnData(call("/appPushRecord/list")).toString().contains("已通过"));
    }

    @Test
    public void rejectNeedsAReasonAndTheApplicantReadsIt() {
        LoginBean admin = signInNewUser("王六");
        String family = family(unique("王氏"));
        LoginBean applicant = signInNewUser("赵六");
        String apply = apply(family);
        switchTo(admin);
        Activity details = details("0", "申请人：赵六");
        click(details, R.id.tv_reject_AncestralDetailsActivity);
        // Confirming the reject dialog with no text is refused, so a reason is required.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine_dialogDismissed).performClick();
        waitForToast("请输入驳回原因");
        click(details, R.id.tv_reject_AncestralDetailsActivity);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_message_dialogDismissed)).setText("不是本族");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine_dialogDismissed).performClick();
        waitForToast(string(R.string.reject_success));
        switchTo(applicant);
        // The applicant's list (type 1) shows the rejection, and its details carry the admin's
        // reason, with state 2.
        waitForText(details("1", "申请驳回"), "不是本族");
        assertEquals("2", field(apply, "state"));
    }

    @Test
    public void applicantCancelsAndAnAdminCanNoLongerPass() throws Exception {
        LoginBean admin = signInNewUser("王七");
        String family = family(unique("王氏"));
        LoginBean applicant = signInNewUser("赵七");
        String apply = apply(family);
        switchTo(admin);
        // Opened before the cancel, so the admin's pass later acts on a stale screen.
        Activity details = details("0", "申请人：赵七");
        switchTo(applicant);
        // The applicant's own details screen hides the pass and reject bar.
        assertEquals(View.GONE, details("1", "申请中").findViewById(R.id.rl_bottom_AncestralDetailsActivity).getVisibility());
        Activity mine = list("1", "申请中");
        tap(mine, string(R.string.lay_cancel_apply));
        waitForToast("取消申请成功");
        waitForText(mine, "已取消");
        // a new application takes the row that showed the cancelled one, with both buttons back
        apply(family);
        // Pull-to-refresh reloads the list so the new application replaces the cancelled row.
        pull(((ListLoadLayout) mine.findViewById(R.id.load_AncestralInformationActivity)).getSrl());
        waitForText(mine, "申请中");
        View row = (View) find(mine, "申请中").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel_AncestralInformationItem).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_lookDetails_AncestralInformationItem).getVisibility());
        switchTo(admin);
        click(details, R.id.tv_pass_AncestralDetailsActivity);
        // The server refuses to pass a cancelled application, and the first application stays at
        // state 6.
        waitForToast("申请状态不允许该操作");
        assertEquals("6", field(apply, "state"));
    }

    @Test
    public void approvedApplicantJoinsAsANewMember() {
        LoginBean admin = signInNewUser("孙八");
        String family = family(unique("孙氏"));
        LoginBean applicant = signInNewUser("钱八");
        String apply = apply(family);
        switchTo(admin);
        // Passing directly through the endpoint skips the screens already covered.
        call("/apply/update", "id", apply, "state", "1");
        switchTo(applicant);
        Activity tree = claim("申请通过", "孙八", "认祖确认");
        Activity member = next(tree);
        waitForText(member, "钱八");
        choose(member, R.id.item_livingStatus_EditMemberActivity, "在世");
        type(member, R.id.et_memberProfile_EditMemberActivity, "长孙");
        click(member, R.id.tv_submit_EditMemberActivity);
        waitForToast("家族成员添加成功");
        // Filling in a new member moves the application to state 3, and the admin's pass of that
        // moves it to 4.
        assertEquals("3", field(apply, "state"));
        switchTo(admin);
        click(details("0", "待加入"), R.id.tv_pass_AncestralDetailsActivity);
        waitForToast(string(R.string.pass_success));
        switchTo(applicant);
        assertEquals("4", field(apply, "state"));
        // The applicant now belongs to exactly one family.
        assertEquals(1, families());
    }

    @Test
    public void approvedApplicantConfirmsAnExistingMember() {
        LoginBean admin = signInNewUser("周九");
        String family = family(unique("周氏"));
        // Adds a living member named like the applicant under the family's first member, so the
        // applicant can claim it as themselves.
        call("/appZp/addAppZuPu", "type", "1", "coverId", firstMember(family), "name", "吴九", "state", "0", "jzId", family);
        LoginBean applicant = signInNewUser("吴九");
        String apply = apply(family);
        switchTo(admin);
        call("/apply/update", "id", apply, "state", "1");
        switchTo(applicant);
        claim("申请通过", "吴九", "确认自己");
        waitForToast(string(R.string.member_bind_complete));
        switchTo(admin);
        click(details("0", "确认自己"), R.id.tv_pass_AncestralDetailsActivity);
        waitForToast(string(R.string.pass_success));
        switchTo(applicant);
        click(info(family), R.id.tv_requestView_CreateFamilyActivity);
        // After the admin confirms, the applicant counts as a member of the family.
        waitForToast("你已加入该家族");
    }

    static FamilyInfoActivity info(String family) {
        FamilyInfoActivity info = launch(FamilyInfoActivity.class, new Intent().putExtra("FAMILY_ID", family));
        // Waits for the intro label so the screen's data has loaded before anything is clicked.
        waitForText(info, "简介");
        return info;
    }

    /** 认祖审核 ("0") or 认祖申请 ("1") from the My tab's entries, with a row showing the text. */
    static Activity list(String type, String row) {
        Activity list = launch(AncestralInformationActivity.class, new Intent().putExtra("TYPE", type));
        waitForText(list, row);
        return list;
    }

    static Activity details(String type, String row) {
        Activity list = list(type, row);
        // Taps the first row's look-details entry and returns the screen it opens.
        tap(list, string(R.string.lay_look_details));
        return next(list);
    }

    /** From an approved application into the tree, then a member's menu entry. */
    static Activity claim(String row, String member, String entry) {
        Activity tree = details("1", row);
        tap(tree, member);
        tap(ShadowDialog.getLatestDialog(), entry);
        return tree;
    }
}
