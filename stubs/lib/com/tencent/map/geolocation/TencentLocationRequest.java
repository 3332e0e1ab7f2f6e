// Stand-in for the Tencent location SDK's TencentLocationRequest: level 3 (admin area) and above report the city.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }
}
