package com.jd.maxplore.offline.monitor;

/**
 * The device's connectivity at one moment.
 */
public class Connection {

    private final boolean connected;

    public Connection(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
