/*
 * Shows a splash image chosen by the current calendar month. After a 2000 ms delay it opens the
 * main screen when saved login info exists, or the login screen otherwise. The delayed task lives
 * on a Handler owned by this activity, and onDestroy clears that Handler so the navigation cannot
 * fire after the screen is gone.
 */
package com.drararen.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.util.AppPreferences;
import com.drararen.util.Logger;
import com.drararen.util.StatusBarUtil;

import java.util.Calendar;

public class Splash2Activity extends BaseActivity {

    /**
     * Created with the activity, so it posts to the looper of the thread that constructs it.
     */
    private final Handler handler = new Handler();

    // Picks the splash image for the current month
    private int getSplashImageForMonth() {
      // Kept as the result if no case matches; the switch covers indexes 0 to 11.
      int  res = R.mipmap.start_page1;
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2 and selects start_page3, and December
        // gives 11 and selects start_page12.
        int month = now.get(Calendar.MONTH);
        Logger.warn("res："+R.mipmap.start_page1);
        switch (month ){
            case 0 :
                res = R.mipmap.start_page1;
                break;
            case 1:
                res = R.mipmap.start_page2;
                break;
            case 2:
                res = R.mipmap.start_page3;
                break;
            case 3:
                res = R.mipmap.start_page4;
                break;
            case 4:
                res = R.mipmap.start_page5;
                break;
            case 5:
                res = R.mipmap.start_page6;
                break;
            case 6:
                res = R.mipmap.start_page7;
                break;
            case 7:
                res = R.mipmap.start_page8;
                break;
            case 8:
                res = R.mipmap.start_page9;
                break;
            case 9:
                res = R.mipmap.start_page10;
                break;
            case 10:
                res = R.mipmap.start_page11;
                break;
            case 11:
                res = R.mipmap.start_page12;
                break;
        }
        return res;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Window features have to be requested before setContentView adds content, so this call
      // stays above it.
      supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBar(this,true);
        setContentView(R.layout.activity_splash2);
        ImageView imgLayout= findViewById(R.id.iv_Splash2Activity);
        imgLayout.setBackgroundResource(getSplashImageForMonth());

        // Runs on the main thread after 2000 ms, unless the screen is destroyed first. Logged-in
        // users go to MainActivity and this screen finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            if (AppPreferences.getLoginInfo() != null) {
                MainActivity.start(Splash2Activity.this);
                App.showToast(R.string.logged);
                finish();
            } else {
                // This branch does not call finish, so the splash screen stays below the login
                // screen.
                LoginActivity.start(Splash2Activity.this);
            }

        }}, 2000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which includes the delayed
        // navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
