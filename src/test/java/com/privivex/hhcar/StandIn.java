package com.privivex.hhcar;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

import standin.StandInServer;

/**
 * Test helper: starts the stand-in web service (stubs/standin) once and routes the JVM's plain
 * HTTP through it, so the app's SOAP calls and image fetches reach it unchanged. The server is
 * kept per class loader, which is once per JVM for tests that share one (Robolectric) sandbox.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the server on a free port if needed, sets http.proxyHost/http.proxyPort, and returns it. */
    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in web service did not start", e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            try {
                // As on Android, URLConnection.getContent() gives the stream (the JDK makes AWT images).
                URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                    public Object getContent(URLConnection c) throws IOException {
                        return c.getInputStream();
                    }
                });
            } catch (Error alreadySet) {
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }
}
