/*
 * Works the hall screens as a newly signed-in user. It creates personal and family halls through
 * their forms and edits a hall from the shrine's menu. It also visits a family hall with bought
 * offerings and background music, and checks the forms' refusals and cancelled choosers. Most
 * setup goes straight to the server through HallScreens, and results are checked both on screen
 * and by reading the halls back.
 */
package com.drararen.hall;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.drararen.R;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.activity.ancestral.AncestralActivity;
import com.drararen.ui.activity.ancestral.EditFamilyAncestralActivity;
import com.drararen.ui.activity.ancestral.EditPersonalAncestralActivity;
import com.drararen.ui.view.TitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Halls: creating a personal or family hall, editing one, visiting the shrine. */
@RunWith(RobolectricTestRunner.class)
public class HallTest extends HallScreens {

    @Test
    public void createPersonalHall() throws Exception {
        signInNewUser("李四");
        MainActivity main = launch(MainActivity.class);
        choose(main, R.id.iv_addAncestral_AncestralFragment, "创建个人祠堂");
        Activity editor = next(main);
        type(editor, R.id.et_name_CreatePersonalAncestralActivity, "李氏祠堂");
        type(editor, R.id.et_profile_CreatePersonalAncestralActivity, "先祖");
        // pickFromAlbum supplies the hall image; creating uploads it, so the stored hall's image
        // path contains the file path checked below.
        pickFromAlbum(editor, R.id.iv_CreatePersonalAncestralActivity);
        click(editor, R.id.tv_create_CreatePersonalAncestralActivity);
        waitForToast(string(R.string.create_ancestral_success));
        assertTrue(editor.isFinishing());
        assertTrue(call("/appCt/selectByAppCiTang").contains(":8085/file/"));
        // A freshly launched Main lists the new hall by name.
        waitForText(launch(MainActivity.class), "李氏祠堂");
    }

    @Test
    public void createFamilyHall() throws Exception {
        signInNewUser("王五");
        // Two families exist, so the chooser offers both and the loop can switch between them.
        family("林氏家族");
        String jzId = family("王氏家族")[0];
        MainActivity main = launch(MainActivity.class);
        choose(main, R.id.iv_addAncestral_AncestralFragment, "创建家族私人祠堂");
        Activity editor = next(main);
        type(editor, R.id.et_name_CreateFamilyAncestralActivity, "王氏宗祠");
        // the members chosen in the first family are dropped when the family changes
        for (String family : new String[]{"林氏家族", "王氏家族"}) {
            click(editor, R.id.tv_belongsFamily_CreateFamilyAncestralActivity);
            Activity families = next(editor);
            tap(families, family);
            returnResult(families, editor);
            click(editor, R.id.tv_create_CreateFamilyAncestralActivity);
            // Create asks for members each time a family is chosen, in the second pass as well as
            // the first.
            assertEquals(string(R.string.hint_sacrificial_member), ShadowToast.getTextOfLatestToast());
            click(editor, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity);
            Activity tree = next(editor);
            // The user is the first member of both families, so the same tap works in each.
            tap(tree, "王五");
            click(tree, R.id.tv_confirm_GenealogyActivity);
            returnResult(tree, editor);
            assertEquals("王五 ", text(editor, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity));
        }
        type(editor, R.id.et_profile_CreateFamilyAncestralActivity, "合族");
        pickFromAlbum(editor, R.id.iv_CreateFamilyAncestralActivity);
        click(editor, R.id.tv_create_CreateFamilyAncestralActivity);
        waitForToast(string(R.string.create_ancestral_success));
        String halls = call("/appCt/selectByAppCiTang");
        // The stored hall must be type 2, carry the chosen name and belong to the second family,
        // the one picked last.
        assertTrue(halls.contains("\"type\":\"2\",\"name\":\"王氏宗祠\"") && halls.contains("\"jzId\":\"" + jzId + "\""));
    }

    @Test
    public void visitShrine() throws Exception {
        signInNewUser("孙七");
        String ctId = familyHall("孙氏家族", "孙氏宗祠");
        // Buys one of each of three items. The visibility checks below expect some offerings
        // shown, with the left candle and the second table offering hidden.
        for (String jp : new String[]{"1", "5", "10"}) buy(ctId, jp, 1);
        MainActivity main = launch(MainActivity.class);
        ((TitleLayout) main.findViewById(R.id.tl_AncestralFragment)).getBackIv().performClick();
        waitForToast("音乐播放已开启");
        tap(main, "孙氏宗祠");
        // Gives every media source an empty info, so the shadow player can prepare the shrine's
        // music without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity shrine = next(main);
        // Offerings are laid out after the reply; the left candle turning invisible marks that the
        // purchases were applied.
        waitFor(() -> shrine.findViewById(R.id.iv_candleLeft_AncestralActivity).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, shrine.findViewById(R.id.iv_wreathRight_AncestralActivity).getVisibility());
        assertEquals(View.VISIBLE, shrine.findViewById(R.id.iv_incense_AncestralActivity).getVisibility());
        assertEquals(View.VISIBLE, shrine.findViewById(R.id.iv_table1Sacrifice1_AncestralActivity).getVisibility());
        assertEquals(View.INVISIBLE, shrine.findViewById(R.id.iv_table1Sacrifice2_AncestralActivity).getVisibility());
        // The positions image loads asynchronously; clicking it then opens the enlarged view.
        waitFor(() -> ((ImageView) shrine.findViewById(R.id.iv_positions_AncestralActivity)).getDrawable() instanceof BitmapDrawable);
        click(shrine, R.id.iv_positions_AncestralActivity);
        assertEquals(View.VISIBLE, shrine.findViewById(R.id.fl_positionsBigImg_AncestralActivity).getVisibility());
        // Reads the private player by reflection to check that it loops.
        Field player = AncestralActivity.class.getDeclaredField("bgMusicPlayer");
        player.setAccessible(true);
        MediaPlayer music = (MediaPlayer) player.get(shrine);
        assertTrue(music.isLooping());
        // a player that is not playing when the shrine stops is released too
        music.pause();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnStop(shrine);
        // END is the shadow player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void cancelledChoosersAndCameraLeaveTheFormAsItWas() throws Exception {
        signInNewUser("吴十");
        family("吴氏家族");
        Activity editor = launch(EditFamilyAncestralActivity.class);
        type(editor, R.id.et_name_CreateFamilyAncestralActivity, "吴氏宗祠");
        type(editor, R.id.et_profile_CreateFamilyAncestralActivity, "合族");
        click(editor, R.id.tv_belongsFamily_CreateFamilyAncestralActivity);
        Activity families = next(editor);
        tap(families, "吴氏家族");
        returnResult(families, editor);
        // Clears earlier toasts, so the count below covers only the backed-out choosers.
        ShadowToast.reset();
        for (int row : new int[]{R.id.tv_belongsFamily_CreateFamilyAncestralActivity, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity}) {
            click(editor, row);
            Activity chooser = next(editor);
            // Backing out of a chooser returns no result; the form must take this silently and
            // keep its values.
            chooser.onBackPressed();
            returnResult(chooser, editor);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        click(editor, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity);
        Activity tree = next(editor);
        tap(tree, "吴十");
        click(tree, R.id.tv_confirm_GenealogyActivity);
        returnResult(tree, editor);
        installCamera(editor);
        click(editor, R.id.iv_CreateFamilyAncestralActivity);
        // Chooses the camera in the photo dialog, which starts a capture intent carrying an output
        // location.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera_selectPhotoWayActivity));
        Intent capture = started(editor);
        assertTrue(capture.hasExtra(MediaStore.EXTRA_OUTPUT));
        // A cancelled capture must keep the chosen family and members and set no image, so create
        // still asks for one.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("吴氏家族", text(editor, R.id.tv_belongsFamily_CreateFamilyAncestralActivity));
        assertEquals("吴十 ", text(editor, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity));
        click(editor, R.id.tv_create_CreateFamilyAncestralActivity);
        assertEquals(string(R.string.hint_ancestral_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createRefusesAMissingField() throws Exception {
        signInNewUser("钱九");
        Activity personal = launch(EditPersonalAncestralActivity.class);
        click(personal, R.id.tv_create_CreatePersonalAncestralActivity);
        assertEquals(string(R.string.hint_ancestral_name), ShadowToast.getTextOfLatestToast());
        type(personal, R.id.et_name_CreatePersonalAncestralActivity, "钱氏祠堂");
        click(personal, R.id.tv_create_CreatePersonalAncestralActivity);
        assertEquals(string(R.string.hint_ancestral_profile), ShadowToast.getTextOfLatestToast());
        type(personal, R.id.et_profile_CreatePersonalAncestralActivity, "先祖");
        click(personal, R.id.tv_create_CreatePersonalAncestralActivity);
        assertEquals(string(R.string.hint_ancestral_image), ShadowToast.getTextOfLatestToast());
        click(personal, R.id.iv_CreatePersonalAncestralActivity);
        // Without a granted permission, tapping the image reports that no image can be chosen.
        assertEquals(string(R.string.no_permission_can_not_select_image), ShadowToast.getTextOfLatestToast());
        Activity family = launch(EditFamilyAncestralActivity.class);
        type(family, R.id.et_name_CreateFamilyAncestralActivity, "钱氏宗祠");
        click(family, R.id.tv_create_CreateFamilyAncestralActivity);
        // A family hall checks its family before its members, and choosing members without a
        // family is refused the same way.
        assertEquals(string(R.string.hint_belongs_family), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(family, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity);
        assertEquals(string(R.string.hint_belongs_family), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editHall() throws Exception {
        signInNewUser("周八");
        String ctId = personalHall("周氏祠堂");
        Activity shrine = shrineMenu("周氏祠堂", "修改祠堂");
        Activity editor = nextAfterReply(shrine);
        waitFor(() -> ((ImageView) shrine.findViewById(R.id.iv_positions_AncestralActivity)).getDrawable() != null);
        // The editor opens filled from the hall's current data.
        assertEquals("周氏祠堂", text(editor, R.id.et_name_CreatePersonalAncestralActivity));
        type(editor, R.id.et_name_CreatePersonalAncestralActivity, "周氏宗祠");
        click(editor, R.id.tv_create_CreatePersonalAncestralActivity);
        waitForToast(string(R.string.change_ancestral_success));
        // Reads the hall back from the server to confirm the new name was saved under the same id.
        assertEquals("周氏宗祠", returnData(call("/appCt/selectByAppCtDetail", "id", ctId)).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void theEditorFollowsTheHallTypeAndOnlyAnAdminEditsTheFamilysOwn() throws Exception {
        signInNewUser("赵一");
        String[] ids = family("赵氏家族");
        call("/appCt/appAddCiTang", "type", "2", "name", "赵氏宗祠", "jzId", ids[0], "memberId", ids[1], "ctJs", "合族");
        // A family hall opens the family editor with its enshrined member listed.
        Activity editor = nextAfterReply(shrineMenu("赵氏宗祠", "修改祠堂"));
        assertEquals("赵一 ", text(editor, R.id.tv_sacrificialMember_CreateFamilyAncestralActivity));
        String second = returnData(call("/appZp/addAppZuPu", "type", "1", "coverId", ids[1], "name", "赵二", "jzId", ids[0])).getAsString();
        // The hall listed under the family's name opens the personal editor, as its title shows.
        waitForText(nextAfterReply(shrineMenu("赵氏家族", "修改祠堂")), "修改个人祠堂");
        // signInNewUser leaves the new user signed in, and linking them to the second member makes
        // them a plain member of the family.
        call("/appZp/update", "zpId", second, "userId", signInNewUser("赵二").returnData.id);
        Activity shrine = shrineMenu("赵氏家族", "修改祠堂");
        waitForToast("无权限无法修改祠堂");
        // The edit is refused, so no screen is started.
        assertNull(shadowOf(shrine.getApplication()).peekNextStartedActivity());
    }
}
