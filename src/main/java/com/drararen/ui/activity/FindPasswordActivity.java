/*
 * Runs the password-reset screen. It fetches an image verification code on creation, lets the user
 * toggle the new password's visibility, and submits phone, code, encrypted password and the
 * image-code key. The image-code request shows a progress dialog that ImgCodeCallback always
 * dismisses. On success it shows the decoded image and stores imgCodeKey; otherwise it shows the
 * 'get code' text, and tapping that text requests a new image. The reset button validates the
 * inputs before sending, and ResetPasswordCallback closes the screen only when the result passes
 * checkResult.
 */
package com.drararen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.AppActions;
import com.drararen.util.Logger;
import com.drararen.util.bean.ImgCodeBean;
import com.drararen.util.http.AesEncryptor;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;
import com.drararen.util.http.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码页面
 */
public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_code_FindPasswordActivity)
    BaseEditText etCode;
    @BindView(R.id.et_number_FindPasswordActivity)
    BaseEditText etNumber;
    @BindView(R.id.et_newPassword_FindPasswordActivity)
    BaseEditText etNewPassword;
    @BindView(R.id.iv_FindPasswordActivity)
    ImageView iv;
    @BindView(R.id.tv_getCode_FindPasswordActivity)
    BaseTextView tvGetCode;
    @BindView(R.id.iv_imgCode_FindPasswordActivity)
    ImageView ivCode;
    /**
     * Starts false and flips on every tap of the eye icon. Its value before the flip is what gets
     * passed to togglePasswordVisibility, and the icon alternates between eye_open and eye_close
     * in step.
     */
    private boolean passwordVisible = false;
    /**
     * Stays null until an image-code request succeeds, and each later success replaces it. A reset
     * therefore sends the key of the most recently shown image, or null if none has loaded.
     */
    private String imgCodeKey;

    private class ImgCodeCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            Logger.debug("获取图像验证码成功：" + result);
            // A rejected result falls back to the tappable 'get code' text, the same state a
            // network failure produces.
            if (!OkHttpHelper.isSuccess(result)) {
                tvGetCode.setVisibility(View.VISIBLE);
                ivCode.setVisibility(View.GONE);
            } else {
                tvGetCode.setVisibility(View.GONE);
                ivCode.setVisibility(View.VISIBLE);
                ImgCodeBean bean = new Gson().fromJson(result, ImgCodeBean.class);
                // The image arrives as base64 in returnData.data and is decoded to a Bitmap before
                // display.
                ivCode.setImageBitmap(AppActions.base64ToBitmap(bean.returnData.data));
                imgCodeKey = bean.returnData.imgCodeKey;
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            tvGetCode.setVisibility(View.VISIBLE);
            ivCode.setVisibility(View.GONE);
            App.showToast(R.string.get_img_code_fail_try_again);
            Logger.debug("获取图像验证码失败：" + throwable);
        }
    }

    private class ResetPasswordCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            Logger.debug("重置密码成功：" + result);
            // On a rejected result the screen stays open, so the user can correct the input and
            // resubmit.
            if (OkHttpHelper.checkResult(result, self())) {
                App.showToast(R.string.reset_password_success);
                finish();
            }
        }

        @Override
        public void onFailure(Throwable exception) {
            dismissProgressDialog();
            Logger.debug("重置密码失败：" + exception);
            App.showToast(R.string.reset_password_fail_try_again);
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FindPasswordActivity.class));
    }

    private void initViews() {
        ButterKnife.bind(this);
        requestImgCode();
    }

    private void requestImgCode() {
        showProgressDialog(R.string.get_verification_code);
        String jsonRequest = RequestHelper.buildParams("", "");
        requestJson("https://www.service.example:8085/userApp/getImgCode", jsonRequest, new ImgCodeCallback());
    }

    private void submitResetPassword() {
        String time = TimeUtils.getCurrentDateTimeText();
        // The current date-time text from TimeUtils is passed to AesEncryptor together with the
        // trimmed password; only the encrypted result goes into params.
        String password = AesEncryptor.encrypt(etNewPassword.getTrimText(), time);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userPhone", etNumber.getTrimText());
        params.put("validCode", etCode.getTrimText());
        params.put("password", password);
        params.put("imgCodeKey", imgCodeKey);
        String jsonRequest = RequestHelper.buildRequestJson(params);
        // 请求数据中含有密码，日志只记录手机号
        Logger.debug("重置密码提交数据：" + etNumber.getTrimText());
        requestJson("https://www.service.example:8085/userApp/UPDATE_WJ", jsonRequest, new ResetPasswordCallback());
    }

    @OnClick({R.id.iv_FindPasswordActivity, R.id.tv_getCode_FindPasswordActivity, R.id.but_resetPassword_FindPasswordActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_FindPasswordActivity: {
                if (passwordVisible) {
                    AppActions.togglePasswordVisibility(etNewPassword, true);
                    iv.setImageResource(R.mipmap.eye_open);
                    passwordVisible = false;
                } else {
                    AppActions.togglePasswordVisibility(etNewPassword, false);
                    iv.setImageResource(R.mipmap.eye_close);
                    passwordVisible = true;
                }
                break;
            }
            case R.id.tv_getCode_FindPasswordActivity: {
                requestImgCode();
                break;
            }
            case R.id.but_resetPassword_FindPasswordActivity: {
                // Checks run in the order phone, password, code, and the first failure shows its
                // toast and stops. For example, a filled phone with the password abc1234 (7
                // characters) stops at the password check.
                if (TextUtils.isEmpty(etNumber.getTrimText())) {
                    App.showToast(R.string.please_input_correct_phone);
                    return;
                }
                if (TextUtils.isEmpty(etNewPassword.getTrimText()) || etNewPassword.getTrimText().length() < 8) {
                    App.showToast(R.string.please_set_password);
                    return;
                }
                if (TextUtils.isEmpty(etCode.getTrimText())) {
                    App.showToast(R.string.please_input_verification_code);
                    return;
                }
                // Both ResetPasswordCallback paths dismiss the dialog shown right after this call.
                submitResetPassword();
                showProgressDialog(R.string.reset_password);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initViews();
    }
}
