/*
 * Checks the rules behind the family screens: the member form's field order and date limits, the
 * join form's demand for a login, the single parent above the top member, and which menu entries
 * an admin and a plain member see. form() opens the member form directly, where type "1" adds a
 * child, "0" a parent and "2" a join. fill() completes the form as a deceased member and submits
 * it.
 */
package com.drararen.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.drararen.R;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.family.EditMemberActivity;
import com.drararen.ui.activity.family.GenealogyActivity;
import com.drararen.ui.activity.family.GenealogyDetailsActivity;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.LoginBean;
import com.hyphenate.easeui.ui.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the family jobs rest on, as the screens show them: the form's checks, generations, admin rights. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest extends FamilyScreens {

    EditMemberActivity form(String type, String anchor) {
        return launch(EditMemberActivity.class, new Intent().putExtra("ANCHOR_ID", anchor).putExtra("MEMBER_TYPE", type).putExtra("FAMILY_ID", jz));
    }

    static void fill(EditMemberActivity e, String name) {
        name(e, name);
        choose(e, R.id.item_livingStatus_EditMemberActivity, "离世");
        type(e, R.id.et_memberProfile_EditMemberActivity, "简介");
        click(e, R.id.tv_submit_EditMemberActivity);
    }

    @Test
    public void theFormRefusesEmptyFieldsAndImpossibleDates() {
        family();
        EditMemberActivity e = form("1", root);
        assertEquals(string(R.string.hint_living_status),
                String.valueOf(((IttItemLayout) e.findViewById(R.id.item_livingStatus_EditMemberActivity)).getContentTv().getHint()));
        // The form checks name, then living status, then profile, and each toast appears once the
        // previous field is filled.
        click(e, R.id.tv_submit_EditMemberActivity);
        waitForToast(string(R.string.hint_name));
        name(e, "李二");
        click(e, R.id.tv_submit_EditMemberActivity);
        waitForToast(string(R.string.hint_living_status));
        choose(e, R.id.item_livingStatus_EditMemberActivity, "离世");
        click(e, R.id.tv_submit_EditMemberActivity);
        waitForToast(string(R.string.hint_member_profile));
        // A birthday in next year is later than today, so it is refused and the row stays empty.
        pick(e, R.id.item_birthDay_EditMemberActivity, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        waitForToast(string(R.string.picked_date_can_not_later_than_today));
        assertEquals("", item(e, R.id.item_birthDay_EditMemberActivity));
        pick(e, R.id.item_birthDay_EditMemberActivity, 1950, 0, 2);
        // A death on 1 January 1950 is one day before the birthday of 2 January (months are
        // zero-based), so it is refused.
        pick(e, R.id.item_deathDay_EditMemberActivity, 1950, 0, 1);
        waitForToast(string(R.string.deathday_can_not_before_birthday));
        assertEquals("", item(e, R.id.item_deathDay_EditMemberActivity));
        assertEquals(1, tree().returnData.size());
    }

    @Test
    public void theJoinFormSendsAUserWithoutAStoredLoginToLogIn() {
        family();
        AppPreferences.saveLoginInfo(null);
        EditMemberActivity e = form("2", root);
        assertEquals(LoginActivity.class.getName(), started(e).getComponent().getClassName());
        // a stored login without its user counts as none
        AppPreferences.saveLoginInfo("{}");
        setStatic(LoginActivity.class, "lastStartTime", 0L);
        fill(e, "李二");
        // Submitting with a login that has no user starts Login again instead of sending the form.
        assertEquals(LoginActivity.class.getName(), started(e).getComponent().getClassName());
    }

    @Test
    public void aParentGoesAboveTheTopMemberOnlyOnce() {
        family();
        // The first member gets a child, so that child is not at the top and may not gain a
        // parent.
        add("1", root, "李二", "0");
        GenealogyActivity g = members(true);
        Dialog d = menu(g, "李二");
        assertFalse(shown(d, R.id.tv_addLast_MemberOperationDialog));
        d.dismiss();
        tap(menu(g, "李大"), string(R.string.lay_add_last));
        fill((EditMemberActivity) next(g), "李祖");
        waitForToast("家族成员添加成功");
        assertEquals("李祖", gen(0).list.get(0).name);
        // The new ancestor is generation 0. The old top member, now generation 1, hangs under it,
        // and the child moves down to generation 2.
        assertEquals(gen(0).list.get(0).id, gen(1).list.get(0).parentId);
        assertEquals("李二", gen(2).list.get(0).name);
        // A second parent above the same member is refused by the server, leaving three
        // generations.
        fill(form("0", root), "李远祖");
        waitForToast("该成员已有上一代");
        assertEquals(3, tree().returnData.size());
    }

    @Test
    public void onlyAdminsManageMembersAndAnAdminMakesAnother() {
        family();
        String child = add("1", root, "李二", "0");
        LoginBean other = signInNewUser("李二");
        // Links the child record to the second user's account, making that user a member of the
        // family but not an admin.
        call("/appZp/update", "zpId", child, "userId", other.returnData.id);
        GenealogyDetailsActivity d = details();
        // The second user, the one signed in last, gets no change button on the details.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.tv_changeOrSave_GenealogyDetailsActivity).getVisibility());
        click(d, R.id.ll_lineage_GenealogyDetailsActivity);
        Activity p = next(d);
        click(p, R.id.iv_add_PedigreeImageActivity);
        GenealogyActivity g = next(p);
        Dialog m = menu(g, "李大");
        assertTrue(shown(m, R.id.tv_viewPersonalInfo_MemberOperationDialog) && shown(m, R.id.tv_privateChat_MemberOperationDialog));
        // On the admin's entry, a plain member sees only view and private chat; edit, add, delete
        // and set-admin are hidden.
        assertFalse(shown(m, R.id.tv_editPersonalInfo_MemberOperationDialog) || shown(m, R.id.tv_addNext_MemberOperationDialog)
                || shown(m, R.id.tv_delete_MemberOperationDialog) || shown(m, R.id.tv_setManager_MemberOperationDialog));
        tap(m, string(R.string.lay_private_chat));
        assertTrue(next(g) instanceof ChatMessageActivity);
        m = menu(g, "李二");
        // On their own entry, the member may edit and add a child but cannot chat with themselves.
        assertTrue(shown(m, R.id.tv_editPersonalInfo_MemberOperationDialog) && shown(m, R.id.tv_addNext_MemberOperationDialog));
        assertFalse(shown(m, R.id.tv_privateChat_MemberOperationDialog));

        switchTo(me);
        // Back as the creator, the second user is made an admin; switching back then shows them
        // the change button.
        tap(menu(members(true), "李二"), string(R.string.lay_set_manager));
        waitForToast(string(R.string.manager_set_complete));
        switchTo(other);
        assertEquals(View.VISIBLE, details().findViewById(R.id.tv_changeOrSave_GenealogyDetailsActivity).getVisibility());
    }
}
