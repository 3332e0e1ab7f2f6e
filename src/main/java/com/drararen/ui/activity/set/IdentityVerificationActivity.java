/*
 * Checks the user's current password before a phone change. The saved login supplies the phone
 * number, the typed password is encrypted with the current date-time text, and both are posted. A
 * reply that passes checkResult opens InputNewPhoneActivity, while a request failure shows a retry
 * toast. onCreate must run readUserPhone, which binds the password field, before any click can
 * reach verifyPassword.
 */
package com.drararen.ui.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.view.BaseEditText;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.AesEncryptor;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;
import com.drararen.util.http.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class IdentityVerificationActivity extends BaseActivity {

    @BindView(R.id.et_nowPassword_IdentityVerificationActivity)
    BaseEditText etNowPassword;

    /**
     * Stays null when no saved login was found, and is then sent as null.
     */
    private String userPhone;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IdentityVerificationActivity.class));
    }

    private void readUserPhone() {
        ButterKnife.bind(this);
        LoginBean loginBean = AppPreferences.getLoginInfo();
        if (loginBean == null) {
            LoginActivity.start(self());
        } else {
            userPhone = loginBean.returnData.userPhone;
        }
    }

    private void verifyPassword() {
        // Read at each submission, so every request encrypts with the date-time text of that
        // moment.
        String timeStamp = TimeUtils.getCurrentDateTimeText();
        String nowPassword = etNowPassword.getTrimText();
        // Only the encrypted form goes into the request map; the plain password stays local to
        // this method.
        String resultPassword = AesEncryptor.encrypt(nowPassword, timeStamp);
        Map<String, String> params = new HashMap<>();
        params.put("password", resultPassword);
        params.put("userPhone", userPhone);
        String url = "https://api.example:8085/userApp/UPDATE_PHONE";
        requestJson(url, RequestHelper.buildRequestJson(params), new VerifyPasswordCallback());
    }

    @OnClick(R.id.but_next_IdentityVerificationActivity)
    public void onClick() {
        // Empty or whitespace-only input is rejected with a toast before any request is built.
        if (TextUtils.isEmpty(etNowPassword.getTrimText())) {
            App.showToast(R.string.please_input_now_password);
        } else {
            verifyPassword();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verification);
        readUserPhone();
    }

    private class VerifyPasswordCallback implements HttpCallback {

        @Override
        public void onSuccess(String response) {
            Logger.debug("验证密码成功：" + response);
            // This activity is not finished on acceptance, so going back from
            // InputNewPhoneActivity returns here with the password still typed.
            if (OkHttpHelper.checkResult(response, self())) {
                App.showToast(R.string.verify_password_success);
                InputNewPhoneActivity.start(self());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            App.showToast(R.string.verify_password_fail_try_again);
            Logger.debug("验证密码失败：" + throwable);
        }
    }
}
