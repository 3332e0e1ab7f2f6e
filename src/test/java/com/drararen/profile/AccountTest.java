/*
 * Walks the account security screens against the server: the identity check with the current
 * password, the new phone with its captcha, and the password change. Each success forces a fresh
 * login. The success tests therefore end by logging in, on the LoginActivity the flow opens, with
 * the old credential and then the new one. The failure tests check each toast in order and then
 * sign in with the untouched credentials to show nothing changed. New users here have the password
 * password1.
 */
package com.drararen.profile;

import android.app.Activity;

import com.drararen.R;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.set.AccountSecurityActivity;
import com.drararen.ui.activity.set.IdentityVerificationActivity;
import com.drararen.ui.activity.set.InputNewPhoneActivity;
import com.drararen.ui.activity.set.UpdatePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account security: change the phone (current password, then new phone and captcha) and the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Profile {

    /** Fills in the new phone and the code the captcha image shows (or a wrong one), and submits. */
    static void submitNewPhone(Activity screen, String phone, boolean rightCode) throws Exception {
        // The expected code is read through the key behind the captcha image; appending a digit
        // gives a code that cannot match.
        String code = captchaAnswer(captchaKey(screen, R.id.iv_imgCode_InputNewPhoneActivity));
        type(screen, R.id.et_phone_InputNewPhoneActivity, phone);
        type(screen, R.id.et_verifyCode_InputNewPhoneActivity, rightCode ? code : code + "1");
        click(screen, R.id.but_submit_InputNewPhoneActivity);
    }

    /**
     * Waits for the given toast, either success or the server's refusal, after submitting on the
     * login screen.
     */
    static void logIn(Activity login, String phone, String password, String toast) {
        submitLogin(login, phone, password);
        waitForToast(toast);
    }

    @Test
    public void changedPhoneLogsInAndTheOldOneNoLonger() throws Exception {
        String old = signInNewUser("周九").returnData.userPhone, phone = newPhone();
        Activity security = launch(AccountSecurityActivity.class);
        click(security, R.id.rl_bindPhone_AccountSecurityActivity);
        // Each next() returns the screen the previous click started, so the chain runs from
        // security to bind phone, the identity check and then the new phone.
        Activity bind = next(security);
        click(bind, R.id.but_replace_BindPhoneActivity);
        Activity verify = next(bind);
        type(verify, R.id.et_nowPassword_IdentityVerificationActivity, "password1");
        click(verify, R.id.but_next_IdentityVerificationActivity);
        waitForToast(string(R.string.verify_password_success));
        Activity input = next(verify);
        submitNewPhone(input, phone, true);
        waitForToast(string(R.string.please_renew_login));
        Activity login = next(input);
        assertTrue(login instanceof LoginActivity);
        // The old phone must be refused after the change and the new one accepted with the same
        // password.
        logIn(login, old, "password1", "手机号或密码错误");
        logIn(login, phone, "password1", string(R.string.login_success));
    }

    @Test
    public void phoneChangeNeedsTheCurrentPasswordAFreePhoneAndTheCaptcha() throws Exception {
        // Signs in a first user only to hold a taken phone; the second sign-in makes the second
        // user current.
        String taken = signInNewUser("吴十").returnData.userPhone;
        String old = signInNewUser("周九").returnData.userPhone;
        Activity verify = launch(IdentityVerificationActivity.class);
        click(verify, R.id.but_next_IdentityVerificationActivity);
        waitForToast(string(R.string.please_input_now_password));
        type(verify, R.id.et_nowPassword_IdentityVerificationActivity, "password2");
        click(verify, R.id.but_next_IdentityVerificationActivity);
        waitForToast("密码错误");
        Activity input = launch(InputNewPhoneActivity.class);
        click(input, R.id.but_submit_InputNewPhoneActivity);
        waitForToast(string(R.string.please_input_correct_phone));
        // The right captcha with a taken phone tests only the server's duplicate check; a free
        // phone with a wrong code then tests only the captcha check.
        submitNewPhone(input, taken, true);
        waitForToast("该手机号已被使用");
        submitNewPhone(input, newPhone(), false);
        waitForToast("验证码错误");
        // Signing in with the old phone still works, so none of the failed attempts changed it.
        assertEquals(old, signIn(old, "password1").returnData.userPhone);
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        String phone = signInNewUser("郑一").returnData.userPhone;
        Activity screen = launch(UpdatePasswordActivity.class);
        type(screen, R.id.et_nowPassworde_UpdatePasswordActivity, "password1");
        type(screen, R.id.et_newPassword_UpdatePasswordActivity, "password9");
        type(screen, R.id.et_confirmPassword_UpdatePasswordActivity, "password9");
        click(screen, R.id.but_submit_UpdatePasswordActivity);
        waitForToast(string(R.string.update_password_success));
        Activity login = next(screen);
        logIn(login, phone, "password1", "手机号或密码错误");
        logIn(login, phone, "password9", string(R.string.login_success));
    }

    @Test
    public void passwordChangeChecksLengthMatchAndTheCurrentPassword() {
        String phone = signInNewUser("郑一").returnData.userPhone;
        Activity screen = launch(UpdatePasswordActivity.class);
        // Each row holds current, new, confirm and the expected toast. The first four fail in the
        // app: an empty current, a 5-character new, a 4-character confirm and a mismatch. Only the
        // last reaches the server, with a wrong current password.
        String[][] cases = {{"", "password9", "password9", string(R.string.please_input_now_password)},
                {"password1", "short", "short", string(R.string.please_input_new_password)},
                {"password1", "password9", "pass", string(R.string.please_input_confirm_password)},
                {"password1", "password9", "password8", string(R.string.two_password_input_inconsistent)},
                {"password2", "password9", "password9", "原密码错误"}};
        for (String[] c : cases) {
            type(screen, R.id.et_nowPassworde_UpdatePasswordActivity, c[0]);
            type(screen, R.id.et_newPassword_UpdatePasswordActivity, c[1]);
            type(screen, R.id.et_confirmPassword_UpdatePasswordActivity, c[2]);
            click(screen, R.id.but_submit_UpdatePasswordActivity);
            waitForToast(c[3]);
        }
        assertEquals(phone, signIn(phone, "password1").returnData.userPhone);
    }
}
