/*
 * Declares a sync adapter for the Android sync framework. Both constructors pass their flags to
 * the framework base class and keep the context's content resolver. No step in the class reads or
 * writes data, so a sync run leaves the account and provider as they were.
 */
package com.jd.maxplore.model.offlinedatabase.synchronization;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * Sync adapter for the Android sync adapter framework.
 * onPerformSync currently does nothing.
 */
public class MaxploreSyncAdapter extends AbstractThreadedSyncAdapter {

    private ContentResolver contentResolver;

    MaxploreSyncAdapter(Context context,
                        boolean autoInitialize) {
        super(context, autoInitialize);
        contentResolver = context.getContentResolver();
    }

    /**
     * When allowParallelSyncs is true, the base class may run syncs for different accounts at the
     * same time, each on its own thread.
     */
    MaxploreSyncAdapter(Context context,
                        boolean autoInitialize,
                        boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        contentResolver = context.getContentResolver();
    }

    /**
     * The framework calls this on a worker thread for each sync request, and the SyncResult is
     * handed back with no errors recorded.
     */
    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {

    }
}
