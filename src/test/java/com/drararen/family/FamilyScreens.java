/*
 * Base for the family tests. family() signs in a new user and creates a family on the server,
 * leaving the user, the family id and its first member's id in fields the other helpers read, so
 * it must run first. Server helpers add members and read the generations back; screen helpers open
 * the member list or the details and work their dialogs and pickers.
 */
package com.drararen.family;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import android.support.v7.app.AlertDialog;

import com.drararen.AppTest;
import com.drararen.R;
import com.drararen.ui.activity.family.GenealogyActivity;
import com.drararen.ui.activity.family.GenealogyDetailsActivity;
import com.drararen.ui.view.InputTextLayout;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.util.bean.FamilyMemberListBean;
import com.drararen.util.bean.LoginBean;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

/** Sets up a family as its creator and works the family screens as a person would. */
public abstract class FamilyScreens extends AppTest {
    LoginBean me;
    /**
     * The family's id and its first member's id, both set by family().
     */
    String jz, root;

    /** A new user and the family they create, as CreateFamilyActivity does: they are its first member and admin. */
    void family() {
        me = signInNewUser("李大");
        jz = returnData(call("/appJz/addJz", "name", "李氏", "address", "北京市", "introduce", "陇西", "userUserId", me.returnData.id))
                .getAsString();
        // The creator is the family's first member; this id is the anchor other members are added
        // under.
        root = firstMember(jz);
    }

    /**
     * Adds a member and returns its new id. With type "1", the only type the tests pass here, the
     * member becomes a child of cover; state "1" counts as deceased.
     */
    String add(String type, String cover, String name, String state) {
        return returnData(call("/appZp/addAppZuPu", "type", type, "coverId", cover, "name", name, "state", state,
                "introduce", "简介", "jzId", jz)).getAsString();
    }

    /**
     * Index 0 is the top generation, so a parent added above the first member shifts every index
     * down by one.
     */
    FamilyMemberListBean.ReturnDataBean gen(int i) {
        return tree().returnData.get(i);
    }

    FamilyMemberListBean tree() {
        return new Gson().fromJson(call("/appZp/selectByAppZuPu", "jzId", jz, "firstGeneration", "1", "spouseId", "1", "state", ""),
                FamilyMemberListBean.class);
    }

    /** The member list as the pedigree's add icon opens it. */
    GenealogyActivity members(boolean manager) {
        GenealogyActivity g = launch(GenealogyActivity.class, new Intent().putExtra("FAMILY_ID", jz).putExtra("IS_MANAGER", manager));
        // The list loads from the server; the creator's name appearing marks it ready.
        waitForText(g, "李大");
        return g;
    }

    GenealogyDetailsActivity details() {
        GenealogyDetailsActivity d = launch(GenealogyDetailsActivity.class, new Intent().putExtra("JZ_ID", jz));
        // Waits until the total is filled in, which shows the details reply has arrived.
        waitFor(() -> text(d, R.id.tv_countNum_GenealogyDetailsActivity).length() > 0);
        return d;
    }

    /** Taps a member in the list and returns the dialog it opens. */
    static Dialog menu(Activity g, String name) {
        tap(g, name);
        return ShadowDialog.getLatestDialog();
    }

    static void name(Activity e, String name) {
        ((InputTextLayout) e.findViewById(R.id.itl_name_EditMemberActivity)).setContentText(name);
    }

    /** Deletes a member from the list through the dialog and its confirmation. */
    static void delete(Activity g, String name) {
        tap(menu(g, name), string(R.string.lay_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Picks a day in the date picker that the row opens. */
    static void pick(Activity a, int item, int year, int month, int day) {
        click(a, item);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Only the positive button applies the date; updateDate alone just moves the picker.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static String item(Activity a, int id) {
        return ((IttItemLayout) a.findViewById(id)).getContentTv().getText().toString();
    }
}
