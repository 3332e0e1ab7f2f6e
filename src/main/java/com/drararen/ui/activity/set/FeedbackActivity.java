/*
 * Collects feedback text and posts it with the saved user's id, closing the screen once the server
 * accepts it. onCreate binds the views and reads the id from the saved login. onClick rejects
 * empty trimmed text with a toast; otherwise submitFeedback builds a JSON body and sends it.
 * FeedbackCallback then handles both the success and failure outcomes.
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
 * Describe: 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tl_FeedbackActivity)
    TitleLayout tl;

    @BindView(R.id.et_content_FeedbackActivity)
    BaseEditText etContent;

    /**
     * Set only by readUserId when a saved login exists; otherwise it stays null and is put into
     * the request as is.
     */
    private String userId;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    private void readUserId() {
        ButterKnife.bind(this);
        LoginBean loginBean = AppPreferences.getLoginInfo();
        if (loginBean == null) {
            LoginActivity.start(self());
        } else {
            userId = loginBean.returnData.id;
        }
    }

    private void submitFeedback() {
        Map<String, String> params = new HashMap<>();
        params.put("content", etContent.getTrimText());
        params.put("userUserId", userId);
        String url = "https://api.example:8085/userApp/addAppYj";
        requestJson(url, RequestHelper.buildRequestJson(params), new FeedbackCallback());
    }

    @OnClick(R.id.but_FeedbackActivity)
    public void onClick() {
        // The check uses the trimmed text, so whitespace-only input such as "   " counts as empty,
        // shows the write_what toast and sends nothing.
        if (TextUtils.isEmpty(etContent.getTrimText())) {
            App.showToast(R.string.write_what);
        } else {
            submitFeedback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        readUserId();
    }

    private class FeedbackCallback implements HttpCallback {

        @Override
        public void onSuccess(String response) {
            Logger.debug("意见反馈成功：" + response);
            // checkResult judges the response with this activity as context. Only on acceptance
            // does the screen toast and finish; otherwise it stays open with the typed text
            // intact.
            if (OkHttpHelper.checkResult(response, self())) {
                App.showToast(R.string.feedback_success);
                finish();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            App.showToast(R.string.feedback_fail);
            // A failed request leaves the screen open and the text unchanged, so tapping submit
            // again resends it.
            Logger.debug("意见反馈失败" + throwable);
        }
    }
}
