/*
 * Shows the about-platform screen, where each of two rows opens AgreementActivity with a different
 * boolean flag. start launches the screen from any activity. onCreate inflates the layout and then
 * binds the row clicks through ButterKnife.
 */
package com.drararen.ui.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drararen.R;
import com.drararen.base.BaseActivity;
import com.drararen.ui.activity.AgreementActivity;

public class AboutPlatformActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutPlatformActivity.class));
    }

    /**
     * Both row ids route here, and they must match the ids the binding class attaches listeners
     * to. Any other id falls through the switch and nothing happens.
     */
    @OnClick({R.id.rl_introduction_AboutPlatformActivity, R.id.rl_user_AboutPlatformActivity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_introduction_AboutPlatformActivity:
                AgreementActivity.start(self(), false);
                break;
            case R.id.rl_user_AboutPlatformActivity:
                AgreementActivity.start(self(), true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_platform);
        // Must come after setContentView, because binding looks the rows up in the inflated
        // layout.
        ButterKnife.bind(this);
    }
}
