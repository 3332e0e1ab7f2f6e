/*
 * Shows one ancestry application's reason text and, when allowed, lets the user pass or reject it
 * through an update request. One of three static start methods puts status and content, plus
 * optionally id, authority and zpId, into the Intent. initView reads these back and picks the
 * title and whether the bottom bar is visible. Pass sends a state derived from the current status.
 * Reject first collects a reason in an InputDialog, then sends state 2 with it. Both requests
 * report through ResultCallback, whose type number picks the toast; the activity finishes only
 * when checkResult accepts the response.
 */
package com.drararen.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.dialog.InputDialog;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.Logger;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.OkHttpHelper;
import com.drararen.util.http.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 认祖详情界面
 */
public class AncestralDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_reasonTitle_AncestralDetailsActivity)
    BaseTextView tvReasonTitle;
    @BindView(R.id.tv_reasonContent_AncestralDetailsActivity)
    BaseTextView tvReasonContent;
    /**
     * Its visibility is the only UI state that status and authority change besides the title text.
     */
    @BindView(R.id.rl_bottom_AncestralDetailsActivity)
    RelativeLayout rlBottom;

    /**
     * Drives both the title choice in initView and the state sent by submitPass. It is null when
     * the extra is absent; TextUtils.equals accepts null, so null falls into the else branches.
     */
    private String status;
    private String content;
    private String id;
    /**
     * Only "0" makes the bottom bar visible, and only when status is "0", "3" or "5".
     */
    private String authority;
    /**
     * Sent to the server only when status is "3".
     */
    private String zpId;
    /**
     * Kept as a field so both dialog listeners can dismiss the same dialog; each reject click
     * replaces it with a new instance.
     */
    private InputDialog rejectDialog;

    /**
     * Leaves id, authority and zpId unset, so they read as null and the bottom bar stays hidden.
     */
    public static void startWithStatus(Activity activity, String status, String content) {
        Intent intent = new Intent(activity, AncestralDetailsActivity.class);
        intent.putExtra("ANCESTRAL_STATUS", status);
        intent.putExtra("ANCESTRAL_CONTENT", content);
        activity.startActivity(intent);
    }

    /**
     * Passes no authority, so the bottom bar stays hidden whatever the status.
     */
    public static void startWithId(Activity activity, String id, String status, String content) {
        Intent intent = new Intent(activity, AncestralDetailsActivity.class);
        intent.putExtra("ANCESTRAL_STATUS", status);
        intent.putExtra("ANCESTRAL_ID", id);
        intent.putExtra("ANCESTRAL_CONTENT", content);
        activity.startActivity(intent);
    }

    /**
     * The only start method that can show the bottom bar: authority "0" together with status "0",
     * "3" or "5".
     */
    public static void startWithAuthority(Activity activity, String id, String authority, String zpId, String status, String content) {
        Intent intent = new Intent(activity, AncestralDetailsActivity.class);
        intent.putExtra("ANCESTRAL_STATUS", status);
        intent.putExtra("ANCESTRAL_ID", id);
        intent.putExtra("AUTHORITY", authority);
        intent.putExtra("ZP_ID", zpId);
        intent.putExtra("ANCESTRAL_CONTENT", content);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_pass_AncestralDetailsActivity, R.id.tv_reject_AncestralDetailsActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pass_AncestralDetailsActivity:
                submitPass();
                break;

            case R.id.tv_reject_AncestralDetailsActivity:
                // A new dialog is built on every click. Confirm leads to submitReject through
                // RejectReasonListener; cancel only dismisses.
                rejectDialog = new InputDialog(self(), "驳回内容");
                rejectDialog.setConfirmListener(new RejectReasonListener());
                rejectDialog.setCancelListener(new DialogDismissListener());
                rejectDialog.show();
                break;
        }

    }

    /**
     * The state sent depends on status: "0" sends state 1; "3" sends state 4 plus zpId and isSh
     * "0"; "5" sends state 4 plus qrzj "0". Any other status sends only the id with no state.
     * Example: status "3", id "42", zpId "7" gives id=42, state=4, zpId=7, isSh=0.
     */
    private void submitPass() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        if (TextUtils.equals(status, "0")) {
            params.put("state", "1");
        } else if (TextUtils.equals(status, "3")) {
            params.put("state", "4");
            params.put("zpId", zpId);
            params.put("isSh", "0");
        } else if (TextUtils.equals(status, "5")) {
            params.put("state", "4");
            params.put("qrzj", "0");
        }
        String data = RequestHelper.buildRequestJson(params);
        Logger.debug("申请认祖通过提交数据：" + data);
        // The progress dialog opened here is closed by ResultCallback on both success and failure.
        showProgressDialog(R.string.pass);
        // Type 1 makes ResultCallback use the pass toasts.
        requestJson("https://www.server.example:8085/apply/update", data, new ResultCallback(1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ancestral_details);

        initView();
    }

    private void initView() {
        // Binding has to come before the tvReasonTitle, tvReasonContent and rlBottom calls below,
        // because those fields are only assigned by the binding.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        content = intent.getStringExtra("ANCESTRAL_CONTENT");
        status = intent.getStringExtra("ANCESTRAL_STATUS");
        id = intent.getStringExtra("ANCESTRAL_ID");
        authority = intent.getStringExtra("AUTHORITY");
        zpId = intent.getStringExtra("ZP_ID");
        // Status "2" shows the rejection-reason title and always hides the bar. "0", "3" and "5"
        // show the application-reason title, with the bar visible only for authority "0". Any
        // other status, including null, hides the bar.
        if (TextUtils.equals(status, "2")) {
            tvReasonTitle.setText("驳回原因");
            rlBottom.setVisibility(View.GONE);
        } else if (TextUtils.equals(status, "0") || TextUtils.equals(status, "3") || TextUtils.equals(status, "5")) {
            tvReasonTitle.setText("申请原因");
            if (TextUtils.equals(authority, "0")) {
                rlBottom.setVisibility(View.VISIBLE);
            } else {
                rlBottom.setVisibility(View.GONE);
            }
        } else {
            tvReasonTitle.setText("申请原因");
            rlBottom.setVisibility(View.GONE);
        }
        // For status "2", the list screen passes the reject reason as content; otherwise it passes
        // the application reason.
        tvReasonContent.setText(content);
    }

    /**
     * Sends state 2 with the typed reason. Unlike submitPass, no progress dialog is opened here.
     */
    private void submitReject(String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("state", "2");
        params.put("rejectReason", reason);
        String data = RequestHelper.buildRequestJson(params);
        Logger.debug("申请认祖通过提交数据：" + data);
        // Any type other than 1 makes ResultCallback use the reject toasts.
        requestJson("https://www.server.example:8085/apply/update", data, new ResultCallback(2));
    }

    /***** 网络请求回调 ******/
    private class ResultCallback implements HttpCallback {

        /**
         * 1 means a pass request; every other value is treated as a reject.
         */
        int resultType;

        public ResultCallback(int type) {
            resultType = type;
        }

        @Override
        public void onSuccess(String result) {
            dismissProgressDialog();
            Logger.debug("通过或驳回成功：" + result);
            // checkResult decides whether the server accepted the change. Only then is a toast
            // shown and the screen finished, so a refused response leaves the screen open with no
            // toast from this callback.
            if (OkHttpHelper.checkResult(result, self())) {
                if (resultType == 1) {
                    App.showToast(R.string.pass_success);
                } else {
                    App.showToast(R.string.reject_success);
                }
                finish();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            // On a network failure the activity stays open, so the user can tap pass or reject
            // again.
            dismissProgressDialog();
            Logger.debug("通过或驳回失败：" + error);
            if (resultType == 1) {
                App.showToast(R.string.pass_fail_try_again);
            } else {
                App.showToast(R.string.reject_fail_try_again);
            }
        }
    }

    /**** 对话框回调 *****/
    /**
     * 输入驳回原因回调
     */
    private class RejectReasonListener implements InputDialog.ConfirmCallback {

        @Override
        public void onConfirm(String content) {
            // The dialog is closed before the check. An empty reason therefore closes it and only
            // shows a prompt toast, and the user must tap reject again.
            rejectDialog.dismiss();
            if (!TextUtils.isEmpty(content)) {
                submitReject(content);
            } else {
                App.showToast("请输入驳回原因");
            }
        }
    }

    private class DialogDismissListener implements InputDialog.CancelCallback {
        @Override
        public void onCancel() {
            // Cancelling sends nothing to the server.
            rejectDialog.dismiss();
        }
    }
}
