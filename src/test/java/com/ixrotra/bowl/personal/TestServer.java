package com.ixrotra.bowl.personal;

import server.ApiServer;

/**
 * The server replacement, started once per test sandbox on an ephemeral 127.0.0.1 port; the app reaches
 * it through the base URL setting that RequestHelper reads.
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    /** Starts the server if needed, points the app at it and gives it a fresh store. */
    public static synchronized ApiServer fresh() {
        if (server == null) {
            server = new ApiServer().start(0);
        }
        System.setProperty("bowl.api.url", server.url());
        server.reset();
        return server;
    }
}
