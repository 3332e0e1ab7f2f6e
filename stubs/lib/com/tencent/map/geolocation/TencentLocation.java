// Stand-in for the Tencent location SDK's TencentLocation: one fix.
package com.tencent.map.geolocation;

public class TencentLocation {
    public static final int ERROR_OK = 0;
    private final double latitude, longitude;
    private final String city;

    TencentLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public String getProvider() {
        return "network";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The accuracy is a fixed 30 metres here, while the Tencent SDK reports the accuracy of each
     * location.
     */
    public float getAccuracy() {
        return 30f;
    }

    public float getBearing() {
        return 0f;
    }

    public String getCity() {
        return city;
    }
}
