/*
 * Robolectric tests that drive the family screens against a live backend: each test signs in a
 * fresh user, walks the activities by clicking views and following the activity each click starts,
 * then checks either the screen or the server's JSON reply. Families come either from the create
 * screen or straight from JoinBase's request helpers. unique() suffixes every family name so
 * repeated runs against the same server don't match old data. pickPlace and search are shared
 * steps, and pickPlace has to run before a submit can get past the address checks.
 */
package com.drararen.join;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.ancestral.EditFamilyAncestralActivity;
import com.drararen.ui.activity.family.AddressPickActivity;
import com.drararen.ui.activity.family.CreateFamilyActivity;
import com.drararen.ui.activity.mine.PersonalInformationActivity;
import com.drararen.ui.dialog.AddressPickDialog;
import com.drararen.ui.view.InputTextLayout;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.util.AppPreferences;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a family, find one on the map, choose one of the user's families. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest extends JoinBase {

    @Test
    public void createFamilyFromTheFindTab() throws Exception {
        signInNewUser("王一");
        // Grants location, storage and camera before any screen asks for them.
        grant();
        Activity info = launch(PersonalInformationActivity.class);
        click(info, R.id.rl_region_PersonalInformationActivity);
        next(info).onBackPressed();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_findAncestral_MainActivity);
        click(main, R.id.iv_addFamily_FindAncestralFragment);
        CreateFamilyActivity create = next(main);
        String name = unique("王氏");
        nameField(create).setText(name);
        pickPlace(create);
        type(create, R.id.et_familyProfile_CreateFamilyActivity, "王家");
        pickFromAlbum(create, R.id.iv_logo_CreateFamilyActivity);
        click(create, R.id.tv_submit_CreateFamilyActivity);
        // Submission goes through the network, so the test polls until the create screen finishes
        // instead of asserting at once.
        waitFor(create::isFinishing);
        click(main, R.id.nb_home_MainActivity);
        waitForText(main, name);
        // Reads the user's status-0 families back and checks the raw JSON text for the area id, an
        // uploaded image URL, a fixed latitude and the admin flag; substring checks don't depend
        // on field order.
        String family = returnData(call("/appJz/selectByUser", "status", "0")).toString();
        for (String kv : new String[]{"\"areaId\":\"350503\"", "\"img\":\"https://", "\"lat\":\"39.916345\"", "\"isAdmin\":\"1\""})
            assertTrue(family, family.contains(kv));
    }

    @Test
    public void createFamilyChecksNameAddressAreaProfileThenTheLogin() {
        signInNewUser("王二");
        CreateFamilyActivity create = launch(CreateFamilyActivity.class);
        click(create, R.id.tv_submit_CreateFamilyActivity);
        // The empty-name check toasts at once, so the latest toast can be read without waiting.
        assertEquals(string(R.string.hint_family_name), ShadowToast.getTextOfLatestToast());
        nameField(create).setText(unique("王氏"));
        click(create, R.id.tv_submit_CreateFamilyActivity);
        waitForToast(string(R.string.hint_detail_address));
        // Tapping the detail-address row before any area is chosen only toasts for the area.
        click(create, R.id.itl_detailAddress_CreateFamilyActivity);
        waitForToast(string(R.string.hint_current_area));
        pickPlace(create);
        click(create, R.id.tv_submit_CreateFamilyActivity);
        // With the area and address filled but no profile, the latest dialog is still the address
        // sheet and the server holds no family, so the submit was blocked.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddressPickDialog);
        assertEquals(0, families());
        type(create, R.id.et_familyProfile_CreateFamilyActivity, "王家");
        // Clearing the stored login only after every field is valid shows that the login check
        // comes last: this submit starts the login screen.
        AppPreferences.saveLoginInfo(null);
        click(create, R.id.tv_submit_CreateFamilyActivity);
        assertEquals(LoginActivity.class.getName(), started(create).getComponent().getClassName());
    }

    @Test
    public void thePlacePickerLocatesAgainWhenTheMapTurnsLocationBackOn() {
        signInNewUser("王三");
        AddressPickActivity pick = launch(AddressPickActivity.class);
        TencentMap map = ((MapView) pick.findViewById(R.id.mv_AddressPickActivity)).getMap();
        // Turning my-location off, moving the camera away and turning it back on must make the
        // picker locate again, so the camera ends on a fixed latitude within 1e-6 instead of the
        // 24.9 it was moved to.
        map.setMyLocationEnabled(false);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(24.9, 118.6)));
        map.setMyLocationEnabled(true);
        idle();
        assertEquals(39.908823, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void findFamilyOnTheMapAndOpenIt() {
        signInNewUser("张一");
        String name = unique("张氏");
        family(name);
        // A second user searches, so the family found on the map belongs to someone else.
        signInNewUser("李一");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_findAncestral_MainActivity);
        // Robolectric does not answer a permission request by itself, so the test reads what the
        // tab asked for, grants it and replays the result under request code 10002 with an
        // all-zero array (0 is PERMISSION_GRANTED).
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        grant();
        main.onRequestPermissionsResult(10002, asked, new int[asked.length]);
        search(main, name);
        // The map result shows the name and the introduce text on two lines; "简介" is the introduce
        // that family() sends.
        tap(main, name + "\n简介");
        Activity info = next(main);
        // The opened screen must show the address that family() stored.
        waitForText(info, "北京市东城区景山前街4号");
    }

    @Test
    public void findFamilyNeedsLocationPermissionAndSearchText() {
        signInNewUser("李二");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.nb_findAncestral_MainActivity);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Four -1 entries (PERMISSION_DENIED) answer the four permissions the tab requests, which
        // must toast that locating is impossible.
        main.onRequestPermissionsResult(10002, asked, new int[]{-1, -1, -1, -1});
        waitForToast(string(R.string.no_permission_can_not_location));
        // An empty search only toasts a hint, and a unique name that no family has toasts that
        // nothing was found.
        search(main, "");
        waitForToast(string(R.string.hint_search_family));
        search(main, unique("无此家族"));
        waitForToast("未搜索到对应家族");
    }

    @Test
    public void chooseAFamilyFromTheSecondPage() {
        signInNewUser("赵一");
        // Eleven families are more than one page of ten, so the last one can show up only after a
        // further page loads.
        for (int i = 0; i < 10; i++) family(unique("赵氏"));
        final String last = unique("赵家");
        family(last);
        EditFamilyAncestralActivity hall = launch(EditFamilyAncestralActivity.class);
        click(hall, R.id.tv_belongsFamily_CreateFamilyAncestralActivity);
        final Activity choose = next(hall);
        final RecyclerView list = ((ListLoadLayout) choose.findViewById(R.id.load_FamilyChooseActivity)).getRv();
        // Each poll scrolls to the current last row, which keeps asking for the next page until
        // the wanted family appears.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(choose, last) != null;
        });
        tap(choose, last);
        // Hands the choose screen's result back to the hall screen, whose belongs-family field
        // must then hold the chosen name.
        returnResult(choose, hall);
        assertEquals(last, text(hall, R.id.tv_belongsFamily_CreateFamilyAncestralActivity));
    }

    /**
     * The family-name EditText inside the create screen's custom input layout.
     */
    static TextView nameField(Activity create) {
        return ((InputTextLayout) create.findViewById(R.id.itl_CreateFamilyActivity)).getContentEt();
    }

    /** Area through the province/city/county sheet, then the detail address by searching places. */
    static void pickPlace(CreateFamilyActivity create) {
        click(create, R.id.tv_area_CreateFamilyActivity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The taps go province, city, then county, each one picked from the entries the sheet
        // shows after the previous tap.
        tap(sheet, "福建省");
        tap(sheet, "泉州市");
        tap(sheet, "丰泽区");
        click(create, R.id.itl_detailAddress_CreateFamilyActivity);
        Activity pick = next(create);
        type(pick, R.id.et_AddressPickActivity, "故宫");
        tap(pick, "故宫博物院");
        // Delivers the place picker's result to the create screen, which fills the detail address
        // from it.
        returnResult(pick, create);
    }

    static void search(Activity main, String text) {
        // Types the text, then fires the IME search action the way the keyboard's search key
        // would, since typing alone does not start a search.
        type(main, R.id.et_search_FindAncestralFragment, text);
        ((TextView) main.findViewById(R.id.et_search_FindAncestralFragment)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
