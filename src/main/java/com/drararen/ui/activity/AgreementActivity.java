/*
 * Shows either the user agreement or the platform's about page in a WebView, chosen by a boolean
 * extra passed through start. On creation it binds views, sets the title from that flag, and posts
 * a request whose JSON response holds URLs for both documents. AgreementCallback picks one URL by
 * the same flag and hands it to showAgreement. showAgreement raises a progress dialog, and
 * PageProgressClient dismisses it once the page finishes loading.
 */
package com.drararen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.Logger;
import com.drararen.util.bean.AgreementBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.vb_AgreementActivity)
    WebView vb;
    @BindView(R.id.tl_title_AgreementActivity)
    TitleLayout tl;
    /**
     * Set from the IS_USER extra in initViewAndRequestAgreement before the request is sent, and
     * read later by AgreementCallback to pick the URL.
     */
    private boolean isUserAgreement = false;

    public static void start(Activity activity, boolean isUser) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("IS_USER", isUser);
        activity.startActivity(intent);
    }

    private class AgreementCallback implements HttpCallback {

        @Override
        public void onSuccess(String result) {
            Logger.debug("获取协议成功：" + result);
            // When checkResult rejects the response, nothing is loaded and no dialog is open,
            // since the dialog only appears once a URL is handed to showAgreement.
            if (!OkHttpHelper.checkResult(result, self())) return;
            AgreementBean bean = new Gson().fromJson(result, AgreementBean.class);
            if (isUserAgreement) {
                showAgreement(bean.returnData.userAgreement);
            } else {
                showAgreement(bean.returnData.aboutAgreement);
            }
        }

        /**
         * No retry is started here, and no dialog needs dismissing because none is shown while the
         * request runs.
         */
        @Override
        public void onFailure(Throwable exception) {
            App.showToast("协议获取失败，请重新尝试");
            Logger.debug("获取协议失败：" + exception);
        }
    }

    /**
     * Attaches a fresh PageProgressClient before loading, so the dialog shown here is the one it
     * later dismisses.
     */
    private void showAgreement(String url) {
        showProgressDialog(R.string.get_agreement);
        vb.setWebChromeClient(new PageProgressClient());
        vb.loadUrl(url);
    }

    private class PageProgressClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The page has loaded once its progress reaches 100.
            if (newProgress == 100) {
                dismissProgressDialog();
            }
        }
    }

    private void initViewAndRequestAgreement() {
        ButterKnife.bind(this);
        // Defaults to false, so an intent without the extra shows the about page.
        isUserAgreement = getIntent().getBooleanExtra("IS_USER", false);
        if (isUserAgreement) {
            tl.setTitleText("用户协议");
        } else {
            tl.setTitleText("关于祭念平台");
        }
        String jsonRequest = RequestHelper.buildParams("", "");
        requestJson("https://www.service.example:8085/appAgreement/selectByAll", jsonRequest, new AgreementCallback());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initViewAndRequestAgreement();
    }
}
