package com.jd.maxplore.offline.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.MaxploreApp;
import com.jd.maxplore.util.FunctionUtil;

/**
 * Connectivity monitor of the app: a LiveData of {@link Connection} that follows the system's
 * connectivity broadcasts from {@link #init(MaxploreApp)} on.
 */
public class MaxploreConnection {

    private static MutableLiveData<Connection> connection;

    /**
     * Starts the monitor of the application. Its LiveData belongs to that application, so that no
     * observer of an earlier one is told.
     */
    public static void init(MaxploreApp app) {
        MutableLiveData<Connection> connection = new MutableLiveData<>();
        MaxploreConnection.connection = connection;
        connection.setValue(new Connection(FunctionUtil.isInternetAvailable()));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connection.setValue(new Connection(FunctionUtil.isInternetAvailable()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static LiveData<Connection> get() {
        return connection;
    }
}
