/*
 * Exercises the family screens end to end as the family's creator and admin. The family is built
 * on the server first, and results are read both from the screens and back from the server. Member
 * state "1" counts as deceased and "0" as living, which the details counts rely on. Screens are
 * reached either by clicking through from Main or by launching one directly with the extras it
 * reads.
 */
package com.drararen.family;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.drararen.R;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.ancestral.AncestralActivity;
import com.drararen.ui.activity.ancestral.EditFamilyAncestralActivity;
import com.drararen.ui.activity.family.EditMemberActivity;
import com.drararen.ui.activity.family.GenealogyActivity;
import com.drararen.ui.activity.family.GenealogyDetailsActivity;
import com.drararen.ui.activity.family.MemberDetailActivity;
import com.drararen.ui.activity.family.PedigreeImageActivity;
import com.drararen.util.bean.FamilyMemberListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The family jobs: details, pedigree, managing members, editing one, its details, choosing members. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest extends FamilyScreens {

    @Test
    public void familyDetailsShowCountsAndTheAdminEditsTheIntroduction() {
        family();
        // Adds a deceased child of the first member, so the totals become two people: one living
        // and one deceased.
        add("1", root, "李二", "1");
        final MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_home_MainActivity);
        waitFor(() -> main.findViewById(R.id.cl_HomeListItem) != null);
        click(main, R.id.cl_HomeListItem);
        final GenealogyDetailsActivity d = next(main);
        waitFor(() -> text(d, R.id.tv_countNum_GenealogyDetailsActivity).equals("总人口：2"));
        assertEquals("在世：1", text(d, R.id.tv_live_GenealogyDetailsActivity));
        assertEquals("离世：1", text(d, R.id.tv_death_GenealogyDetailsActivity));
        assertEquals("陇西", text(d, R.id.tv_content_GenealogyDetailsActivity));
        // The same view toggles between change and save: the first click makes the introduction
        // editable, and the second sends it.
        click(d, R.id.tv_changeOrSave_GenealogyDetailsActivity);
        type(d, R.id.tv_content_GenealogyDetailsActivity, "耕读传家");
        click(d, R.id.tv_changeOrSave_GenealogyDetailsActivity);
        waitForToast("更新家族简介成功");
        assertTrue(call("/appJz/selectByUser", "status", "0", "jzId", jz).contains("耕读传家"));
        click(d, R.id.ll_clanAncestralHall_GenealogyDetailsActivity);
        assertTrue(next(d) instanceof AncestralActivity);
    }

    @Test
    public void thePedigreeDrawsOneRowPerGeneration() {
        family();
        add("1", root, "李二", "0");
        add("1", root, "李三", "0");
        // Launches the pedigree directly, as a manager, with the family id it reads.
        Intent intent = new Intent().putExtra("IS_MANAGER", true).putExtra("FAMILY_ID", jz);
        final PedigreeImageActivity p = launch(PedigreeImageActivity.class, intent);
        final ImageView iv = p.findViewById(R.id.iv_PedigreeImageActivity);
        waitFor(() -> iv.getDrawable() != null);
        Bitmap tree = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // Two generations (the first member, then two children), with at most two members in a
        // row, give 2 columns of 350 and 2 rows of 170. Each adds a 50 margin, so the image is 750
        // by 390.
        assertEquals(2 * 350 + 50, tree.getWidth());
        assertEquals(2 * 170 + 50, tree.getHeight());
        click(p, R.id.iv_add_PedigreeImageActivity);
        waitForText(next(p), "李三");
    }

    @Test
    public void anAdminDeletesAMemberWithoutChildrenAfterConfirmingAndTheyLeaveTheCounts() {
        family();
        // A chain of three: the first member, a living child, and a deceased grandchild. Only the
        // grandchild has no children.
        add("1", add("1", root, "李二", "0"), "李三", "1");
        GenealogyActivity g = members(true);
        Dialog d = menu(g, "李二");
        // The middle member still has a child, so its menu hides the delete entry.
        assertFalse(shown(d, R.id.tv_delete_MemberOperationDialog));
        d.dismiss();
        delete(g, "李三");
        waitFor(() -> find(g, "李三") == null && find(g, "李二") != null);
        // tree() returns one entry per generation, so two generations remain once the grandchild
        // is gone.
        assertEquals(2, tree().returnData.size());
        GenealogyDetailsActivity details = details();
        assertEquals("总人口：2", text(details, R.id.tv_countNum_GenealogyDetailsActivity));
        // The only deceased member was the one deleted, so the count falls to zero.
        assertEquals("离世：0", text(details, R.id.tv_death_GenealogyDetailsActivity));
    }

    @Test
    public void anAdminAddsAChildThenEditsIt() {
        family();
        GenealogyActivity g = members(true);
        tap(menu(g, "李大"), string(R.string.lay_add_next));
        EditMemberActivity e = next(g);
        name(e, "李二");
        choose(e, R.id.item_gender_EditMemberActivity, "女");
        choose(e, R.id.item_livingStatus_EditMemberActivity, "离世");
        // Months are zero-based as in DatePicker: 0 is January and 4 is May.
        pick(e, R.id.item_birthDay_EditMemberActivity, 1930, 0, 2);
        pick(e, R.id.item_deathDay_EditMemberActivity, 2001, 4, 6);
        type(e, R.id.et_memberProfile_EditMemberActivity, "务农");
        click(e, R.id.tv_submit_EditMemberActivity);
        waitForToast("家族成员添加成功");
        // Generation 1 holds the new child; the form's female and deceased choices both reach the
        // server as "1".
        FamilyMemberListBean.ListBean child = gen(1).list.get(0);
        assertEquals(root, child.parentId);
        assertEquals("1", child.sex);
        assertEquals("1", child.state);

        g = members(true);
        tap(menu(g, "李二"), string(R.string.lay_edit_info));
        final EditMemberActivity edit = next(g);
        waitFor(() -> item(edit, R.id.item_livingStatus_EditMemberActivity).equals("离世"));
        assertEquals("女", item(edit, R.id.item_gender_EditMemberActivity));
        pick(edit, R.id.item_deathDay_EditMemberActivity, 2002, 4, 6);
        click(edit, R.id.tv_submit_EditMemberActivity);
        waitForToast("家族成员修改成功");
        child = gen(1).list.get(0);
        // pick(2002, 4, 6) reaches the server as 2002-05-06 because month 4 is zero-based; the
        // unchanged gender stays "1".
        assertEquals("2002-05-06", child.deathTime);
        assertEquals("1", child.sex);
    }

    @Test
    public void memberDetailsShowInfoAndRelatives() {
        family();
        String child = add("1", root, "李二", "0");
        add("1", child, "李三", "0");
        GenealogyActivity g = members(true);
        tap(menu(g, "李二"), string(R.string.lay_view_info));
        final MemberDetailActivity m = next(g);
        waitFor(() -> text(m, R.id.tv_name_MemberDetailActivity).equals("李二"));
        assertEquals("在世", item(m, R.id.item_livingStatus_MemberDetailActivity));
        click(m, R.id.tv_relatives_MemberDetailActivity);
        waitFor(() -> find(m, "李三") != null && find(m, "李大") != null);
        assertTrue(find(m, "子女") != null && find(m, "父类") != null);
    }

    @Test
    public void chosenMembersComeCheckedAndConfirmReturnsTheCheckedOnes() {
        family();
        add("1", root, "李二", "1");
        // Creates a family hall (type 2) enshrining the first member, then hands its server
        // details as JSON to the hall editor.
        String hall = returnData(call("/appCt/appAddCiTang", "type", "2", "name", "李氏宗祠", "ctJs", "x", "jzId", jz, "memberId", root))
                .getAsString();
        Intent intent = new Intent().putExtra("ANCESTRAL_JSON", call("/appCt/selectByAppCtDetail", "id", hall));
        EditFamilyAncestralActivity hallEditor = launch(EditFamilyAncestralActivity.class, intent);
        click(hallEditor, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity);
        GenealogyActivity g = next(hallEditor);
        waitForText(g, "李二");
        // The already enshrined member opens checked, and a checked name is drawn in a different
        // colour from an unchecked one.
        assertTrue(find(g, "李大").isSelected());
        int chosen = find(g, "李大").getCurrentTextColor();
        assertNotEquals(chosen, find(g, "李二").getCurrentTextColor());
        // Each tap toggles a member. The second member becomes checked, while the first is
        // unchecked and then checked again, so both are checked at confirm.
        tap(g, "李二");
        waitFor(() -> find(g, "李二").getCurrentTextColor() == chosen);
        tap(g, "李大");
        waitFor(() -> find(g, "李大").getCurrentTextColor() != chosen);
        tap(g, "李大");
        click(g, R.id.tv_confirm_GenealogyActivity);
        returnResult(g, hallEditor);
        // The editor lists the checked names, each followed by a space, with the first member
        // first.
        assertEquals("李大 李二 ", text(hallEditor, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity));
    }
}
