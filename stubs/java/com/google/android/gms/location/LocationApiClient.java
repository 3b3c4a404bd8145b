// Stand-in for Play services' location client behind LocationServices.API, which binds to the
// Play services app: it connects at once (needs no Play services) and serves locations through
// the fused location stand-in (Android's LocationManager).
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Connects without binding to any service and reports success on its looper; disconnect
 * unregisters every update still listed in callbacks, which FusedLocationApi fills and empties.
 */
class LocationApiClient implements Api.Client {

    final FusedLocationProviderClient fused;
    final Map<LocationListener, LocationCallback> callbacks = new HashMap<>();
    private final Handler handler;
    private boolean connected;

    LocationApiClient(Context context, Looper looper) {
        fused = new FusedLocationProviderClient(context);
        handler = new Handler(looper);
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // Reported on the client's looper, as Play services' clients do.
        connected = true;
        // Success is always reported, unlike the real client, which can report a failure when Play
        // services is missing or out of date.
        handler.post(() -> callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS)));
    }

    @Override
    public void disconnect() {
        for (LocationCallback callback : callbacks.values())
            fused.removeLocationUpdates(callback);
        callbacks.clear();
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        // False here, while the real client needs Play services installed.
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return "com.google.android.gms";
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }
}
