/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): a plain FrameLayout that hands out a MapboxMap. */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Nothing is rendered, so the lifecycle calls have nothing to start or stop; after onDestroy no
 * map is handed out. The camera is kept in the saved state. A tap is a map click, a drag scrolls
 * the map (unless scroll gestures are off).
 */
public class MapView extends FrameLayout {

    private MapboxMap mapboxMap;
    private CameraPosition initialCamera = new CameraPosition(new LatLng(0, 0), 0);
    private boolean destroyed;
    private float lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mapbox_camera_zoom")) {
            initialCamera = new CameraPosition(new LatLng(savedInstanceState.getDouble("mapbox_camera_lat"),
                    savedInstanceState.getDouble("mapbox_camera_lng")), savedInstanceState.getDouble("mapbox_camera_zoom"));
        }
    }

    /**
     * The callback runs on the next turn of the main looper, with the one map of this view.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (mapboxMap == null) {
                mapboxMap = new MapboxMap(this, initialCamera);
            }
            callback.onMapReady(mapboxMap);
        });
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mapboxMap != null ? mapboxMap.getCameraPosition() : initialCamera;
        outState.putDouble("mapbox_camera_lat", camera.target.getLatitude());
        outState.putDouble("mapbox_camera_lng", camera.target.getLongitude());
        outState.putDouble("mapbox_camera_zoom", camera.zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapboxMap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                dragging |= Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging || !mapboxMap.getUiSettings().isScrollGesturesEnabled()) {
                    return true;
                }
                // The point under the finger stays under it: the centre moves against the drag.
                LatLng center = mapboxMap.getProjection().fromScreenLocation(new PointF(getWidth() / 2f - dx, getHeight() / 2f - dy));
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, mapboxMap.getCameraPosition().zoom));
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    mapboxMap.onTap(new PointF(event.getX(), event.getY()));
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
