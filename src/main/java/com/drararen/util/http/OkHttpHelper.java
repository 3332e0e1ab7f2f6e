/*
 * Sends blocking HTTP requests through a caller-supplied OkHttpClient and checks the JSON replies.
 * execute reads a method keyword to decide how to shape the request: a GET with a query string, a
 * form POST, a JSON POST with or without a cookie, or a multipart upload of a log or an image
 * file. It returns the body text for status 200 and throws HttpException otherwise. isSuccess and
 * checkResult then read returnCode from that text to decide what to show the user.
 */
package com.drararen.util.http;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drararen.base.App;
import com.drararen.ui.activity.LoginActivity;
import com.drararen.util.AppPreferences;
import com.drararen.util.bean.NullBodyResponseBean;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpHelper {
    /**
     * Media types for the JSON, image and log bodies built in execute.
     */
    private final static MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final static MediaType PNG_TYPE = MediaType.parse("image/png");
    private final static MediaType LOG_TYPE = MediaType.parse("text/log");

    /**
     * Builds "?k1=v1&k2=v2" from the map and appends it to url. Values are encoded with Uri.encode
     * and keys are not, so {q="a b"} gives url + "?q=a%20b". Pair order follows the map's
     * iteration order. A null or empty map returns url unchanged.
     */
    private static String appendQueryString(String url, Map<String, String> params) {
        if (params != null && params.size() != 0) {
            Iterator iterator = params.entrySet().iterator();
            StringBuffer result = new StringBuffer();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Only the first pair is prefixed with '?', and every later pair with '&'.
                if (result.length() == 0) {
                    result.append("?");
                } else {
                    result.append("&");
                }
                result.append(entry.getKey()).append("=").append(Uri.encode((String) entry.getValue()));
            }
            url = url + result;
        }
        return url;
    }

    /**
     * Synchronous: it blocks the calling thread, and Android rejects network calls on the main
     * thread, so call it from a worker. params must hold the keys each mode reads. Any method
     * string that is not matched, including null, falls through to the image upload branch.
     */
    public static String execute(OkHttpClient client, String url, String method, Map<String, String> params) throws IOException {
        Request request;
        Request.Builder builder = new Request.Builder();
        // TextUtils.equals is null-tolerant and matches case-sensitively, so "GET" does not select
        // this branch.
        if (TextUtils.equals(method, "get")) {
            url = appendQueryString(url, params);
            request = builder.url(url).get().build();
        } else if (TextUtils.equals(method, "post")) {
            FormBody formBody = buildFormBody(params);
            request = builder.url(url).post(formBody).build();
        } else if (TextUtils.equals(method, "postJson")) {
            // postJson and postJsonWithCookie expect the full JSON text under the key "json",
            // typically built by RequestHelper.buildRequestJson or buildParams.
            String json = params.get("json");
            RequestBody requestBody = RequestBody.create(JSON_TYPE, json);
            request = builder.url(url).post(requestBody).build();
        } else if (TextUtils.equals(method, "postJsonWithCookie")) {
            String json = params.get("json");
            String cookie = params.get("cookie");
            RequestBody requestBody = RequestBody.create(JSON_TYPE, json);
            // The "cookie" entry of params is sent as the request's cookie header.
            request = builder.url(url).addHeader("cookie", cookie).post(requestBody).build();
        } else if (TextUtils.equals(method, "postLog")) {
            // Uploads the file at params "logPath" as multipart form part "fileImg" under its own
            // file name.
            File file = new File(params.get("logPath"));
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fileImg", file.getName(), RequestBody.create(LOG_TYPE, file))
                    .build();
            request = builder.url(url).post(requestBody).build();
        } else {
            // Default branch: uploads the file at params "imagePath" as part "fileImg";
            // RequestHelper.buildImageParams builds exactly this map.
            File file = new File(params.get("imagePath"));
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("fileImg", file.getName(), RequestBody.create(PNG_TYPE, file))
                    .build();
            request = builder.url(url).post(requestBody).build();
        }
        Response response = client.newCall(request).execute();
        // Only status 200 counts as success, so 201 or 204 also throw HttpException.
        if (response.code() == 200) {
            // string() reads the whole body into memory and can be consumed only once.
            return response.body().string();
        } else {
            // On failure the body text, if there is a body, travels inside the exception so
            // callers can log it.
            String responseBody = response.body() != null ? response.body().string() : null;
            throw new HttpException(response.code(), responseBody);
        }

    }

    /**
     * A null or empty map yields an empty form body, so a POST is still sent.
     */
    private static FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();

        if (params != null && params.size() != 0) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.add(entry.getKey(), entry.getValue());
            }
            return builder.build();
        } else {
            return builder.build();
        }
    }

    /**
     * Parses only returnCode and returnMsg. The string "100" means success; any other code shows
     * returnMsg as a toast and returns false.
     */
    public static boolean isSuccess(String json) {
        NullBodyResponseBean response = new Gson().fromJson(json, NullBodyResponseBean.class);
        if (TextUtils.equals(response.returnCode, "100")) {
            return true;
        } else {
            App.showToast(response.returnMsg);
            return false;
        }
    }

    /**
     * Like isSuccess, but codes "1899" and "15" clear the saved login, open LoginActivity and
     * return false with no toast. Every other code besides "100" shows a toast.
     */
    public static boolean checkResult(String json, Activity activity) {
        NullBodyResponseBean response = new Gson().fromJson(json, NullBodyResponseBean.class);
        String statusCode = response.returnCode;
        if (TextUtils.equals(statusCode, "100")) {
            return true;
        } else if (TextUtils.equals(statusCode, "1899") || TextUtils.equals(statusCode, "15")) {
            AppPreferences.saveLoginInfo(null);
            LoginActivity.start(activity);
            return false;
        } else {
            App.showToast(response.returnMsg);
            return false;
        }
    }
}
