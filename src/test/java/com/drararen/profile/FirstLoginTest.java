/*
 * Covers the first-login profile screen and the family selection it leads to. MainActivity sends a
 * user without a profile straight to the profile screen. A full submit saves name, region and
 * avatar in both the stored login and the server, then opens the family selection. That selection
 * lists families with an unbound member of the user's name, joins one on a tap, and closes with a
 * toast when none match.
 */
package com.drararen.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.mine.FirstLoginPersonalInformationActivity;
import com.drararen.ui.activity.mine.SelectFamilyActivity;
import com.drararen.ui.view.loadlayout.ListLoadLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.LoginBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first-login profile (avatar, name, region) and the quick join that follows it. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest extends Profile {

    /** Another user's family "王氏家族" with an unbound member of that name; returns the family id. */
    static String familyWithMember(String name) {
        // Signs in a different user to own the family, so callers must sign in the joining user
        // afterwards.
        signInNewUser("王五");
        String jzId = returnData(call("/appJz/addJz", "name", "王氏家族", "address", "北京市东城区")).getAsString();
        // Adds the named member to the family, passing the family's first member as coverId.
        call("/appZp/addAppZuPu", "type", "1", "coverId", firstMember(jzId), "name", name, "jzId", jzId);
        return jzId;
    }

    @Test
    public void profileWithAlbumAvatarAndRegionOpensQuickJoin() throws Exception {
        // The name reuses the returned value from index 7 on, tying it to this new user.
        String name = "赵" + signInNewUserWithoutProfile().substring(7);
        Activity screen = next(launch(MainActivity.class));
        assertTrue(screen instanceof FirstLoginPersonalInformationActivity);
        File photo = pickFromAlbum(screen, R.id.rl_avatar_FirstLoginPersonalInformationActivity);
        waitUploaded(screen);
        String region = pickRegion(screen, R.id.rl_region_FirstLoginPersonalInformationActivity);
        type(screen, R.id.tv_name_FirstLoginPersonalInformationActivity, name);
        click(screen, R.id.but_FirstLoginPersonalInformationActivity);
        // Finishing signals that the submit completed; the toast and the next screen are checked
        // only after it.
        waitFor(screen::isFinishing);
        assertEquals(string(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(next(screen) instanceof SelectFamilyActivity);
        LoginBean.ReturnDataBean stored = AppPreferences.getLoginInfo().returnData;
        assertEquals(name, stored.realName);
        assertEquals(region, stored.address);
        JsonObject info = userInfo();
        assertEquals(name, info.get("realName").getAsString());
        assertEquals(region, info.get("address").getAsString());
        assertEquals(stored.headAddress, info.get("headAddress").getAsString());
        // The stored avatar URL must serve back exactly the bytes of the photo picked from the
        // album.
        assertServed(photo, stored.headAddress);
    }

    @Test
    public void quickJoinListsTheNamedMembersFamilyAndJoinsIt() {
        String name = "钱" + newPhone().substring(7);
        String jzId = familyWithMember(name);
        // The joining user carries the member's name, which is also passed to the screen as
        // REAL_NAME.
        signInNewUser(name);
        Activity screen = launch(SelectFamilyActivity.class, new Intent()
                .putExtra("REAL_NAME", name).putExtra("DETAILS_ADDRESS", "北京市东城区东长安街"));
        final RecyclerView list = ((ListLoadLayout) screen.findViewById(R.id.load_SelectFamilyActivity)).getRv();
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("王氏家族", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_HomeListItem)).getText().toString());
        list.getChildAt(0).performClick();
        waitFor(screen::isFinishing);
        // The join is confirmed by the server's jzId for the current user, not by the screen.
        assertEquals(jzId, userInfo().get("jzId").getAsString());
    }

    @Test
    public void profileNeedsNameAndRegionAndQuickJoinClosesWhenNothingMatches() {
        String name = "赵" + signInNewUserWithoutProfile().substring(7);
        Activity screen = launch(FirstLoginPersonalInformationActivity.class);
        click(screen, R.id.but_FirstLoginPersonalInformationActivity);
        waitForToast(string(R.string.please_input_name));
        type(screen, R.id.tv_name_FirstLoginPersonalInformationActivity, name);
        click(screen, R.id.but_FirstLoginPersonalInformationActivity);
        waitForToast(string(R.string.please_select_address));
        // Neither failed submit saved anything; the server name is still empty.
        assertEquals("", userInfo().get("realName").getAsString());
        Activity select = launch(SelectFamilyActivity.class, new Intent().putExtra("REAL_NAME", name));
        waitForToast("没有与您相关的家族");
        assertTrue(select.isFinishing());
    }
}
