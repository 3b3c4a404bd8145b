// Stand-in for Play services' fused location (play-services-location): the listener of
// FusedLocationApi, the older API that Mapbox's GoogleLocationEngine uses.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
