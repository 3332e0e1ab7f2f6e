package com.drararen.family;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.drararen.AppTest;
import com.drararen.R;
import com.drararen.ui.activity.family.GenealogyActivity;
import com.drararen.ui.view.InputTextLayout;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.util.bean.FamilyMemberListBean;
import com.drararen.util.bean.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Sets up a family as its creator and works the family screens as a person would. */
public abstract class FamilyScreens extends AppTest {
    LoginBean me;
    String jz, root;

    /** A new user and the family they create, as CreateFamilyActivity does: they are its first member and admin. */
    void family() {
        me = signInNewUser("李大");
        jz = json(call("/appJz/addJz", "name", "李氏", "address", "北京市", "introduce", "陇西", "userUserId", me.returnData.id))
                .get("returnData").getAsString();
        root = gen(0).list.get(0).id;
    }

    String add(String type, String cover, String name, String state) {
        return json(call("/appZp/addAppZuPu", "type", type, "coverId", cover, "name", name, "state", state,
                "introduce", "简介", "jzId", jz)).get("returnData").getAsString();
    }

    FamilyMemberListBean.ReturnDataBean gen(int i) {
        return tree().returnData.get(i);
    }

    FamilyMemberListBean tree() {
        return new Gson().fromJson(call("/appZp/selectByAppZuPu", "jzId", jz, "firstGeneration", "1", "spouseId", "1", "state", ""),
                FamilyMemberListBean.class);
    }

    static JsonObject json(String s) {
        return new Gson().fromJson(s, JsonObject.class);
    }

    /** The member list as the pedigree's add icon opens it. */
    GenealogyActivity members(boolean manager) {
        final GenealogyActivity g = launch(GenealogyActivity.class, new Intent().putExtra("FAMILY_ID", jz).putExtra("IS_MANAGER", manager));
        waitFor(() -> find(g, "李大") != null);
        return g;
    }

    /** Taps a member in the list and returns the dialog it opens. */
    static Dialog menu(final Activity g, final String name) {
        waitFor(() -> find(g, name) != null);
        tap(find(g, name));
        return ShadowDialog.getLatestDialog();
    }

    static void name(Activity e, String name) {
        ((InputTextLayout) e.findViewById(R.id.itl_name_EditMemberActivity)).setContentText(name);
    }

    /** Deletes a member from the list through the dialog and its confirmation. */
    static void delete(Activity g, String name) {
        tapIn(menu(g, name), string(R.string.lay_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static boolean shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapIn(Dialog d, String text) {
        tap(find(d.getWindow().getDecorView(), text));
    }

    /** Opens an option list by its row and picks an entry. */
    static void choose(Activity a, int item, String text) {
        click(a, item);
        tapIn(ShadowDialog.getLatestDialog(), text);
    }

    /** Picks a day in the date picker that the row opens. */
    static void pick(Activity a, int item, int year, int month, int day) {
        click(a, item);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String item(Activity a, int id) {
        return ((IttItemLayout) a.findViewById(id)).getContentTv().getText().toString();
    }
}
