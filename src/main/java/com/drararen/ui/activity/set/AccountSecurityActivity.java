/*
 * Account security screen that shows the saved login's phone number and links to the bind-phone
 * and change-password screens. onCreate inflates the layout and then calls showUserPhone, which
 * binds the views and reads the saved login. If there is no saved login, it opens LoginActivity
 * instead of filling in the number.
 */
package com.drararen.ui.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.ui.view.BaseTextView;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.LoginBean;

public class AccountSecurityActivity extends BaseActivity {

    @BindView(R.id.tv_phone_AccountSecurityActivity)
    BaseTextView tvPhone;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSecurityActivity.class));
    }

    private void showUserPhone() {
        // Binding happens inside this helper rather than in onCreate, so the helper must run after
        // setContentView and before tvPhone is used.
        ButterKnife.bind(this);
        LoginBean loginBean = AppPreferences.getLoginInfo();
        // With no login, tvPhone keeps its layout text and this activity is not finished, so it
        // stays beneath LoginActivity.
        if (loginBean == null) {
            LoginActivity.start(self());
        } else {
            tvPhone.setText(loginBean.returnData.userPhone);
        }
    }

    @OnClick({R.id.rl_bindPhone_AccountSecurityActivity, R.id.rl_upDatePassword_AccountSecurityActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bindPhone_AccountSecurityActivity:
                BindPhoneActivity.start(self());
                break;
            case R.id.rl_upDatePassword_AccountSecurityActivity:
                UpdatePasswordActivity.start(self());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        showUserPhone();
    }
}
