/*
 * Tests when the feedback prompt appears. Instead of waiting real minutes, reflection moves the
 * app's recorded start time back. The dialog is then driven: an empty submit only toasts and stays
 * open, while a filled one submits, closes and makes the server report that an opinion exists. The
 * test then switches tabs and checks that the prompt never shows a second time.
 */
package com.drararen.main;

import android.app.Dialog;
import android.widget.TextView;

import com.drararen.R;
import com.drararen.base.App;
import com.drararen.ui.activity.MainActivity;
import com.drararen.ui.dialog.FeedbackDialog;
import com.drararen.ui.view.loadlayout.ListLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: the feedback prompt, 5 minutes after the start, while the user has given none. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MainScreen {

    private static void startedMinutesAgo(int minutes) throws Exception {
        // Reflection moves App's private startTime back by minutes × 60000 ms; for example, 6
        // shifts it 360000 ms earlier.
        Field start = App.class.getDeclaredField("startTime");
        start.setAccessible(true);
        start.set(App.getInstance(), App.getInstance().getStartTime() - minutes * 60000L);
    }

    @Test
    public void promptAfterFiveMinutesUntilFeedbackIsGiven() throws Exception {
        signInNewUser("孙八");
        // Creates a family so the ancestral list has one row to wait for before checking that no
        // prompt came right after launch.
        call("/appJz/addJz", "name", "孙家");
        MainActivity main = launch(MainActivity.class);
        waitRows(rows(list(main, R.id.load_AncestralFragment)), 1);
        assertFalse(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);

        startedMinutesAgo(6);
        click(main, R.id.nb_home_MainActivity);
        // The prompt is awaited only after a tab switch that follows the time shift.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_submit_FeedbackDialog));
        assertEquals(string(R.string.please_input_your_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.et_FeedbackDialog)).setText(" 很好用 ");
        idle();
        tap(dialog.findViewById(R.id.tv_submit_FeedbackDialog));
        waitForToast(string(R.string.feedback_success));
        assertFalse(dialog.isShowing());
        // The server must now report that an opinion exists (returnData 1).
        assertTrue(call("/userApp/selectOpinionIsExist").contains("\"returnData\":1"));

        click(main, R.id.nb_ancestral_MainActivity);
        ListLoadLayout halls = list(main, R.id.load_AncestralFragment);
        // Both tabs are visited and allowed to finish loading (no hint shown), then settle() gives
        // late replies a second.
        waitFor(() -> hint(halls) == null);
        click(main, R.id.nb_home_MainActivity);
        ListLoadLayout families = list(main, R.id.load_HomeFragment);
        waitFor(() -> hint(families) == null);
        settle();
        // Counts FeedbackDialogs across every dialog shown in the test: exactly one, so once
        // feedback is given the tabs don't prompt again.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FeedbackDialog).count());
    }
}
