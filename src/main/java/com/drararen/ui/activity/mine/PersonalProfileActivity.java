/*
 * Lets the logged-in user read and edit their introduction. initView binds the views, puts a
 * submit action in the title bar, then fetches the profile using the cached login's phone number
 * and shows the introduction in the edit box. With no cached login it opens LoginActivity instead.
 * Submitting posts the box's text with that phone number, and the screen closes once the server
 * accepts it.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.Map;

public class PersonalProfileActivity extends BaseActivity {

    /*标题*/
    @BindView(R.id.tl_PersonalProfileActivity)
    TitleLayout tl;
    /*个人简介*/
    @BindView(R.id.et_PersonalProfileActivity)
    BaseEditText etPersonal;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalProfileActivity.class));
    }

    /**
     * Set only when a cached login exists, and the submit listener sends it with the introduction.
     */
    private String userPhone;

    private void initView() {
        ButterKnife.bind(this);
        tl.setRightText(getString(R.string.submit));
        // The listener is attached before the fetch, so submit still works if the fetch fails.
        tl.setRightListener(new SubmitClickListener());
        LoginBean loginBean = AppPreferences.getLoginInfo();//获取登录后信息
        // On this branch no fetch is made, and this screen stays in the back stack under
        // LoginActivity.
        if (loginBean == null) {
            LoginActivity.start(self());
        } else {
            userPhone = loginBean.returnData.userPhone;
            Map<String, String> params = new HashMap<>();//把userPhone传给服务器
            params.put("userPhone", userPhone);
            String postJson = RequestHelper.buildRequestJson(params);//实际上是把userPhone传过去
            requestJson("https://api.example:8085/userApp/SELECT_USERINFO", postJson, new UserProfileCallback());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        initView();
    }

    /*个人简介*/
    private class UserProfileCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            if (OkHttpHelper.checkResult(result, self())) {
                Gson gson = new Gson();
                LoginBean bean = gson.fromJson(result, LoginBean.class);
                etPersonal.setText(bean.returnData.introduce);
                // Puts the cursor after the loaded text so that typing adds to the end.
                etPersonal.setSelection(etPersonal.length());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // The edit box keeps whatever it held before, and submitting still works.
            App.showToast(R.string.get_personal_profile_fail);
        }
    }

    /*提交个人简介*/
    private class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // UpdateProfileCallback closes this dialog on both success and failure.
            showProgressDialog(R.string.submit);//个人简介提交
            Map<String, String> params = new HashMap<>();
            params.put("userPhone", userPhone);
            params.put("introduce", etPersonal.getTrimText());
            String postJson = RequestHelper.buildRequestJson(params);
            requestJson("https://api.example:8085/userApp/UPDATE_ZJ", postJson, new UpdateProfileCallback());
        }
    }

    private class UpdateProfileCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            Logger.debug("提交个人简介成功：" + result);
            dismissProgressDialog();
            if (OkHttpHelper.checkResult(result, self())) {
                App.showToast(R.string.submit_success);
                // The screen closes only after the server accepts the text. If the server rejects
                // it, the typed text stays for another try.
                finish();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            Logger.debug("提交个人简介失败：" + t);
            dismissProgressDialog();
            App.showToast(R.string.submit_fail_try_again);
        }
    }
}
