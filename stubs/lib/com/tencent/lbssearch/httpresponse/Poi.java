// Stand-in for the Tencent search SDK's Poi: one place.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String title;
    public String address;
    public LatLng latLng;
    public String city;
}
