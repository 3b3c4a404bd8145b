package com.jd.maxplore;

import com.jd.maxplore.stubserver.MaxploreReplacementServer;

/**
 * Starts the replacement server once and points the app at it, before the app's REST client is
 * built.
 */
public final class TestServer {

    private static MaxploreReplacementServer server;

    private TestServer() {
    }

    public static synchronized MaxploreReplacementServer start() throws Exception {
        if (server == null) {
            server = MaxploreReplacementServer.start();
            System.setProperty("maxplore.server", server.baseUrl());
        }
        return server;
    }
}
