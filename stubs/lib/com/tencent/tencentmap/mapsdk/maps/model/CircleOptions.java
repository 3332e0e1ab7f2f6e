// Stand-in for the Tencent map SDK's CircleOptions.
package com.tencent.tencentmap.mapsdk.maps.model;

public class CircleOptions {
    public LatLng center;
    public double radius;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
    public boolean visible = true;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    /**
     * Ignored here; the SDK records it.
     */
    public CircleOptions clickable(boolean clickable) {
        return this;
    }

    public CircleOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Ignored; circles draw in the order they were added, unlike the SDK.
     */
    public CircleOptions zIndex(int zIndex) {
        return this;
    }
}
