/*
 * Lets a logged-in user change their real name. start passes the current name as the REAL_NAME
 * extra, and initView prefills the edit box, reads the phone number from the stored login info and
 * sets up the title's "修改" button. A click rejects empty trimmed input; otherwise it shows a
 * progress dialog and posts realName and userPhone. A successful, accepted response writes the new
 * name into the stored LoginBean, shows a toast and finishes. Whenever the stored login info is
 * missing, LoginActivity is opened instead.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 修改姓名界面
 */

public class UpdateNameActivity extends BaseActivity {

    @BindView(R.id.tl_UpdateNameActivity)
    TitleLayout tl;
    @BindView(R.id.et_newName_UpdateNameActivity)
    BaseEditText etNewName;

    /**
     * Name received from the REAL_NAME extra, used only to prefill the edit box.
     */
    private String realName;
    /**
     * Phone from the stored login info; it identifies the user in the update request.
     */
    private String phone;

    public static void start(Activity from, String name) {
        Intent intent = new Intent(from, UpdateNameActivity.class);
        intent.putExtra("REAL_NAME", name);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_name);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);

        LoginBean bean = AppPreferences.getLoginInfo();
        if (bean == null) {
            // Without login info the title button gets no listener, so no request can be sent;
            // this activity is not finished here.
            LoginActivity.start(self());
        } else {
            phone = bean.returnData.userPhone;
            realName = getIntent().getStringExtra("REAL_NAME");
            etNewName.setText(realName);
            tl.setBackIvVisibility(View.VISIBLE);
            tl.setRightText("修改");
            tl.setRightListener(new SaveClickListener());
        }
    }

    private void submitName() {

        // 构造请求数据
        Map<String, String> params = new HashMap<>();

        // Sends the same trimmed text that SaveClickListener checked to be non-empty.
        params.put("realName", etNewName.getTrimText());
        params.put("userPhone", phone);

        String json = RequestHelper.buildRequestJson(params);
        Logger.debug("添加/修改姓名提交数据：" + json);
        // The progress dialog shown before this call is closed in both callback methods.
        requestJson("https://api.example:8085/userApp/UPDATE_ZJ", json, new NameSaveCallback());
    }

    /**
     * 姓名保存回调
     */
    private class NameSaveCallback implements HttpCallback {
        @Override
        public void onSuccess(String response) {
            // Dismissed before checking the result so the dialog closes even when checkResult
            // rejects the response.
            dismissProgressDialog();
            Logger.debug("添加/修改信息成功：" + response);

            if (OkHttpHelper.checkResult(response, self())) {
                // The stored login info is read again here, since it may have been cleared while
                // the request was running.
                LoginBean bean = AppPreferences.getLoginInfo();
                if (bean == null) {
                    LoginActivity.start(self());
                } else {
                    bean.returnData.realName = etNewName.getTrimText();
                    Logger.debug("名字啊：" + etNewName.getTrimText());
                    // The whole bean is serialized and saved back, so later reads of the login
                    // info return the new name.
                    AppPreferences.saveLoginInfo(new Gson().toJson(bean));
                    App.showToast(R.string.update_success);
                    // Only an accepted response with login info present closes the screen;
                    // failures leave the user on it to retry.
                    finish();
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            Logger.debug("修改信息失败：" + e);
            App.showToast(R.string.update_fail_try_again);
        }
    }

    /**
     * 保存事件
     */
    private class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Input of only spaces trims to empty, e.g. "   ", so it shows the prompt and sends
            // nothing.
            if (TextUtils.isEmpty(etNewName.getTrimText())) {
                App.showToast(R.string.please_input_new_name);
            } else {
                showProgressDialog(R.string.update_name);
                submitName();
            }
        }
    }

}
