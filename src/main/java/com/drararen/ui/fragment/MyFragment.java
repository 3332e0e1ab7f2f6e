/*
 * Shows the signed-in user's name, phone number, avatar and coin balance, and routes each tapped
 * row to its screen or action. refreshUserInfo runs on every resume and whenever the fragment is
 * shown again. It reads the stored login info, fills the header views, caches the phone number and
 * requests the balance, which BalanceCallback writes into tvBalance. onClick dispatches by view
 * id. Logout starts the chat-SDK and server sign-outs one after the other without waiting, and
 * only the server reply decides whether the login screen opens.
 */
package com.drararen.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseFragment;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.activity.mine.AncestralInformationActivity;
import com.drararen.ui.activity.mine.DedicationRecordActivity;
import com.drararen.ui.activity.mine.PersonalInformationActivity;
import com.drararen.ui.activity.mine.SignActivity;
import com.drararen.ui.activity.mine.SouvenirMoneyActivity;
import com.drararen.ui.activity.set.AboutPlatformActivity;
import com.drararen.ui.activity.set.AccountSecurityActivity;
import com.drararen.ui.activity.set.FeedbackActivity;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.AppActions;
import com.drararen.util.AppPreferences;
import com.drararen.util.ImageLoader;
import com.drararen.util.Logger;
import com.drararen.util.bean.CreateFamilyBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 *
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.tl_MineFragment)
    TitleLayout tl;
    @BindView(R.id.tv_name_MineFragment)
    BaseTextView tvName;
    @BindView(R.id.tv_number_MineFragment)
    BaseTextView tvNumber;
    @BindView(R.id.tv_balance_MineFragment)
    BaseTextView tvBalance;
    @BindView(R.id.iv_balance_MineFragment)
    ImageView ivBalance;
    @BindView(R.id.ci_avatar_MineFragment)
    CircleImageView ciAvatar;
    /**
     * Copied from the login info by refreshUserInfo; phone is later sent by logoutServer and stays
     * null if no login info was found.
     */
    private String realName;
    private String phone;
    private String patriarch;
    /**
     * Kept as a field so bindViews can bind against it after onCreateView assigns it.
     */
    private View rootView;

    /**
     * 获取实例
     */
    public static MyFragment newInstance() {

        Bundle args = new Bundle();

        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void bindViews() {
        // Must run after rootView is inflated, since it fills every @BindView field used below.
        ButterKnife.bind(this, rootView);
        // INVISIBLE hides the back icon but keeps its space in the title layout.
        tl.setBackIvVisibility(View.INVISIBLE);
    }

    /**
     * 更新用户信息
     */
    private void refreshUserInfo() {
        LoginBean loginBean = AppPreferences.getLoginInfo();
        // Without login info the login screen opens and the header views keep their previous text.
        if (loginBean == null) {
            LoginActivity.start(getBaseActivity());
        } else {
            realName = loginBean.returnData.realName;
            Logger.debug("我的名字：" + realName);
            phone = loginBean.returnData.userPhone;
            patriarch = loginBean.returnData.patriarch;
            String headAddress = loginBean.returnData.headAddress;
            tvName.setText(realName);
            tvNumber.setText(phone);
            ImageLoader.loadCircleImage(getBaseActivity(), headAddress, ciAvatar, R.mipmap.logo);
            // The balance request is built from an empty parameter map.
            Map params = new HashMap();
            String requestJson = RequestHelper.buildRequestJson(params);
            Logger.debug("获取用户余额请求参数：" + requestJson);
            requestJson("https://www.memorial-app.example:8085/appRechargeRecord/appSelectYuEById", requestJson, new BalanceCallback());
        }
    }

    private class BalanceCallback implements HttpCallback {

        @Override
        public void onFailure(Throwable exception) {
            // A failure is only logged, so tvBalance keeps whatever it showed before.
            Logger.debug("获取余额失败：" + exception);

        }

        @Override
        public void onSuccess(String result) {
            Logger.debug("获取余额成功：" + result);
            if (OkHttpHelper.checkResult(result, getBaseActivity())) {

                Gson gson = new Gson();
                // The reply is parsed as a CreateFamilyBean, and its returnData is shown as is
                // after the coin prefix.
                CreateFamilyBean createFamilyBean = gson.fromJson(result, CreateFamilyBean.class);
                tvBalance.setText("纪念币：" + createFamilyBean.returnData);
            }
        }
    }

    @OnClick({R.id.tv_balance_MineFragment, R.id.iv_balance_MineFragment, R.id.nb_contactService_MineFragment
            , R.id.nb_dedicationRecord_MineFragment, R.id.ll_mineData_MineFragment, R.id.rl_accountSecurity_SetActivity,
            R.id.rl_feedback_SetActivity, R.id.rl_aboutPlatform_SetActivity, R.id.rl_clean_SetActivity
            , R.id.but_outLogin_SetActivity, R.id.nb_ancestralInformation_MineFragment
            , R.id.ll_ancestralApplication_MineFragment, R.id.ll_gold_SetActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_balance_MineFragment:
                // 签到
                SignActivity.start(getBaseActivity());
                break;
            case R.id.tv_balance_MineFragment:
                // 纪念币
                SouvenirMoneyActivity.start(getBaseActivity());
                break;
            // 联系客服
            case R.id.nb_contactService_MineFragment:
                AppActions.dialPhone(getBaseActivity(), "13000000000");
                break;
            case R.id.nb_dedicationRecord_MineFragment:
                // 奉献记录
                DedicationRecordActivity.start(getBaseActivity());
                break;
            case R.id.ll_mineData_MineFragment:
                // 个人信息
                PersonalInformationActivity.start(getBaseActivity());
                break;
            case R.id.nb_ancestralInformation_MineFragment:
                // 祖先信息
                AncestralInformationActivity.start(getBaseActivity(), "0");
                break;
            case R.id.rl_accountSecurity_SetActivity:
                // 账号安全
                AccountSecurityActivity.start(getBaseActivity());
                break;
            case R.id.rl_feedback_SetActivity:
                // 意见反馈
                FeedbackActivity.start(getBaseActivity());
                break;
            case R.id.rl_aboutPlatform_SetActivity:
                // 关于平台
                AboutPlatformActivity.start(getBaseActivity());
                break;
            case R.id.rl_clean_SetActivity:
                // 清除缓存
                clearCache();
                break;
            case R.id.but_outLogin_SetActivity:
                // 注销登录
                logoutIm();
                logoutServer();
                break;
            case R.id.ll_ancestralApplication_MineFragment:
                // 祖先申请
                AncestralInformationActivity.start(getBaseActivity(), "1");
                break;
            default:
                break;
        }

    }

    private void logoutServer() {
        Map params = new HashMap();
        // phone is the value cached by the last refreshUserInfo.
        params.put("userPhone", phone);
        String requestJson = RequestHelper.buildRequestJson(params);
        Logger.debug("退出登录提交参数：" + requestJson);
        requestJson("https://www.memorial-app.example:8085/userApp/exit", requestJson, new LogoutCallback());
    }

    /**
     * 注销登录
     */
    private void logoutIm() {
        // The result arrives in EaseLogoutCallback, and the server logout below does not wait for
        // it.
        EMClient.getInstance().logout(true, new EaseLogoutCallback());
    }

    /**
     * Static, so it holds no reference to the fragment; each of its three callbacks only writes a
     * log line.
     */
    protected static class EaseLogoutCallback implements EMCallBack {

        @Override
        public void onError(int code, String message) {
            Logger.debug("退出环信失败：code=" + code + ",原因：" + message);
        }

        @Override
        public void onProgress(int progress, String status) {
            Logger.debug("退出进度：progress=" + progress + ",状态：" + status);
        }

        @Override
        public void onSuccess() {
            Logger.debug("退出环信成功");
        }

    }

    private class LogoutCallback implements HttpCallback {
        @Override
        public void onSuccess(String result) {
            Logger.debug("退出登录成功：" + result);
            App.showToast(R.string.out_login_success);
            // Opens the login screen once the server call returns, without inspecting the reply
            // body.
            LoginActivity.start(getBaseActivity());
        }

        @Override
        public void onFailure(Throwable exception) {
            // On failure the user stays on this screen and can tap logout again.
            App.showToast(R.string.out_login_fail_try_again);
            Logger.debug("退出登录失败：" + exception);
        }
    }


    /**
     * Clears the memory cache right away on the calling thread and the disk cache on
     * CacheCleanThread. The completion toast is scheduled 3000 ms later and is not tied to the
     * thread finishing.
     */
    private void clearCache() {
        App.showToast(R.string.cleaning_cache);
        new CacheCleanThread().start();

        ImageLoader.clearMemoryCache();

        // postDelayed on the title bar's back icon only borrows that view's handler to run the
        // toast on the UI thread.
        tl.getBackIv().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.showToast(R.string.cache_chean_complete);
            }
        }, 3000L);
    }

    /**
     * 清除本地缓存
     */
    private class CacheCleanThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Runs on its own thread so that deleting cached files does not block the UI thread.
            ImageLoader.clearDiskCache();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, null, false);
        bindViews();
        return rootView;
    }

    //    !hidden 不隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the header and balance whenever the fragment is shown again; hiding it does
        // nothing.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also refreshes on every resume, so returning from any opened screen reloads the header
        // and requests the balance again.
        refreshUserInfo();
    }
}
