/*
 * Runs the login screen and the shared logout-to-login path. The static start clears saved login
 * info, logs out of the EMClient chat session, and opens this screen as the only task; repeat
 * calls within one second do nothing. On the screen, the login button validates phone and
 * password, then sends the phone with an AES-encrypted password. Once checkResult accepts the
 * response, LoginCallback saves it, opens MainActivity, logs into the chat server with credentials
 * from the response, and finishes. The register and find-password links only start their screens.
 */
package com.drararen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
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

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_number_LoginActivity)
    BaseEditText etNumber;
    @BindView(R.id.et_password_LoginActivity)
    BaseEditText etPassword;
    /**
     * Shared by every caller of start and updated on each check, even a rejected one. Its initial
     * 0 means the first call is never treated as a repeat.
     */
    private static long lastStartTime;

    public static void start(Activity activity) {
        // A rejected call skips the whole body, including clearing login info and the chat logout,
        // not just starting the activity.
        if (!isRepeatedWithinOneSecond()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            AppPreferences.saveLoginInfo(null);
            EMClient.getInstance().logout(true, new LogoutCallback());
            //消除所有的activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
    /**
     * Synchronized because it both reads and writes the static timestamp. Each call restarts the
     * window: calls at 5000, 5800 and 6500 ms give false, true, true, since each gap is measured
     * from the previous call rather than the first.
     */
    public static synchronized boolean isRepeatedWithinOneSecond() {
        long nowTime = System.currentTimeMillis();
        boolean flag = (nowTime - lastStartTime) <= 1000;
        lastStartTime = nowTime;
        return flag;
    }
    /**
     * Only success is logged; errors and progress are ignored. start opens the login screen
     * without waiting for this callback.
     */
    private static class LogoutCallback implements EMCallBack {

        @Override
        public void onSuccess() {
            Logger.debug("退出环信登录");
        }

        @Override
        public void onError(int i, String s) { }

        @Override
        public void onProgress(int i, String s) { }
    }
    private void requestLogin() {
        String time = TimeUtils.getCurrentDateTimeText();
        // The password is encrypted with the current date-time text from TimeUtils; the plain
        // password never enters params.
        String password = AesEncryptor.encrypt(etPassword.getTrimText(), time);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userPhone", etNumber.getTrimText());
        params.put("password", password);
        String jsonRequest = RequestHelper.buildRequestJson(params);
        // 请求参数中含有密码，日志只记录手机号
        Logger.debug("登录请求参数：" + etNumber.getTrimText());
        showProgressDialog(R.string.login);
        requestJson("https://www.service.example:8085/userApp/login", jsonRequest, new LoginCallback());
    }
    /**
     * Logs in to the chat server asynchronously and only writes the outcome to the log under the
     * x_log tag, so a failed chat login does not undo the app login.
     */
    public void loginIm(String userName, String password) {
        // 登录环信
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 加载所有群组和会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("x_log", "登录聊天服务器成功！");
            }
            @Override
            public void onProgress(int progress, String status) {
                Log.d("x_log", "登录进度：" + progress + " ;状态：" + status);
            }
            @Override
            public void onError(int code, String message) {
                Log.d("x_log", "登录聊天服务器失败！失败信息：" + message);
            }
        });
    }
    private class LoginCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            // 返回数据中含有密码，不写入日志
            Logger.debug("登录成功");
            // These steps run only when checkResult accepts the response. The raw response is
            // saved as login info before MainActivity starts, and this activity finishes last.
            if (OkHttpHelper.checkResult(result, self())) {
                AppPreferences.saveLoginInfo(result);
                LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                MainActivity.start(self());
                // The chat credentials are the phone and password fields of the server response,
                // not the values typed on this screen.
                loginIm(bean.returnData.userPhone, bean.returnData.password);
                App.showToast(R.string.login_success);
                finish();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            App.showToast(R.string.login_err_try_again);
            Logger.debug("登录失败：" + throwable);
        }
    }

    @OnClick({R.id.tv_registeredNumber_LoginActivity, R.id.tv_findPassword_LoginActivity, R.id.but_login_LoginActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_registeredNumber_LoginActivity: {
                RegisteredActivity.start(self());
                break;
            }
            case R.id.tv_findPassword_LoginActivity: {
                FindPasswordActivity.start(self());
                break;
            }
            case R.id.but_login_LoginActivity: {
                // Validation checks phone and then password, stopping at the first empty field.
                // Unlike the reset screen, no minimum password length is enforced.
                if (TextUtils.isEmpty(etNumber.getTrimText())) {
                    App.showToast(R.string.please_input_number);
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getTrimText())) {
                    App.showToast(R.string.please_input_password);
                    return;
                }
                showProgressDialog(R.string.login);
                requestLogin();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }
}
