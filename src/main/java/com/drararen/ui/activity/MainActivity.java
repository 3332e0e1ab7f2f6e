/*
 * Hosts five tab fragments under five NavigationBarButtons and keeps exactly one tab selected. A
 * tab click goes through changePage, which maps the button to an index and calls showFragment.
 * That builds one transaction in which the chosen fragment is added on first use and shown, while
 * the others that are already added are hidden. On creation it builds all five fragments, opens
 * the ancestral tab and, depending on stored login info, may send the user to login or to fill in
 * personal information. Network flows run through chains of inner HttpCallback and dialog-listener
 * classes: a feedback check can open a FeedbackDialog whose submission posts feedback, and signIn
 * opens a SignDialog whose actions post a sign-in and then call signIn again.
 */
package com.drararen.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.base.BaseFragment;
import com.drararen.ui.activity.mine.FirstLoginPersonalInformationActivity;
import com.drararen.ui.dialog.FeedbackDialog;
import com.drararen.ui.dialog.SignDialog;
import com.drararen.ui.fragment.AncestralFragment;
import com.drararen.ui.fragment.FindAncestralFragment;
import com.drararen.ui.fragment.HomeFragment;
import com.drararen.ui.fragment.MessageFragment;
import com.drararen.ui.fragment.MyFragment;
import com.drararen.ui.view.NavigationBarButton;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.bean.CheckFeedbackBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.nb_home_MainActivity)
    NavigationBarButton homeNb;
    @BindView(R.id.nb_ancestral_MainActivity)
    NavigationBarButton ancestralNb;
    @BindView(R.id.nb_findAncestral_MainActivity)
    NavigationBarButton findAncestralNb;
    @BindView(R.id.nb_message_MainActivity)
    NavigationBarButton messageNb;
    @BindView(R.id.nb_mine_MainActivity)
    NavigationBarButton myNb;
    private HomeFragment homeFragment;
    private AncestralFragment ancestralFragment;
    private FindAncestralFragment findAncestralFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;
    /**
     * Time in ms of the last back press that showed the exit prompt; 0 means there has been none
     * yet.
     */
    private long lastBackPressTime = 0;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Applies one tab's share of the transaction. The fragment for the selected index is added to
     * the container only if it is not yet added, and then shown; any other fragment is hidden if
     * it was ever added. Fragments that are never picked stay unattached, so they are attached on
     * demand rather than all at once.
     */
    private void switchFragment(int index, BaseFragment fragment, int currentIndex, FragmentTransaction transaction) {
        if (index == currentIndex) {
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_fragmentGroup_MainActivity, fragment);
            }
            transaction.show(fragment);
        } else {
            if (fragment.isAdded()) transaction.hide(fragment);
        }
    }

    /**
     * The index order is ancestral 0, home 1, findAncestral 2, message 3, mine 4, which differs
     * from the order of the button fields; changePage must use the same numbers. All five updates
     * share one commit, so the switch happens in a single step.
     */
    private void showFragment(final int currentIndex) {
        FragmentTransaction transaction = beginFragmentTransaction();
        switchFragment(currentIndex, ancestralFragment, 0, transaction);
        switchFragment(currentIndex, homeFragment, 1, transaction);
        switchFragment(currentIndex, findAncestralFragment, 2, transaction);
        switchFragment(currentIndex, messageFragment, 3, transaction);
        switchFragment(currentIndex, myFragment, 4, transaction);
        transaction.commit();
    }

    private void initData() {
        homeFragment = HomeFragment.newInstance();
        ancestralFragment = AncestralFragment.newInstance();
        findAncestralFragment = FindAncestralFragment.newInstance();
        messageFragment = MessageFragment.newInstance();
        myFragment = MyFragment.newInstance();
        // No button is selected yet, so changePage does not return early and the ancestral tab
        // (index 0) becomes the first page shown. This must run after the fragments above exist,
        // since showFragment hands them to the transaction.
        changePage(ancestralNb);
        LoginBean loginInfo = AppPreferences.getLoginInfo();
        // This activity is not finished here, so it remains on the back stack under the login or
        // profile screen.
        if (loginInfo == null) {
            // 用户未登录
            LoginActivity.start(self());
        } else {
            // Reads returnData without a null check. A user whose real name is null or empty is
            // sent to fill in personal information.
            String realName = loginInfo.returnData.realName;
            Logger.debug("姓名：" + realName);
            if (TextUtils.isEmpty(realName)) {
                FirstLoginPersonalInformationActivity.start(self());
                App.showToast("请先完善消息");
            }
        }
    }

    @OnClick({R.id.nb_home_MainActivity, R.id.nb_ancestral_MainActivity, R.id.nb_findAncestral_MainActivity,
            R.id.nb_message_MainActivity, R.id.nb_mine_MainActivity})
    public void changePage(View view) {
        // Tapping the tab that is already selected does nothing, so no transaction is committed
        // for it.
        if (view.isSelected()) return;
        switch (view.getId()) {
            case R.id.nb_home_MainActivity:
                showFragment(1);
                break;
            case R.id.nb_ancestral_MainActivity:
                showFragment(0);
                break;
            case R.id.nb_findAncestral_MainActivity:
                showFragment(2);
                break;
            case R.id.nb_message_MainActivity:
                showFragment(3);
                break;
            case R.id.nb_mine_MainActivity:
                showFragment(4);
                break;
        }
        // Selection is set by identity, so only the clicked button ends up selected and the other
        // four are cleared.
        homeNb.setSelected(view == homeNb);
        ancestralNb.setSelected(view == ancestralNb);
        findAncestralNb.setSelected(view == findAncestralNb);
        messageNb.setSelected(view == messageNb);
        myNb.setSelected(view == myNb);
    }

    /**
     * Switches to the find-ancestral tab and shows a prompt.
     */
    public void promptToFindFamily() {
        App.showToast("请先创建家族或寻找家族");
        changePage(findAncestralNb);
    }

    public void checkFeedback() {
        // && binds tighter than ||, so this reads as: the home fragment is added and visible, or
        // the ancestral fragment is added and visible. In any other case nothing happens.
        if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden() ||
                ancestralFragment != null && ancestralFragment.isAdded() && !ancestralFragment.isHidden()) {
            long startTime = App.getInstance().getStartTime();
            // Five minutes in ms: 5 * 60 * 1000 = 300000. With a start time of 1,000,000 ms, a
            // check at 1,300,001 ms sends the request, while one at 1,300,000 ms only logs.
            long allTime = 5 * 60 * 1000;
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis - startTime > allTime) {
                Logger.warn("时间超过");
                String url = "https://api.server.example:8085/userApp/selectOpinionIsExist";
                String params = RequestHelper.buildParams("", "");
                requestJson(url, params, new FeedbackCheckCallback());
            } else Logger.warn("时间未超过");
        }
    }

    public void signIn() {
        String url = "https://api.server.example:8085/appQd/appSelectSignIn";
        String params = RequestHelper.buildParams("", "");
        // SignInStatusCallback dismisses this progress dialog on both success and failure.
        requestJson(url, params, new SignInStatusCallback());
        showProgressDialog(null);
    }

    public boolean isAppInForeground() {
        return appInForeground;
    }

    /**
     * Defaults to true, is updated in onStop and set back to true in onResume.
     */
    private boolean appInForeground = true;

    /**
     * Returns true when some running process with this app's process name has foreground
     * importance. Called from onStop, it tells a move to another screen of the same app apart from
     * the whole app leaving the foreground.
     */
    private boolean isAppRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    processInfo.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag becomes false only when no foreground process with this app's process name is
        // found at the moment this screen stops.
        appInForeground = isAppRunningForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragments' onStart has read the flag by now; the screen is visible again.
        appInForeground = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1015 together with RESULT_OK triggers a refresh, and only if the
        // ancestral fragment has been added, since it may never have been shown.
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            // 刷新
            if (ancestralFragment != null && ancestralFragment.isAdded()) {
                ancestralFragment.refreshData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses less than 1000 ms apart send the "exit_app" broadcast. For example,
        // presses at 5,000 and 5,800 ms differ by 800 and send it. Presses at 5,000 and 6,200 ms
        // show the prompt again and move lastBackPressTime to 6,200.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = new Date().getTime();
            if (currentTime - lastBackPressTime < 1000) {
                Intent intent = new Intent();
                intent.setAction("exit_app");
                // lastBackPressTime is left unchanged on this path.
                sendBroadcast(intent);
            } else {
                App.showToast(R.string.more_close_app);
                lastBackPressTime = currentTime;
            }
            // Back never reaches super.onKeyDown, so the default back handling does not run for
            // this key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only to the find-ancestral fragment, and only while it
        // is visible.
        if (findAncestralFragment != null && findAncestralFragment.isAdded() && !findAncestralFragment.isHidden()) {
            findAncestralFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the feedback dialog only when the parsed returnData is 0. Any other value, and any
     * failure, leaves the screen unchanged.
     */
    private class FeedbackCheckCallback implements HttpCallback {
        @Override
        public void onSuccess(String t) {
            Logger.warn("检测反馈结果:" + t);
            CheckFeedbackBean feedbackBean = new Gson().fromJson(t, CheckFeedbackBean.class);
            if (feedbackBean.returnData == 0) {
                FeedbackDialog dialog = new FeedbackDialog(self(), new FeedbackListener());
                dialog.show();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    }

    private class FeedbackListener implements FeedbackDialog.FeedbackSubmitListener {
        @Override
        public void onFeedbackSubmitted(String content) {
            // Login info is read again at submit time; without it the user is sent to login and
            // the feedback text is not posted.
            LoginBean loginInfo = AppPreferences.getLoginInfo();
            if (loginInfo != null) {
                String url = "https://api.server.example:8085/userApp/addAppYj";
                // Sends the text together with the logged-in user's id and a fixed type of "1".
                String params = RequestHelper.buildParams("content", content,
                        "userUserId", loginInfo.returnData.id,
                        "type", "1");
                Logger.warn("params:" + params);
                showProgressDialog(R.string.submiting_feedback);
                requestJson(url, params, new FeedbackSubmitCallback());
            } else {
                LoginActivity.start(self());
            }
        }
    }

    private class FeedbackSubmitCallback implements HttpCallback {
        @Override
        public void onSuccess(String t) {
            dismissProgressDialog();
            // The success toast appears only when OkHttpHelper.checkResult accepts the response;
            // the progress dialog is dismissed either way.
            if (OkHttpHelper.checkResult(t, self())) {
                App.showToast(R.string.feedback_success);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    private class SignInStatusCallback implements HttpCallback {
        @Override
        public void onSuccess(String t) {
            dismissProgressDialog();
            // Hands the raw response text to SignDialog, which reports the user's choice back
            // through SignDialogListener.
            SignDialog dialog = new SignDialog(self(), t, new SignDialogListener());
            dialog.show();
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    private class SignDialogListener implements SignDialog.SignListener {
        @Override
        public void onSigned() {
            String params = RequestHelper.buildParams("", "");
            showProgressDialog(null);
            // Both sign actions use SignInResultCallback, so either one ends with a status refresh
            // once accepted.
            requestJson("https://api.server.example:8085/appQd/appAddSignIn", params, new SignInResultCallback());
        }

        @Override
        public void onRewardSelected(String params) {
            showProgressDialog(null);
            // Posts params exactly as the dialog built them.
            requestJson("https://api.server.example:8085/appQd/appAddAdditionalReward", params, new SignInResultCallback());
        }
    }

    private class SignInResultCallback implements HttpCallback {
        @Override
        public void onSuccess(String t) {
            dismissProgressDialog();
            if (OkHttpHelper.checkResult(t, self())) {
                App.showToast(R.string.sign_success);
                // Calls signIn again, so a fresh status request opens a new SignDialog built from
                // the updated response.
                signIn();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

}
