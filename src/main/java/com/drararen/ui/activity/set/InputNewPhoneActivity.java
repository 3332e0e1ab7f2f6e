/*
 * Replaces the account's phone number using an image captcha, then logs out so the user signs in
 * again. On create, the activity binds the views, takes the user id from the saved login and
 * fetches a captcha. ImgCodeCallback either shows the decoded image and stores imgCodeKey, or
 * swaps in tvGetCode as a retry control. A submit sends the id, the new phone number, the typed
 * code and imgCodeKey. ChangePhoneCallback then calls exitLogin, and ExitLoginCallback finishes
 * this screen and opens LoginActivity.
 */
package com.drararen.ui.activity.set;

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
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.AppActions;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.bean.ImgCodeBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class InputNewPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone_InputNewPhoneActivity)
    BaseEditText etPhone;
    @BindView(R.id.et_verifyCode_InputNewPhoneActivity)
    BaseEditText etVerifyCode;
    @BindView(R.id.iv_imgCode_InputNewPhoneActivity)
    ImageView ivImgCode;
    @BindView(R.id.tv_getCode_InputNewPhoneActivity)
    BaseTextView tvGetCode;

    private String userId;
    /**
     * Null until a captcha fetch succeeds. A failed fetch leaves the previous key in place, and
     * submitNewPhone sends whatever value is current.
     */
    private String imgCodeKey;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, InputNewPhoneActivity.class));
    }

    private void readUserIdAndRequestImgCode() {
        ButterKnife.bind(this);
        LoginBean loginBean = AppPreferences.getLoginInfo();
        // Without a saved login, no captcha is requested and this screen stays beneath
        // LoginActivity.
        if (loginBean == null) {
            LoginActivity.start(self());
        } else {
            userId = loginBean.returnData.id;
            requestImgCode();
        }
    }

    private void requestImgCode() {
        // Both ImgCodeCallback outcomes dismiss this dialog, so every fetch closes it.
        showProgressDialog(R.string.get_verification_code);
        String url = "https://api.example:8085/userApp/getImgCode";
        requestJson(url, RequestHelper.buildParams("", ""), new ImgCodeCallback());
    }

    private void submitNewPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userPhone", etPhone.getTrimText());
        params.put("validCode", etVerifyCode.getTrimText());
        params.put("imgCodeKey", imgCodeKey);
        String json = RequestHelper.buildRequestJson(params);
        Logger.debug("修改手机号的提交数据：" + json);
        String url = "https://api.example:8085/userApp/registers";
        requestJson(url, json, new ChangePhoneCallback());
    }

    private void exitLogin() {
        Map<String, String> params = new HashMap<>();
        // Reads etPhone at call time, which still holds the number just submitted by
        // submitNewPhone.
        params.put("userPhone", etPhone.getTrimText());
        String json = RequestHelper.buildRequestJson(params);
        Logger.debug("退出登录提交参数：" + json);
        String url = "https://api.example:8085/userApp/exit";
        requestJson(url, json, new ExitLoginCallback());
    }

    @OnClick({R.id.but_submit_InputNewPhoneActivity, R.id.iv_imgCode_InputNewPhoneActivity,
            R.id.tv_getCode_InputNewPhoneActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_submit_InputNewPhoneActivity:
                if (TextUtils.isEmpty(etPhone.getTrimText())) {
                    App.showToast(R.string.please_input_correct_phone);
                } else if (TextUtils.isEmpty(etVerifyCode.getTrimText())) {
                    App.showToast(R.string.please_input_verification_code);
                } else {
                    // The dialog is shown here rather than in submitNewPhone, and
                    // ChangePhoneCallback dismisses it on both outcomes.
                    showProgressDialog(R.string.update_bind_phone);
                    submitNewPhone();
                }
                break;
            // Tapping either the image or the fallback text refetches, so the captcha can be
            // refreshed or retried after a failure.
            case R.id.iv_imgCode_InputNewPhoneActivity:
            case R.id.tv_getCode_InputNewPhoneActivity:
                requestImgCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_new_phone);
        readUserIdAndRequestImgCode();
    }

    private class ImgCodeCallback implements HttpCallback {

        @Override
        public void onSuccess(String response) {
            dismissProgressDialog();
            Logger.debug("获取图像验证码成功：" + response);
            if (!OkHttpHelper.isSuccess(response)) {
                // no image returned: show the tap-to-retry text instead
                ivImgCode.setVisibility(View.GONE);
                tvGetCode.setVisibility(View.VISIBLE);
            } else {
                ivImgCode.setVisibility(View.VISIBLE);
                tvGetCode.setVisibility(View.GONE);
                // Parsed only on the success branch. The image arrives as base64 text in
                // returnData.data and is decoded to a bitmap before display.
                ImgCodeBean imgCodeBean = new Gson().fromJson(response, ImgCodeBean.class);
                ivImgCode.setImageBitmap(AppActions.base64ToBitmap(imgCodeBean.returnData.data));
                // Stored right after the image is set, so the key and the shown image come from
                // the same response.
                imgCodeKey = imgCodeBean.returnData.imgCodeKey;
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            // Same fallback as an unsuccessful response, plus a toast, leaving the retry text
            // visible to tap.
            ivImgCode.setVisibility(View.GONE);
            tvGetCode.setVisibility(View.VISIBLE);
            App.showToast(R.string.get_img_code_fail_try_again);
            Logger.debug("获取图像验证码失败：" + throwable);
        }
    }

    private class ChangePhoneCallback implements HttpCallback {

        @Override
        public void onSuccess(String response) {
            dismissProgressDialog();
            Logger.debug("修改手机号成功：" + response);
            // exitLogin starts only after checkResult accepts the change. The dialog is already
            // dismissed, so the logout request runs without one.
            if (OkHttpHelper.checkResult(response, self())) {
                App.showToast(R.string.update_bind_phone_success);
                exitLogin();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            App.showToast(R.string.update_bind_phone_fail_try_again);
            Logger.debug("修改手机号失败：" + throwable);
        }
    }

    private class ExitLoginCallback implements HttpCallback {

        @Override
        public void onSuccess(String response) {
            Logger.debug("退出登录成功：" + response);
            if (OkHttpHelper.checkResult(response, self())) {
                App.showToast(R.string.please_renew_login);
                // Runs only when the logout response passes checkResult; otherwise the user stays
                // on this screen.
                finish();
                LoginActivity.start(self());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Reached only after a successful change, since exitLogin is called from
            // ChangePhoneCallback; the screen stays open with a retry toast.
            App.showToast(R.string.please_try_again);
            Logger.debug("退出登录失败：" + throwable);
        }
    }
}
