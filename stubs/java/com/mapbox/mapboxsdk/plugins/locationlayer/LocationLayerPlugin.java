/* Stand-in for the Mapbox locationlayer plugin 0.11 (draws through the GL map, which can't run here): follows the user's location. */
package com.mapbox.mapboxsdk.plugins.locationlayer;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineListener;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Nothing is drawn: while enabled and started, the plugin listens to the location engine and keeps
 * the last location it would show.
 */
public final class LocationLayerPlugin implements LifecycleObserver, LocationEngineListener {

    private final LocationEngine locationEngine;
    private boolean enabled;
    private boolean started;
    private Location lastKnownLocation;

    public LocationLayerPlugin(MapView mapView, MapboxMap mapboxMap, LocationEngine locationEngine) {
        this.locationEngine = locationEngine;
    }

    public void setLocationLayerEnabled(boolean enabled) {
        this.enabled = enabled;
        listen();
    }

    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        started = true;
        listen();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        started = false;
        listen();
    }

    @SuppressLint("MissingPermission")
    private void listen() {
        if (locationEngine == null) {
            return;
        }
        locationEngine.removeLocationEngineListener(this);
        if (enabled && started) {
            locationEngine.addLocationEngineListener(this);
            Location location = locationEngine.getLastLocation();
            if (location != null) {
                lastKnownLocation = location;
            }
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onLocationChanged(Location location) {
        lastKnownLocation = location;
    }
}
