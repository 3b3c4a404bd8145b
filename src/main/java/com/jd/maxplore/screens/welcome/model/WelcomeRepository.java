/*
 * Repository for the welcome screens that passes the connection state to the base repository and
 * does no work when a connection becomes available.
 */
package com.jd.maxplore.screens.welcome.model;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.MaxploreRepository;
import com.jd.maxplore.offline.monitor.Connection;

public class WelcomeRepository extends MaxploreRepository {

    public WelcomeRepository(LiveData<Connection> connection) {
        super(connection);
    }

    @Override
    public void onConnected() {
        // Nothing to do
    }

}
