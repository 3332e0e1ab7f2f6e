/*
 * Acts as a pass-through entry screen that opens Splash2Activity and finishes. When it is not the
 * root of its task, it finishes without starting anything.
 */
package com.drararen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.drararen.R;
import com.drararen.util.StatusBarUtil;

public class SplashActivity extends AppCompatActivity {
	/**
	 * The empty body ignores Back while this screen is showing.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		StatusBarUtil.setStatusBar(this, R.color.white);
		setContentView(R.layout.activity_splash);

		if (!isTaskRoot()) {
			finish();
			return;

		} else {
			startActivity(new Intent(this, Splash2Activity.class));
			finish();
		}
	}
}
