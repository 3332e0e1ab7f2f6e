/*
 * Static helpers for the family tests, built on the inherited request helpers. They create
 * families with fixed address, intro and coordinates, file join applications, read applications
 * and family counts out of the server's JSON replies, and grant runtime permissions through the
 * Robolectric shadow.
 */
package com.drararen.join;

import android.Manifest;

import com.drararen.AppTest;
import com.drararen.base.App;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the family tests: families, applications and permissions. */
abstract class JoinBase extends AppTest {

    static String unique(String name) {
        // Appends the last six decimal digits of nanoTime; for example, 98765432123456 % 1000000
        // gives 123456, so "王氏" becomes "王氏123456".
        return name + System.nanoTime() % 1000000;
    }

    /** A family of the signed-in user, with coordinates. */
    static String family(String name) {
        // The fixed address and "简介" introduce are what the map tests later look for on screen;
        // returnData comes back as a string.
        return returnData(call("/appJz/addJz", "name", name, "address", "北京市东城区景山前街4号", "pcaName", "北京市 北京市 东城区",
                "introduce", "简介", "lat", "39.916345", "lon", "116.397155")).getAsString();
    }

    static String apply(String jzId) {
        return returnData(call("/apply/insert", "jzId", jzId, "reason", "同宗")).getAsString();
    }

    /** A field of an application the signed-in user made or reviews. */
    static String field(String applyId, String key) {
        // Looks through the type 0 and type 1 listings, up to 100 rows each, and returns the key
        // of the first row whose id matches, or null when neither listing has it.
        for (String type : new String[]{"0", "1"})
            for (JsonElement a : returnData(call("/apply/selectByApply", "type", type, "pageRow", "100")).getAsJsonObject().getAsJsonArray("list")) {
                JsonObject o = a.getAsJsonObject();
                if (o.get("id").getAsString().equals(applyId)) return o.get(key).getAsString();
            }
        return null;
    }

    static int families() {
        // Uses the server's totalCount rather than the list length, so the count stays right
        // beyond the 100-row page.
        return returnData(call("/appJz/selectByUser", "status", "0", "pageRow", "100")).getAsJsonObject().get("totalCount").getAsInt();
    }

    static void grant() {
        // Grants through the application's shadow, so activities see these permissions as already
        // held.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
}
