// Stand-in for Play services' fused location: hands out the location client, and the API and
// FusedLocationApi that a GoogleApiClient (Play services' base, served) connects and serves.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * API builds a LocationApiClient under CLIENT_KEY, and FusedLocationApi looks that client up in
 * the GoogleApiClient it is given, so the GoogleApiClient must have added API.
 */
public final class LocationServices {

    private static final Api.ClientKey<LocationApiClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocationApiClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocationApiClient buildClient(Context context, Looper looper,
                        ClientSettings settings, Api.ApiOptions.NoOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                    return new LocationApiClient(context, looper);
                }
            }, CLIENT_KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return client.getClient(CLIENT_KEY).fused.getLastLocation().getResult();
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            LocationApiClient location = client.getClient(CLIENT_KEY);
            LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    listener.onLocationChanged(result.getLastLocation());
                }
            };
            location.callbacks.put(listener, callback);
            location.fused.requestLocationUpdates(request, callback, Looper.myLooper());
            // Success is returned at once, whether or not updates start, where the real call's
            // result completes only after Play services answers.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocationApiClient location = client.getClient(CLIENT_KEY);
            LocationCallback callback = location.callbacks.remove(listener);
            if (callback != null)
                location.fused.removeLocationUpdates(callback);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
