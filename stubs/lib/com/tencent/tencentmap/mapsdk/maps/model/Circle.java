// Stand-in for the Tencent map SDK's Circle: kept and drawn by the map until removed.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.View;

import java.util.List;

public class Circle {
    public final CircleOptions options;
    private final List<Circle> circles;
    private final View mapView;

    public Circle(CircleOptions options, List<Circle> circles, View mapView) {
        this.options = options;
        this.circles = circles;
        this.mapView = mapView;
    }

    public void remove() {
        circles.remove(this);
        mapView.invalidate();
    }
}
