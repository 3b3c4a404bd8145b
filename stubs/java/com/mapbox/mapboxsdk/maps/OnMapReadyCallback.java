/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): told when the map of a MapView is ready. */
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
