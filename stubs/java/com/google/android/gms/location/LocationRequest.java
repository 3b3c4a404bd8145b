// Stand-in for Play services' fused location (play-services-location), which needs the Play
// services app: a location request.
package com.google.android.gms.location;

public class LocationRequest {

    public static LocationRequest create() {
        return new LocationRequest();
    }
}
