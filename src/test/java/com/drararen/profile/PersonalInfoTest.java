/*
 * Edits the personal information screen field by field against the server: a camera avatar, a
 * picked region, then name and introduction on their own editor screens. The screen is held in an
 * ActivityController so that each return from an editor can pause and resume it, which reloads the
 * values shown. The test then checks that the screen, the stored login and the server agree.
 */
package com.drararen.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.ui.activity.mine.PersonalInformationActivity;
import com.drararen.ui.activity.mine.UpdateNameActivity;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Personal information: avatar from the camera, region, name and introduction, each saved alone. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends Profile {

    static void shows(Activity screen, int id, String text) {
        // Polls until the view's text equals the expected value, since the screen fills in later
        // than the call that opens it.
        waitFor(() -> text.equals(text(screen, id)));
    }

    /** Opens the row's screen, waits for its field to fill, types into it, saves with the title's right text, comes back. */
    static void edit(ActivityController<?> info, int row, int title, int field, String text) {
        click(info.get(), row);
        Activity editor = next(info.get());
        // Waits for the editor to show the current value, so the prefill cannot overwrite what is
        // typed next; the field therefore must not be empty beforehand.
        waitFor(() -> ((TextView) editor.findViewById(field)).getText().length() > 0);
        type(editor, field, text);
        ((TitleLayout) editor.findViewById(title)).getRightTv().performClick();
        waitFor(editor::isFinishing);
        // Pause then resume stands for coming back to the info screen and makes it load again.
        info.pause().resume();
    }

    @Test
    public void eachChangeIsSavedAloneAndShownAfterTheReload() throws Exception {
        signInNewUser("孙七");
        // Gives the user an introduction up front, so the profile editor's field is prefilled and
        // the wait in edit can end.
        call("/userApp/UPDATE_ZJ", "introduce", "爱好");
        ActivityController<PersonalInformationActivity> info = Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        Activity screen = info.get();
        shows(screen, R.id.tv_name_PersonalInformationActivity, "孙七");

        File photo = takeCameraPhoto(screen, R.id.rl_avatar_PersonalInformationActivity);
        waitForToast(string(R.string.avatar_changed));
        String avatar = AppPreferences.getLoginInfo().returnData.headAddress;
        assertServed(photo, avatar);

        String region = pickRegion(screen, R.id.rl_region_PersonalInformationActivity);
        shows(screen, R.id.tv_address_PersonalInformationActivity, region);
        edit(info, R.id.rl_name_PersonalInformationActivity, R.id.tl_UpdateNameActivity, R.id.et_newName_UpdateNameActivity, "孙八");
        shows(screen, R.id.tv_name_PersonalInformationActivity, "孙八");
        // A name change also updates the stored login, not only the server.
        assertEquals("孙八", AppPreferences.getLoginInfo().returnData.realName);
        edit(info, R.id.rl_personalProfile_PersonalInformationActivity, R.id.tl_PersonalProfileActivity, R.id.et_PersonalProfileActivity, "爱好书法");
        shows(screen, R.id.tv_content_PersonalInformationActivity, "爱好书法");

        JsonObject saved = userInfo();
        assertEquals("孙八", saved.get("realName").getAsString());
        assertEquals(region, saved.get("address").getAsString());
        assertEquals(avatar, saved.get("headAddress").getAsString());
        assertEquals("爱好书法", saved.get("introduce").getAsString());
    }

    @Test
    public void anEmptyNameIsNotSent() {
        signInNewUser("孙七");
        Activity screen = launch(UpdateNameActivity.class, new Intent().putExtra("REAL_NAME", "孙七"));
        // Two spaces count as empty: the save is refused and the server keeps the old name.
        type(screen, R.id.et_newName_UpdateNameActivity, "  ");
        ((TitleLayout) screen.findViewById(R.id.tl_UpdateNameActivity)).getRightTv().performClick();
        waitForToast(string(R.string.please_input_new_name));
        assertEquals("孙七", userInfo().get("realName").getAsString());
    }
}
