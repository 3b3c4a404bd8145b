package com.jd.maxplore.model.offlinedatabase.synchronization;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the app's sync adapter to the sync framework, which binds this service to run a sync.
 */
public class MaxploreSyncService extends Service {

    private static final Object LOCK = new Object();
    private static MaxploreSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        // One adapter for the process, however often the framework creates the service.
        synchronized (LOCK) {
            if (syncAdapter == null)
                syncAdapter = new MaxploreSyncAdapter(getApplicationContext(), true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
