/*
 * Holds one address search result: its title, its address text and its map position.
 */
package com.drararen.util.bean;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class AddressSearchBean {
    public String title;
    public String address;
    public LatLng position;

    public AddressSearchBean(String title, String address, LatLng position) {
        this.title = title;
        this.address = address;
        this.position = position;
    }
}
