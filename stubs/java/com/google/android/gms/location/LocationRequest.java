// Stand-in for Play services' fused location (play-services-location), which needs the Play
// services app: a location request. The LocationManager behind the stand-in hands on every fix,
// so the interval, displacement and priority the callers set are not applied.
package com.google.android.gms.location;

public class LocationRequest {

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
