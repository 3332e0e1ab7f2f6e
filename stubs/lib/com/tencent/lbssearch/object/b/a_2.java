// Stand-in for the Tencent search SDK's reverse geocoding parameter (shrunk name AddressPickActivity uses).
package com.tencent.lbssearch.object.b;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class a_2 {
    public final LatLng location;
    public boolean getPoi;

    public a_2(LatLng location) {
        this.location = location;
    }

    /** Whether the places near the point are listed. */
    public a_2 a(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }
}
