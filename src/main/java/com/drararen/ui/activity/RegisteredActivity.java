/*
 * Registers a new account from a phone number, a password, an image captcha, an optional invite
 * code and an agreement checkbox. The captcha callback shows the decoded image and stores the
 * imgCodeKey, which register later sends with the typed code, so both must come from the same
 * fetch. If the fetch fails, a retry text view replaces the image. onClick validates the fields in
 * a fixed order and calls register only when all of them pass. The register response decides
 * whether the login screen opens.
 */
package com.drararen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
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

public class RegisteredActivity extends BaseActivity {

    @BindView(R.id.et_number_RegisteredActivity)
    BaseEditText etNumber;
    @BindView(R.id.et_loginPassword_RegisteredActivity)
    BaseEditText etLoginPassword;
    @BindView(R.id.et_captcha_RegisteredActivity)
    BaseEditText etCaptcha;
    @BindView(R.id.et_inviteCode_RegisteredActivity)
    BaseEditText etInviteCode;
    @BindView(R.id.iv_img_RegisteredActivity)
    ImageView ivCode;
    @BindView(R.id.tb_RegisteredActivity)
    ImageView tb;

    @BindView(R.id.tv_getCode_RegisteredActivity)
    BaseTextView tvGetCode;
    @BindView(R.id.cb_RegisteredActivity)
    CheckBox cb;
    @BindView(R.id.tv_agreement_RegisteredActivity)
    BaseTextView tvAgreement;

    /**
     * Set by each successful captcha response and sent with the registration; null until the first
     * fetch succeeds.
     */
    String imgCodeKey;
    private boolean passwordVisible = false;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegisteredActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        initViews();
    }

    private void initViews() {
        // Binding must come first, because requestImgCode's callback writes to ivCode and
        // tvGetCode.
        ButterKnife.bind(this);
        requestImgCode();
        String agreementText = getString(R.string.registered_agreement);
        SpannableString spannableText = new SpannableString(agreementText);
        // Clicking the span opens AgreementActivity, and updateDrawState draws the linked
        // characters brown without an underline. The span covers characters 2 to 9 of the
        // agreement string, so setSpan throws if that string is shorter than 10 characters.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementActivity.start(self(), true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.brown_731c2e));
                ds.setUnderlineText(false);
            }
        };
        // 设置可点击文本的范围和对应的 ClickableSpan
        spannableText.setSpan(clickableSpan, 2, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableText);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the color flash on press.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick({R.id.but_registered_RegisteredActivity, R.id.tv_getCode_RegisteredActivity
            , R.id.iv_img_RegisteredActivity, R.id.tb_RegisteredActivity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_RegisteredActivity:
                // Each tap passes the old passwordVisible value to togglePasswordVisibility, swaps
                // the eye icon, and then inverts the flag.
                if (passwordVisible) {
                    AppActions.togglePasswordVisibility(etLoginPassword, true);
                    tb.setImageResource(R.mipmap.eye_open);
                    passwordVisible = false;
                } else {
                    AppActions.togglePasswordVisibility(etLoginPassword, false);
                    tb.setImageResource(R.mipmap.eye_close);
                    passwordVisible = true;
                }
                break;

            // The retry text and the captcha image both fetch a new captcha, which replaces
            // imgCodeKey on success.
            case R.id.tv_getCode_RegisteredActivity:
                requestImgCode();
                break;

            case R.id.iv_img_RegisteredActivity:
                requestImgCode();
                break;

            case R.id.but_registered_RegisteredActivity:
                // The checks stop at the first failure and toast its message. They require a
                // non-empty phone, a password of at least 8 trimmed characters, an invite code
                // that is empty or exactly 10 characters, a non-empty captcha, and the agreement
                // checked. For example, a 7-character password is rejected, and so is a
                // 9-character invite code even though the field is optional.
                if (TextUtils.isEmpty(etNumber.getTrimText())) {
                    App.showToast(R.string.please_input_correct_phone);
                } else if (TextUtils.isEmpty(etLoginPassword.getTrimText()) || etLoginPassword.getTrimText().length() < 8) {
                    App.showToast(R.string.please_set_password);
                } else if (!TextUtils.isEmpty(etInviteCode.getTrimText()) && etInviteCode.getTrimText().length() != 10) {
                    App.showToast(R.string.please_input_yqm);
                } else if (TextUtils.isEmpty(etCaptcha.getTrimText())) {
                    App.showToast(R.string.please_input_verification_code);
                } else if (!cb.isChecked()) {
                    App.showToast("请勾选下方的同意");
                } else {
                    register();
                    showProgressDialog(R.string.registered);
                }
                break;
        }
    }

    private void requestImgCode() {
        showProgressDialog(R.string.get_verification_code);
        String url = "https://api.server.example:8085/userApp/getImgCode";
        String params = RequestHelper.buildParams("", "");
        requestJson(url, params, new ImgCodeCallback());
    }

    private void register() {
        String currentUtcTimeFormat = TimeUtils.getCurrentDateTimeText();
        // Passes the trimmed password and the current date-time text from TimeUtils to
        // AesEncryptor.encrypt; only the encrypted value goes into the request.
        String encrypt = AesEncryptor.encrypt(etLoginPassword.getTrimText(), currentUtcTimeFormat);

        Map<String, String> signParams = new HashMap<>();
        signParams.put("userPhone", etNumber.getTrimText());
        signParams.put("password", encrypt);
        signParams.put("validCode", etCaptcha.getTrimText());
        signParams.put("imgCodeKey", imgCodeKey);
        // byqm is added only when an invite code was typed, so an empty field sends no such key at
        // all.
        if (!TextUtils.isEmpty(etInviteCode.getTrimText())) {
            signParams.put("byqm", etInviteCode.getTrimText());
        }
        String url = "https://api.server.example:8085/userApp/register";
        String requestBody = RequestHelper.buildRequestJson(signParams);
        Logger.debug("注册提交数据");
        requestJson(url, requestBody, new RegisterCallback());
    }

    private class ImgCodeCallback implements HttpCallback {

        @Override
        public void onSuccess(String t) {
            dismissProgressDialog();
            Logger.debug("获取图像验证码成功：" + t);
            // If OkHttpHelper.isSuccess rejects the response, the image is hidden and the retry
            // text is shown, and imgCodeKey keeps its previous value.
            boolean success = OkHttpHelper.isSuccess(t);
            if (!success) {
                ivCode.setVisibility(View.GONE);
                tvGetCode.setVisibility(View.VISIBLE);
            } else {
                ivCode.setVisibility(View.VISIBLE);
                tvGetCode.setVisibility(View.GONE);
                ImgCodeBean imgCodeBean = new Gson().fromJson(t, ImgCodeBean.class);
                // returnData.data is base64 image data, decoded into the bitmap shown.
                ivCode.setImageBitmap(AppActions.base64ToBitmap(imgCodeBean.returnData.data));
                imgCodeKey = imgCodeBean.returnData.imgCodeKey;
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            ivCode.setVisibility(View.GONE);
            tvGetCode.setVisibility(View.VISIBLE);
            App.showToast(R.string.get_img_code_fail_try_again);
            Logger.debug("获取图像验证码失败：" + throwable);
        }
    }

    private class RegisterCallback implements HttpCallback {
        @Override
        public void onSuccess(String t) {
            dismissProgressDialog();
            Logger.debug("注册成功：" + t);
            // When checkResult accepts the response, the login screen is opened. This activity is
            // not finished, so it remains behind the login screen. Otherwise the user stays on
            // this screen.
            boolean resultSuccess = OkHttpHelper.checkResult(t, self());
            if (resultSuccess) {
                App.showToast(R.string.Registered_success);
                LoginActivity.start(self());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A network failure only dismisses the dialog and toasts; the entered fields and
            // imgCodeKey are kept for another attempt.
            dismissProgressDialog();
            App.showToast(R.string.registered_fail_try_again);
            Logger.debug("注册失败：" + throwable);
        }
    }
}
