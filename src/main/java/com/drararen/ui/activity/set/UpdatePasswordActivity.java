/*
 * Password change screen. onCreate sets the layout, binds views and reads the stored phone number.
 * A submit click runs ordered checks on the three inputs and stops at the first failure with a
 * toast. When all pass, it sends the new password AES-encrypted with a key built from the current
 * date-time text, together with the current password and the phone. A reply accepted by
 * checkResult closes this screen and opens login, so the user signs in again.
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
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.AesEncryptor;
import com.drararen.util.http.RequestHelper;
import com.drararen.util.http.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends BaseActivity {


    @BindView(R.id.et_nowPassworde_UpdatePasswordActivity)
    BaseEditText etNowPassword; //当前密码
    @BindView(R.id.et_newPassword_UpdatePasswordActivity)
    BaseEditText etNewPassword; //新密码
    @BindView(R.id.et_confirmPassword_UpdatePasswordActivity)
    BaseEditText etConfirmPassword; //确认新密码
    /**
     * For example, a trimmed new password of "abc1234" (7 chars) stops at the second check, while
     * "abc12345" (8 chars) passes. It must then equal the confirmation exactly.
     */
    @OnClick(R.id.but_submit_UpdatePasswordActivity)
    public void onClick() {
        // The current password has no minimum length here, only a non-empty check.
        if(TextUtils.isEmpty(etNowPassword.getTrimText())){ //检测是否已经输入了当前密码
            App.showToast(R.string.please_input_now_password);
            return;
        }
        // Length is measured on the trimmed text, so leading or trailing spaces never count toward
        // the minimum of 8.
        if(TextUtils.isEmpty(etNewPassword.getTrimText()) || etNewPassword.getTrimText().length() < 8){ //检测是否已经输入了新的密码
            App.showToast(R.string.please_input_new_password);
            return;
        }
        if(TextUtils.isEmpty(etConfirmPassword.getTrimText()) || etConfirmPassword.getTrimText().length() < 8){ //检测是否已经确认新的密码
            App.showToast(R.string.please_input_confirm_password);
            return;
        }
        // Compared after trimming, so "abc12345 " and "abc12345" count as equal.
        if(TextUtils.equals(etNewPassword.getTrimText(), etConfirmPassword.getTrimText()) == false){
            App.showToast(R.string.two_password_input_inconsistent);
            return;
        }
        requestPasswordUpdate();
    }


    /**
     * Static helper so other screens, such as account settings, can open this one from any
     * activity without building the Intent themselves.
     */
    public static void start(Activity from) { //启动Activity
        Intent intent = new Intent(from, UpdatePasswordActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding happens inside readUserPhone, so it must follow setContentView; if no login is
        // stored, userPhone stays null.
        readUserPhone();
    }

    private String userPhone; //用户手机号
    private void readUserPhone(){
        ButterKnife.bind(this);
        /*检测用户是否已经登录，如果用户数据不存在，则表示用户尚未登录*/
        LoginBean loginBean = AppPreferences.getLoginInfo();
        if(loginBean == null){
            LoginActivity.start(self());
        }else{
            userPhone = loginBean.returnData.userPhone;
        }
    }

    private void requestPasswordUpdate(){
        //请求修改密码
        String keyString =  TimeUtils.getCurrentDateTimeText();//加上秘钥时间
        String newPassword = AesEncryptor.encrypt(etNewPassword.getTrimText(),keyString);
        /*封装请求报文*/
        Map<String,String> requestData = new HashMap<>();
        requestData.put("newPassword",newPassword);
        requestData.put("password",etNowPassword.getTrimText());
        requestData.put("userPhone",userPhone);
        String json = RequestHelper.buildRequestJson(requestData);
        // Logs a fixed text instead of json, so neither password reaches the debug log.
        Logger.debug("修改密码提交数据：[已隐藏]");
        // The reply goes to PasswordUpdateCallback; nothing here blocks resubmitting while a
        // request is pending.
        requestJson("https://www.service.example:8085/userApp/UPDATE_PC",json,new PasswordUpdateCallback());
    }

    private class PasswordUpdateCallback implements HttpCallback {
        @Override
        public void onSuccess(String content) {
            Logger.debug("修改密码成功："+content);
            /*校验接口访问结果*/
            if(OkHttpHelper.checkResult(content,self())){
                App.showToast(R.string.update_password_success);
                finish();
                // finish only marks the activity to close, so self() is still usable to start
                // login.
                LoginActivity.start(self());
            }
        }
        @Override
        public void onFailure(Throwable error) {
            App.showToast(R.string.update_password_fail_try_again);
            Logger.debug("修改密码失败："+error);
        }
    }
}
