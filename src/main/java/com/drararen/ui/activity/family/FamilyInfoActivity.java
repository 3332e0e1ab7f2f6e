/*
 * Shows the details of one family, chosen by the FAMILY_ID extra, and lets the user ask to view
 * it. onCreate binds the views, installs the retry handler and sends the request.
 * FamilyInfoCallback then either fills the views through showFamilyInfo or marks the load as
 * failed. showFamilyInfo leaves the parsed response on the request button's tag, where
 * requestToView reads it to choose between a toast and opening RequestToViewActivity.
 */
package com.drararen.ui.activity.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.view.BaseTextView;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.ui.view.TitleLayout;
import com.drararen.ui.view.loadlayout.LoadLayout;
import com.drararen.ui.view.loadlayout.OnRefreshListener;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.bean.FamilySearchBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

public class FamilyInfoActivity extends BaseActivity {

    @BindView(R.id.item_familyName_FamilyInfoActivity)
    IttItemLayout familyNameItem;
    @BindView(R.id.item_area_FamilyInfoActivity)
    IttItemLayout areaItem;
    @BindView(R.id.item_detailAddress_FamilyInfoActivity)
    IttItemLayout detailAddressItem;
    @BindView(R.id.tv_profile_FamilyInfoActivity)
    BaseTextView profileTv;
    @BindView(R.id.load_FamilyInfoActivity)
    LoadLayout loadLayout;
    @BindView(R.id.tl_FamilyInfoActivity)
    TitleLayout tl;
    @BindView(R.id.tv_requestView_CreateFamilyActivity)
    BaseTextView requestViewTv;


    public static void start(Activity activity, String familyId) {
        Intent intent = new Intent(activity, FamilyInfoActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_info);
        ButterKnife.bind(this);
        initRetryListener();
        requestFamilyInfo();
    }

    private void initRetryListener() {
        loadLayout.setOnRefreshClickListener(new FamilyInfoRetryListener());
    }

    private void requestFamilyInfo() {
        // The id is read from the intent on every call, so retries always query the same family.
        String familyId = getIntent().getStringExtra("FAMILY_ID");

        LoginBean loginInfo = AppPreferences.getLoginInfo();
        // Without a stored login the user is sent to LoginActivity and nothing is requested.
        if (loginInfo == null) {
            LoginActivity.start(this);
            return;
        }

        // Arguments alternate key and value. Only the first page of ten rows is asked for, and the
        // logged-in user's id goes in userUserId.
        String params = RequestHelper.buildParams("id", familyId, "pageNum", "1", "pageRow", "10", "userUserId", loginInfo.returnData.id);
        Logger.warn("查询家族信息：" + params);
        requestJson("https://api.example:8085/appJz/selectByUser2", params, new FamilyInfoCallback());
    }

    private class FamilyInfoRetryListener implements OnRefreshListener {
        @Override
        public void onRefreshClick() {
            requestFamilyInfo();
        }
    }

    private class FamilyInfoCallback implements HttpCallback {
        @Override
        public void onSuccess(String response) {
            Logger.warn("家族信息结果：" + response);

            if (!OkHttpHelper.checkResult(response, self())) {
                // A rejected response takes the failure path, with null because there is no
                // exception.
                onFailure(null);
                return;
            }
            showFamilyInfo(response);
        }

        @Override
        public void onFailure(Throwable call) {
            // Shows the failed state, whose retry click leads back to requestFamilyInfo.
            loadLayout.setLoadFailedText(null);
        }
    }

    private void showFamilyInfo(String json) {
        FamilySearchBean familySearchBean = new Gson().fromJson(json, FamilySearchBean.class);
        // Only the first entry of the returned list is shown.
        FamilySearchBean.ListBean familyInfoBean = familySearchBean.returnData.list.get(0);
        familyNameItem.setContent(familyInfoBean.name);
        areaItem.setContent(familyInfoBean.pcaName);
        detailAddressItem.setContent(familyInfoBean.address);
        profileTv.setText(familyInfoBean.introduce);
        // The whole bean is kept on the button so a click can inspect the membership fields
        // without another request.
        requestViewTv.setTag(familySearchBean);
    }

    @OnClick(R.id.tv_requestView_CreateFamilyActivity)
    public void requestToView(View view) {
        FamilySearchBean familySearchBean = (FamilySearchBean) view.getTag();
        // Checked in order: countType or zpJzType above 0 both give the same toast, userType 0
        // opens the view request, and any other userType shows a different toast. For example,
        // countType 0, zpJzType 0 and userType 1 reach the last branch.
        if (familySearchBean.returnData.list.get(0).countType > 0) {
            App.showToast("你已加入该家族");
        } else if (familySearchBean.returnData.list.get(0).zpJzType > 0) {
            App.showToast("你已加入该家族");
        } else if (familySearchBean.returnData.list.get(0).userType == 0) {
            RequestToViewActivity.start(self(), getIntent().getStringExtra("FAMILY_ID"));
        } else {
            App.showToast("您已申请家族，请取消家族申请后再申请");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from an activity started with request code 1017 also closes this
        // screen.
        if (resultCode == RESULT_OK && requestCode == 1017) {
            finish();
        }
    }
}
