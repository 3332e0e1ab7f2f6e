// Stand-in for the Tencent map SDK's MapView: a plain FrameLayout showing markers as tappable views and circles, panned by dragging.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * onStart, onResume, onPause and onStop do nothing in this stub, and onDestroy only
     * deactivates the location source; the SDK's MapView uses these calls to run, pause and
     * release its map.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    /** Pixels per degree at the current zoom. */
    private double scale() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
    }

    private float x(LatLng p) {
        return (float) (getWidth() / 2 + (p.longitude - map.getCameraPosition().target.longitude) * scale());
    }

    /**
     * Latitude maps linearly here, with the same scale as longitude, whereas the SDK's Mercator
     * map stretches latitudes away from the equator.
     */
    private float y(LatLng p) {
        return (float) (getHeight() / 2 - (p.latitude - map.getCameraPosition().target.latitude) * scale());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (!(c.getTag() instanceof Marker)) continue;
            LatLng p = ((Marker) c.getTag()).getPosition();
            int left = (int) x(p) - c.getMeasuredWidth() / 2, top = (int) y(p) - c.getMeasuredHeight();
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Circle circle : map.circles) {
            CircleOptions o = circle.options;
            if (!o.visible) continue;
            float r = (float) (o.radius / 111320 * scale());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(o.fillColor);
            canvas.drawCircle(x(o.center), y(o.center), r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(o.strokeColor);
            paint.setStrokeWidth(o.strokeWidth);
            canvas.drawCircle(x(o.center), y(o.center), r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            LatLng t = map.getCameraPosition().target;
            map.moveTo(new LatLng(t.latitude + (e.getY() - lastY) / scale(), t.longitude - (e.getX() - lastX) / scale()), false);
            dragged = true;
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && dragged) {
            map.moveTo(map.getCameraPosition().target, true);
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }
}
