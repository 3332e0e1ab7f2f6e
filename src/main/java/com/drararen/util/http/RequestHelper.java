/*
 * Builds the JSON text for outgoing requests. buildRequestJson wraps any body object in a
 * RequestBaseBean whose head holds app and device values from App's HttpInfoBean, the current
 * time, and the saved user's id and token. buildParams turns alternating key and value strings
 * into a map body, and buildImageParams makes the params map for OkHttpHelper.execute's image
 * upload.
 */
package com.drararen.util.http;

import com.google.gson.GsonBuilder;
import com.drararen.base.App;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.HttpInfoBean;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.bean.RequestBaseBean;

import java.util.HashMap;
import java.util.Map;

public class RequestHelper {

    /**
     * Reads App.getInstance().getHttpInfo() and AppPreferences.getLoginInfo() on every call, so a
     * new login or logout takes effect on the next request without any cache to reset.
     */
    public static String buildRequestJson(Object body) {
        HttpInfoBean httpInfo = App.getInstance().getHttpInfo();
        RequestBaseBean request = new RequestBaseBean();
        request.request = new RequestBaseBean.RequestBean();
        request.request.head = new RequestBaseBean.RequestBean.HeadBean();
        request.request.head.appVersion = httpInfo.versionCode;
        request.request.head.date = TimeUtils.getCurrentDateTime();
        request.request.head.deviceType = httpInfo.model;
        request.request.head.osType = httpInfo.osType;
        request.request.head.osVersion = httpInfo.systemVersion;
        request.request.head.type = httpInfo.type;
        // Set to "" first so a logged-out request sends an empty userId instead of null; token is
        // set only inside the login branch.
        request.request.head.userId = "";
        LoginBean loginInfo = AppPreferences.getLoginInfo();
        if (loginInfo != null) {
            request.request.head.userId = loginInfo.returnData.id;
            request.request.head.token = loginInfo.returnData.token;
        }

        request.request.body = body;
        // serializeNulls keeps null fields as explicit JSON nulls, so the head keeps a fixed set
        // of keys; for example a logged-out token still appears, with value null.
        return new GsonBuilder().serializeNulls().create().toJson(request);
    }

    /**
     * Takes alternating keys and values: buildParams("page", "1", "size", "10") gives a body with
     * page "1" and size "10". An odd count throws ArrayIndexOutOfBoundsException on the last key.
     * A repeated key keeps its last value, and the HashMap does not keep argument order.
     */
    public static String buildParams(String... args) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            body.put(args[i], args[i + 1]);
        }
        return buildRequestJson(body);
    }



    /**
     * The single "imagePath" entry is the key OkHttpHelper.execute reads in its default upload
     * branch.
     */
    public static HashMap<String, String> buildImageParams(String imagePath) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imagePath", imagePath);
        return params;
    }
}
