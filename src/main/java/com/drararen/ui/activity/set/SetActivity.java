/*
 * Settings screen whose clicks, routed through onClick, open account security, feedback or about
 * pages, clear caches, or log out. onCreate sets the layout and then binds views and reads the
 * stored login, keeping the phone and account name for later requests. Logout posts the phone
 * number to the server and, at the same time, signs out of the IM client. Only a server reply that
 * passes checkResult closes this screen and opens login. Cache clearing empties the disk cache on
 * a worker thread and the memory cache on the UI thread, then shows a completion toast after a
 * fixed delay.
 */
package com.drararen.ui.activity.set;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.ImageLoader;
import com.drararen.util.Logger;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseActivity {


    @BindView(R.id.tl_SetActivity)
    TitleLayout tl; //标题布局

    @BindView(R.id.rl_clean_SetActivity)
    RelativeLayout rlCleanSetActivity; //清除缓存

    /**
     * The ids listed here must match the listeners set in SetActivity_ViewBinding; an id with no
     * case falls through and does nothing.
     */
    @OnClick({R.id.rl_accountSecurity_SetActivity, R.id.rl_clean_SetActivity, R.id.rl_feedback_SetActivity, R.id.rl_aboutPlatform_SetActivity, R.id.but_outLogin_SetActivity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_accountSecurity_SetActivity:
                AccountSecurityActivity.start(self());
                break;
            case R.id.rl_clean_SetActivity://清除缓存
                clearCache();
                break;
            case R.id.rl_feedback_SetActivity: //意见反馈
                FeedbackActivity.start(self());
                break;
            case R.id.rl_aboutPlatform_SetActivity:
                AboutPlatformActivity.start(self());
                break;
            case R.id.but_outLogin_SetActivity: //退出登录
                // Both logouts start together and the IM one never waits for the server reply, so
                // the IM session ends even when the server logout fails.
                requestLogout();
                logoutIm();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding happens inside readUserInfo, so it has to run after setContentView for the view
        // lookups to find the layout.
        readUserInfo();
    }

    private String userPhone; //用户手机号
    private String userName;  //用户账号
    private void readUserInfo(){
        ButterKnife.bind(this);
        /*检测用户是否已经登录，如果用户数据不存在，则表示用户尚未登录*/
        LoginBean loginBean = AppPreferences.getLoginInfo();
        // With no stored login, the login screen is opened but this one stays open, and userPhone
        // and userName remain null.
        if(loginBean == null){
            LoginActivity.start(self());
        }else{
            userPhone = loginBean.returnData.userPhone;
            userName = loginBean.returnData.userName;
        }
    }

    private void logoutIm(){
        //用户退出即时通讯
        EMClient.getInstance().logout(true, new ImLogoutCallback());
    }

    private class AppLogoutCallback implements HttpCallback {
        @Override
        public void onSuccess(String content) {
            Logger.debug("退出登录成功："+content);
            /*校验接口访问结果*/
            if(OkHttpHelper.checkResult(content,self())){
                App.showToast(R.string.out_login_success);
                // finish only marks the activity to close, so self() can still start the login
                // screen on the next line.
                finish();
                LoginActivity.start(self());
            }
        }
        @Override
        public void onFailure(Throwable error) {
            App.showToast(R.string.out_login_fail_try_again);
            Logger.debug("退出登录失败："+error);
        }
    }

    private void requestLogout(){
        /*封装请求报文*/
        Map<String,String> requestData = new HashMap<>();
        requestData.put("userPhone",userPhone);
        // The map holds one entry, userPhone, which is null if no login was found at creation.
        String json = RequestHelper.buildRequestJson(requestData);
        Logger.debug("退出登录提交参数："+json);
        // requestJson comes from BaseActivity; the reply arrives in AppLogoutCallback, whose
        // success path alone closes the screen.
        requestJson("https://www.service.example:8085/userApp/exit",json,new AppLogoutCallback());
    }

    /**
     * Static, so it holds no reference to the activity; it only logs each IM logout event.
     */
    protected static class ImLogoutCallback implements EMCallBack {
        @Override
        public void onSuccess() {
            Logger.debug("退出环信成功");
        }
        @Override
        public void onError(int code, String message) {
            Logger.debug("退出环信失败：code=" + code +",原因："+ message);
        }
        @Override
        public void onProgress(int progress, String status) {
            Logger.debug("退出进度：progress=" + progress+",状态："+ status);
        }
    }

    private void clearCache(){
        App.showToast(R.string.cleaning_cache);
        // Disk clearing runs on a separate thread, while the memory cache is cleared right away on
        // the calling thread.
        new CacheCleanThread().start();
        ImageLoader.clearMemoryCache();
        // Posting through the title's back icon runs the toast on the UI thread after 3000 ms; the
        // delay is fixed and does not wait for CacheCleanThread to finish.
        tl.getBackIv().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.showToast(R.string.cache_chean_complete);
            }
        }, 3000);
    }

    /**
     * A non-static inner thread, so it keeps a reference to the activity until clearDiskCache
     * returns.
     */
    private class CacheCleanThread extends Thread {
        @Override
        public void run() {
            super.run();
            ImageLoader.clearDiskCache();
        }
    }
}
