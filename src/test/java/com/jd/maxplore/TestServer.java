package com.jd.maxplore;

import com.jd.maxplore.stubserver.MaxploreReplacementServer;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Starts the replacement server once and points the app at it, before the app's REST client is
 * built; creates Picasso's provider, which Robolectric does not create from the manifest.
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
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        return server;
    }
}
