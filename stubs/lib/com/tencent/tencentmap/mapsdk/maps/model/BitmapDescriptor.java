// Stand-in for the Tencent map SDK's BitmapDescriptor: a marker icon resource.
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
