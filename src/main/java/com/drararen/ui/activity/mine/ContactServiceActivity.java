/*
 * Contact-service screen: inflates activity_contact_service and binds three clickable rows to
 * onClick, which switches on the clicked view's id. Ids not listed in the switch fall through
 * without any action.
 */
package com.drararen.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.BaseActivity;

/**
 * 联系客服界面
 */
public class ContactServiceActivity extends BaseActivity {


    @OnClick({R.id.rl_commonProblem_ContactServiceActivity, R.id.rl_onlineConsultation_ContactServiceActivity, R.id.rl_telephoneConsultation_ContactServiceActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_commonProblem_ContactServiceActivity:

                break;

            case R.id.rl_onlineConsultation_ContactServiceActivity:

                break;

            case R.id.rl_telephoneConsultation_ContactServiceActivity:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_service);
        // Binding runs after setContentView so the three row views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }
}
