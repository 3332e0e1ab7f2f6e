/*
 * Shows the currently bound phone number from the saved login, with one button leading to
 * IdentityVerificationActivity as the first step of changing it. Without a saved login,
 * LoginActivity is started and the number is left unset.
 */
package com.drararen.ui.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.LoginBean;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_phoneNumber_BindPhoneActivity)
    BaseTextView tvPhoneNumber;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
    }

    private void showUserPhone() {
        // Binding sits inside this helper, so onCreate must call it after setContentView;
        // tvPhoneNumber is null until then.
        ButterKnife.bind(this);
        LoginBean loginBean = AppPreferences.getLoginInfo();
        if (loginBean == null) {
            LoginActivity.start(self());
        } else {
            tvPhoneNumber.setText(loginBean.returnData.userPhone);
        }
    }

    /**
     * Takes no View argument because only one button routes here.
     */
    @OnClick(R.id.but_replace_BindPhoneActivity)
    public void onClick() {
        IdentityVerificationActivity.start(self());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        showUserPhone();
    }
}
