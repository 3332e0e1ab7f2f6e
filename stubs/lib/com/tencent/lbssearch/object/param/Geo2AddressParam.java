// Stand-in for the Tencent search SDK's reverse geocoding parameter.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    public final LatLng location;
    public boolean getPoi;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    /** Whether the places near the point are listed. */
    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }
}
