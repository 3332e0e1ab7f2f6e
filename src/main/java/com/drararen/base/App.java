/*
 * Application class that keeps a static reference to itself, one shared Toast and a bean of device
 * and app details, and sets up the third-party SDKs at startup. onCreate runs the steps in a fixed
 * order: it stores the instance, fills the HttpInfoBean, switches Logger on or off from the
 * debuggable flag, initializes the chat SDK only in the main process, then starts push and crash
 * reporting. startTime is taken last of all. Other classes reach this state through getInstance,
 * showToast and getHttpInfo.
 */
package com.drararen.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.drararen.util.bean.HttpInfoBean;
import com.drararen.util.Logger;
import com.drararen.util.DateUtils;
import com.tencent.bugly.Bugly;

import java.util.Calendar;
import java.util.List;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate; getInstance and both showToast overloads read it and rely on onCreate
     * having run first.
     */
    private static App instance;
    private long startTime;
    /**
     * A single Toast is reused, so a new message replaces the text of the current one instead of
     * queuing another toast behind it.
     */
    private static Toast toast;
    /**
     * This field and the three below are fixed values that initHttpInfo copies into the
     * HttpInfoBean.
     */
    private static String osType = "android";
    private static String channelId = "小米";
    private static String deviceType = "1";
    private static String type = "0";

    public static void showToast(@StringRes int resId) {
        showToast(instance.getResources().getString(resId));
    }

    public static void showToast(String s) {
        // The first call creates the toast and centers it; every later call only changes its text
        // and duration before showing it again.
        if (toast == null) {
            toast = Toast.makeText(instance, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(s);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Scans the running processes for the one whose pid matches and returns its name, or null when
     * none matches.
     */
    private String getProcessName(int pid) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        PackageManager pm = getPackageManager();
        for (RunningAppProcessInfo processInfo:appProcesses){
            try {
                if (processInfo.pid==pid){
                    return processInfo.processName;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }
	
	private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initEaseUI() {
        int pid = android.os.Process.myPid();
        String processAppName = getProcessName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process
        // name就立即返回
        if (processAppName == null||!processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        // Invitations are accepted automatically, and attachments and thumbnails are handled by
        // the SDK; the same options object is passed to both EMClient and EaseUI.
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(true);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        // 初始化
        EMClient.getInstance().init(this, options);
        EMClient.getInstance().setDebugMode(true);
        EaseUI.getInstance().init(App.this, options);
    }

    /**
     * Logger is enabled only when the installed package carries FLAG_DEBUGGABLE; if package info
     * cannot be read, Logger keeps whatever state it had.
     */
    private void initDebugMode() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_ACTIVITIES);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Logger.setEnabled(true);
            }else {
                Logger.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Package-private and null until onCreate calls initHttpInfo.
     */
    HttpInfoBean httpInfo;
    public void initHttpInfo() {
        httpInfo = new HttpInfoBean();
        httpInfo.channelId = channelId;
        httpInfo.model = android.os.Build.MODEL;
        httpInfo.osType = osType;
        httpInfo.type = type;
        // The date is captured once, when the bean is built, so it holds the startup time and not
        // the time of a later request.
        httpInfo.date = DateUtils.currentDateTime();
        httpInfo.deviceType = deviceType;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenW = metrics.widthPixels;
        int screenH = metrics.heightPixels;
        // Width and height in pixels for the current orientation, for example "1080*1920".
        httpInfo.display = "" + screenW + "*"+ screenH;
        httpInfo.systemVersion = "" + android.os.Build.VERSION.SDK_INT;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            httpInfo.versionCode = "" + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    public HttpInfoBean getHttpInfo() {
        return httpInfo;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls, so code that runs during them can already reach the app
        // through getInstance.
        instance = this;
        initHttpInfo();
        initDebugMode();
        initEaseUI();
        initJPush();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Taken after every SDK has been initialized, so it marks the end of startup rather than
        // the start of onCreate.
        startTime = Calendar.getInstance().getTimeInMillis();
    }

}
