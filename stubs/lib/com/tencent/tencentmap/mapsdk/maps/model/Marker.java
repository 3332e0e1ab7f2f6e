// Stand-in for the Tencent map SDK's Marker: shown as a tappable view on the MapView, its info window as the view's text.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.ViewGroup;
import android.widget.TextView;

public class Marker {
    private final TextView view;
    private final MarkerOptions options;
    private Object tag;
    private boolean clickable = true;
    private boolean infoWindowShown;

    public Marker(TextView view, MarkerOptions options) {
        this.view = view;
        this.options = options;
        if (options.icon != null) view.setCompoundDrawablesWithIntrinsicBounds(0, options.icon.resId, 0, 0);
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * This stub writes title and snippet into the marker's own text, where the SDK opens a
     * separate window above the marker.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
        view.setText(options.snippet == null ? options.title : options.title + "\n" + options.snippet);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
