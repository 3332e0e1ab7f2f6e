// Stand-in for the Tencent map SDK's TencentMap: keeps markers, circles, camera and the location source of one MapView.
package com.tencent.tencentmap.mapsdk.maps;

import android.view.Gravity;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    final List<Circle> circles = new ArrayList<>();
    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.39747), 15);
    private LocationSource locationSource;
    private boolean locationActive;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;

    TencentMap(MapView view) {
        this.view = view;
    }

    /**
     * Each marker here is a TextView added as a child view of the MapView, whereas the Tencent SDK
     * draws markers in its own map rendering rather than as Android child views.
     */
    public Marker addMarker(MarkerOptions options) {
        TextView v = new TextView(view.getContext());
        v.setGravity(Gravity.CENTER);
        Marker marker = new Marker(v, options);
        v.setTag(marker);
        v.setOnClickListener(x -> {
            if (marker.isClickable() && (markerListener == null || !markerListener.onMarkerClick(marker)))
                marker.showInfoWindow();
        });
        view.addView(v);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles, view);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.target, true);
    }

    void moveTo(LatLng target, boolean finished) {
        camera = new CameraPosition(target, camera.zoom);
        view.requestLayout();
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            if (finished) cameraListener.onCameraChangeFinished(camera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** While enabled, each fix from the location source centres the map on it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null || enabled == locationActive) return;
        locationActive = enabled;
        if (enabled)
            locationSource.activate(l -> moveTo(new LatLng(l.getLatitude(), l.getLongitude()), true));
        else
            locationSource.deactivate();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
