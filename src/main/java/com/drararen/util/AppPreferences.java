/*
 * Keeps the login JSON and a music on/off flag in the private "AppData" preferences file. Every
 * public method first calls initPrefs, which opens the file lazily on first use.
 */
package com.drararen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.drararen.base.App;
import com.drararen.util.bean.LoginBean;

public class AppPreferences {

    private static SharedPreferences prefs;

    private static String musicStatusKey = "MUSIC_STATUS";

    /**
     * 获取本地保存的用户信息
     */
    public static final LoginBean getLoginInfo() {
        LoginBean loginInfo = null;
        initPrefs();
        String json = prefs.getString("loginInfo", null);
        try {
            // Gson returns null for a null string, so this is null when nothing was saved;
            // malformed JSON is swallowed and also gives null.
            loginInfo = new Gson().fromJson(json, LoginBean.class);
        } catch (Exception e) {
        }
        return loginInfo;
    }


    //把用户信息保存到本地
    public static void saveLoginInfo(String loginJson) {
        initPrefs();
        prefs.edit().putString("loginInfo", loginJson).commit();
    }

    public static boolean toggleMusicStatus() {
        initPrefs();
        // A missing flag counts as off, so the first toggle stores and returns true.
        boolean isOn = prefs.getBoolean(musicStatusKey, false);
        //存储相反的值
        prefs.edit().putBoolean(musicStatusKey, !isOn).commit();
        //返回
        return !isOn;
    }

    public static boolean isMusicOn() {
        initPrefs();
        return prefs.getBoolean(musicStatusKey, false);
    }

    private static void initPrefs() {
        if (prefs == null) {
            prefs = App.getInstance().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        }
    }


}
