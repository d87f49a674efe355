package com.mirivio.android.providers;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * The host's connections for content downloads: the app asks for a book's file over https (it upgrades http links),
 * while the store stand-in of stubs/store-server listens on this machine over plain HTTP. A connection to this
 * machine is made over HTTP instead; others are left as they are (without performance tracing).
 */
@Implements(FirebasePerfUrlConnection.class)
public class ShadowFirebasePerfUrlConnection {
    @Implementation
    public static Object instrument(Object connection) throws IOException {
        URL url = ((URLConnection) connection).getURL();
        if ("https".equals(url.getProtocol()) && ("localhost".equals(url.getHost()) || "127.0.0.1".equals(url.getHost()))) {
            return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
        }
        return connection;
    }
}
