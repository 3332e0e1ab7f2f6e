/*
 * Drives the registration screen, reached from Login, through a full sign-up with an invite code
 * and an image captcha. It then walks the form's checks in the order the screen applies them, plus
 * two refusals from the server. The captcha key is read from the image view and its answer looked
 * up, so the test can type a right answer or a deliberately wrong one.
 */
package com.drararen.account;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.drararen.AppTest;
import com.drararen.R;
import com.drararen.ui.activity.AgreementActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.RegisteredActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (from Login's link) and read the user agreement; the form's checks and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

    @Test
    public void registerFromLogin() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_registeredNumber_LoginActivity);
        RegisteredActivity screen = next(login);
        String first = captchaKey(screen, R.id.iv_img_RegisteredActivity);
        // Tapping the image must load a new captcha. The wait ends only once the key differs from
        // the first, so the answer typed later matches the captcha shown.
        click(screen, R.id.iv_img_RegisteredActivity);
        waitFor(() -> !first.equals(captchaKey(screen, R.id.iv_img_RegisteredActivity)));
        String phone = newPhone();
        // Another user's invite code, with a trailing space that the registration still accepts.
        type(screen, R.id.et_inviteCode_RegisteredActivity, signInNewUser("赵六").returnData.yqm + " ");
        type(screen, R.id.et_number_RegisteredActivity, phone);
        type(screen, R.id.et_loginPassword_RegisteredActivity, "password1");
        type(screen, R.id.et_captcha_RegisteredActivity, captchaAnswer(captchaKey(screen, R.id.iv_img_RegisteredActivity)));
        click(screen, R.id.cb_RegisteredActivity);
        click(screen, R.id.but_registered_RegisteredActivity);
        waitForToast(string(R.string.Registered_success));
        assertTrue(next(screen) instanceof LoginActivity);
        assertEquals("100", signIn(phone, "password1").returnCode);
    }

    @Test
    public void formChecksAndServerRefusals() throws Exception {
        RegisteredActivity screen = launch(RegisteredActivity.class);
        // The checks run one at a time, so each click with the next field still wrong shows the
        // next toast. The order is: phone, a seven-character password, a nine-digit invite code,
        // the missing captcha, the unticked box, and last the server's wrong-captcha reply.
        click(screen, R.id.but_registered_RegisteredActivity);
        waitForToast(string(R.string.please_input_correct_phone));
        type(screen, R.id.et_number_RegisteredActivity, newPhone());
        type(screen, R.id.et_loginPassword_RegisteredActivity, "pass123");
        click(screen, R.id.but_registered_RegisteredActivity);
        waitForToast(string(R.string.please_set_password));
        type(screen, R.id.et_loginPassword_RegisteredActivity, "password1");
        type(screen, R.id.et_inviteCode_RegisteredActivity, "123456789");
        click(screen, R.id.but_registered_RegisteredActivity);
        waitForToast(string(R.string.please_input_yqm));
        type(screen, R.id.et_inviteCode_RegisteredActivity, "");
        click(screen, R.id.but_registered_RegisteredActivity);
        waitForToast(string(R.string.please_input_verification_code));
        String answer = captchaAnswer(captchaKey(screen, R.id.iv_img_RegisteredActivity));
        // A wrong answer guaranteed to differ from the real one: 1111 if the answer happens to be
        // 0000, otherwise 0000.
        type(screen, R.id.et_captcha_RegisteredActivity, answer.equals("0000") ? "1111" : "0000");
        click(screen, R.id.but_registered_RegisteredActivity);
        waitForToast("请勾选下方的同意");
        click(screen, R.id.cb_RegisteredActivity);
        click(screen, R.id.but_registered_RegisteredActivity);
        waitForToast("验证码错误");

        // Reuses the screen and the right captcha answer with a phone already registered, so only
        // the server's duplicate-phone refusal can show.
        String used = newPhone();
        register(used, "password1");
        type(screen, R.id.et_number_RegisteredActivity, used);
        type(screen, R.id.et_captcha_RegisteredActivity, answer);
        click(screen, R.id.but_registered_RegisteredActivity);
        waitForToast("该手机号已注册");
    }

    @Test
    public void agreementLinkOpensTheUserAgreement() throws Exception {
        RegisteredActivity screen = launch(RegisteredActivity.class);
        TextView link = screen.findViewById(R.id.tv_agreement_RegisteredActivity);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        AgreementActivity agreement = next(screen);
        WebView page = agreement.findViewById(R.id.vb_AgreementActivity);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/page/user.html"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Reporting 100 percent progress to the page's chrome client is what closes the loading
        // dialog.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertFalse(progress.isShowing());
        // Fetches the loaded page over the network to confirm it holds the agreement's text.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains("协议"));
    }
}
