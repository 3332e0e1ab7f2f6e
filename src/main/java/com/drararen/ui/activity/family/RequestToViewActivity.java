/*
 * Lets a logged-in user send a written reason asking to view a family, whose id arrives in the
 * "FAMILY_ID" extra. submit checks the reason, then the stored login, then posts both with the
 * user id. A progress dialog stays up until the callback answers. On an accepted result the screen
 * returns RESULT_OK to its caller, which opened it with request code 1017.
 */
package com.drararen.ui.activity.family;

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
import com.drararen.util.bean.LoginBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

public class RequestToViewActivity extends BaseActivity {


  @BindView(R.id.et_RequestToViewActivity)
  BaseEditText et;

  @OnClick(R.id.tv_submit_RequestToViewActivity)
  public void submit() {
    String reason = et.getTrimText();
    // An empty reason from getTrimText stops here with a hint toast, and nothing is sent.
    if (TextUtils.isEmpty(reason)) {
      App.showToast(R.string.hint_reason);
      return;
    }
    LoginBean bean = AppPreferences.getLoginInfo();
    // Without saved login info there is no user id to send, so the login screen opens instead.
    if (bean == null) {
      LoginActivity.start(self());
      return;
    }

    String url = "https://www.server.example:8085/apply/insert";
    Intent intent = getIntent();
    String params = RequestHelper.buildParams("jzId", intent.getStringExtra("FAMILY_ID"), "reason", reason, "userUserId", bean.returnData.id);
    // Both callback methods dismiss this dialog.
    showProgressDialog(null);
    requestJson(url, params, new RequestCallback());
}


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_request_to_view);
    ButterKnife.bind(this);
    initView();
  }


  private void initView() {
  }

  private class RequestCallback implements HttpCallback {

    @Override
    public void onSuccess(String result) {
      dismissProgressDialog();
      // On a rejected result, only the dialog is dismissed and the screen stays open.
      if (OkHttpHelper.checkResult(result, self())) {
        App.showToast(R.string.request_has_sumited);
        // RESULT_OK tells the caller, which started this screen with request code 1017, that the
        // request was submitted.
        setResult(RESULT_OK);
        finish();
      }
    }

    @Override
    public void onFailure(Throwable t) {
      dismissProgressDialog();
      App.showToast(R.string.network_error);
    }
  }


  public static void start(Activity activity, String familyId) {
    Intent intent = new Intent(activity, RequestToViewActivity.class);
    intent.putExtra("FAMILY_ID", familyId);
    activity.startActivityForResult(intent, 1017);
  }

}
