/*
 * Drives the Login screen through Robolectric against the server the helpers call. A good login
 * stores the user, signs in to the chat client and moves to Main. Empty fields and a wrong
 * password each give their own toast and store nothing. Leaving mid-request closes the progress
 * dialog. Finally, the reset-password screen reached from Login changes which password the server
 * accepts.
 */
package com.drararen.account;

import android.app.Dialog;

import com.drararen.AppTest;
import com.drararen.R;
import com.drararen.ui.activity.FindPasswordActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.MainActivity;
import com.drararen.util.AppPreferences;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in and reset the password from the Login screen; the login form's checks and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Clears any stored login before launching, so each attempt starts with nothing stored;
     * callers read the outcome from the toasts.
     */
    private static LoginActivity typed(String phone, String password) {
        AppPreferences.saveLoginInfo(null);
        LoginActivity login = launch(LoginActivity.class);
        submitLogin(login, phone, password);
        return login;
    }

    @Test
    public void logIn() {
        // The password1 typed below must be the password this helper user signs in with.
        String phone = signInNewUser("李四").returnData.userPhone;
        LoginActivity login = typed(phone, "password1");
        waitForToast(string(R.string.login_success));
        assertEquals(phone, AppPreferences.getLoginInfo().returnData.userPhone);
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        assertTrue(login.isFinishing());
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void leavingDuringTheLoginClosesItsProgress() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.et_number_LoginActivity, newPhone());
        type(login.get(), R.id.et_password_LoginActivity, "password1");
        // The click starts the request and shows the progress dialog at once. No reply is awaited,
        // so the dialog is still open when the screen is destroyed.
        login.get().findViewById(R.id.but_login_LoginActivity).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        login.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }

    @Test
    public void loginChecksAndWrongPassword() {
        String phone = newPhone();
        register(phone, "password1");
        // Each attempt relaunches Login through typed, so no field from the previous attempt
        // carries over.
        typed("", "password1");
        waitForToast(string(R.string.please_input_number));
        typed(phone, "");
        waitForToast(string(R.string.please_input_password));
        typed(phone, "password2");
        waitForToast("手机号或密码错误");
        // A refused login leaves nothing stored, since typed cleared the login first.
        assertNull(AppPreferences.getLoginInfo());
    }

    @Test
    public void resetPasswordFromLogin() throws Exception {
        String phone = newPhone();
        register(phone, "password1");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_findPassword_LoginActivity);
        FindPasswordActivity screen = next(login);
        String key = captchaKey(screen, R.id.iv_imgCode_FindPasswordActivity);
        type(screen, R.id.et_number_FindPasswordActivity, phone);
        type(screen, R.id.et_newPassword_FindPasswordActivity, "password2");
        type(screen, R.id.et_code_FindPasswordActivity, captchaAnswer(key));
        click(screen, R.id.but_resetPassword_FindPasswordActivity);
        waitForToast(string(R.string.reset_password_success));
        assertTrue(screen.isFinishing());
        // Return code "100" marks a successful sign-in: the new password now works and the old one
        // no longer does.
        assertEquals("100", signIn(phone, "password2").returnCode);
        assertNotEquals("100", signIn(phone, "password1").returnCode);
    }
}
