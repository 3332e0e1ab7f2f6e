package com.drararen.join;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drararen.AppTest;
import com.drararen.base.App;
import com.drararen.util.bean.LoginBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the family tests: users, server state, permissions, tapping what a screen shows. */
abstract class JoinBase extends AppTest {

    static String unique(String name) {
        return name + System.nanoTime() % 1000000;
    }

    static LoginBean as(LoginBean user) {
        return signIn(user.returnData.userPhone, "password1");
    }

    static JsonElement data(String reply) {
        return new JsonParser().parse(reply).getAsJsonObject().get("returnData");
    }

    /** A family of the signed-in user, with coordinates. */
    static String family(String name) {
        return data(call("/appJz/addJz", "name", name, "address", "北京市东城区景山前街4号", "pcaName", "北京市 北京市 东城区",
                "introduce", "简介", "lat", "39.916345", "lon", "116.397155")).getAsString();
    }

    static String apply(String jzId) {
        return data(call("/apply/insert", "jzId", jzId, "reason", "同宗")).getAsString();
    }

    /** A field of an application the signed-in user made or reviews. */
    static String field(String applyId, String key) {
        for (String type : new String[]{"0", "1"})
            for (JsonElement a : data(call("/apply/selectByApply", "type", type, "pageRow", "100")).getAsJsonObject().getAsJsonArray("list")) {
                JsonObject o = a.getAsJsonObject();
                if (o.get("id").getAsString().equals(applyId)) return o.get(key).getAsString();
            }
        return null;
    }

    static int families() {
        return data(call("/appJz/selectByUser", "status", "0", "pageRow", "100")).getAsJsonObject().get("totalCount").getAsInt();
    }

    static void grant() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void shown(final View root, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, text) != null;
            }
        });
    }

    /** Waits for a shown text, then taps the view that holds it, as a finger would. */
    static void tap(View root, String text) {
        shown(root, text);
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) v.performClick();
        else ((ListView) v.getParent()).performItemClick(v, ((ListView) v.getParent()).getPositionForView(v), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFinished(final Activity a) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }
}
