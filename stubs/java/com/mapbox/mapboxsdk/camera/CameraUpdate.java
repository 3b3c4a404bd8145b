/* Stand-in for the Mapbox Maps SDK 6.x (its GL renderer can't run here): a camera change, applied to a map's current camera. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {

    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
