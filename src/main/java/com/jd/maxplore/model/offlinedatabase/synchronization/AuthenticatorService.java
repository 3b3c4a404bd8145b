package com.jd.maxplore.model.offlinedatabase.synchronization;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Service to handle Account authentication. It instantiates the
 * authenticator and return its IBinder.
 */
public class AuthenticatorService extends Service {

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        // Built once per service instance, so every bind gets the binder of the same
        // authenticator.
        authenticator = new Authenticator(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // onCreate always runs before onBind, so authenticator is set here.
        return authenticator.getIBinder();
    }
}
