// Stand-in for the Tencent location SDK's TencentLocationManager: the device position comes from the system
// property "tencent.location" ("latitude,longitude,city"), or a point in Beijing when unset.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Set<TencentLocationListener> pending = new HashSet<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager();
        return instance;
    }

    /** Delivers one fix on the looper's thread; returns 0 (request accepted). */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        String[] p = System.getProperty("tencent.location", "39.908823,116.39747,北京市").split(",");
        String city = request != null && request.requestLevel >= 3 && p.length > 2 ? p[2] : "";
        // A malformed property throws NumberFormatException out of this call here, whereas the SDK
        // reports failures through its return code or the listener's error.
        TencentLocation fix = new TencentLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()), city);
        pending.add(listener);
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> {
            if (pending.remove(listener)) listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        pending.remove(listener);
    }
}
