/*
 * Checks feedback sending and the about screen's agreement pages against the server. Whether
 * feedback was stored is read from selectOpinionIsExist, whose returnData goes from 0 to 1.
 */
package com.drararen.profile;

import android.app.Activity;
import android.webkit.WebView;

import com.drararen.R;
import com.drararen.ui.activity.set.AboutPlatformActivity;
import com.drararen.ui.activity.set.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import okio.Okio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback and the about screen's two agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Profile {

    @Test
    public void feedbackIsSentAndEmptyFeedbackIsNot() {
        signInNewUser("冯二");
        Activity screen = launch(FeedbackActivity.class);
        type(screen, R.id.et_content_FeedbackActivity, " ");
        click(screen, R.id.but_FeedbackActivity);
        waitForToast(string(R.string.write_what));
        // A blank text is refused in the app, so the server still has no opinion from this user.
        assertTrue(call("/userApp/selectOpinionIsExist").contains("\"returnData\":0"));
        type(screen, R.id.et_content_FeedbackActivity, "希望增加家谱导出");
        click(screen, R.id.but_FeedbackActivity);
        waitForToast(string(R.string.feedback_success));
        assertTrue(screen.isFinishing());
        assertTrue(call("/userApp/selectOpinionIsExist").contains("\"returnData\":1"));
    }

    @Test
    public void aboutRowsOpenTheTwoAgreementPages() throws Exception {
        signInNewUser("陈三");
        Activity about = launch(AboutPlatformActivity.class);
        int[] rows = {R.id.rl_introduction_AboutPlatformActivity, R.id.rl_user_AboutPlatformActivity};
        String[] titles = {"关于祭念平台", "用户协议"};
        for (int i = 0; i < 2; i++) {
            click(about, rows[i]);
            // next(about) returns the page the latest click opened, so each pass reads its own
            // WebView.
            final WebView web = next(about).findViewById(R.id.vb_AgreementActivity);
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            // Downloads the URL the WebView was told to load and checks the page title, since
            // Robolectric's WebView renders nothing.
            assertTrue(Okio.buffer(Okio.source(new URL(shadowOf(web).getLastLoadedUrl()).openStream())).readUtf8()
                    .contains("<title>" + titles[i] + "</title>"));
        }
    }
}
