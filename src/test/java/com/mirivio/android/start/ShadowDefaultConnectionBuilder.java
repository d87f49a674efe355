package com.mirivio.android.start;

import android.net.Uri;

import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The host's connections for AppAuth: the sign-in stand-in of stubs/store-server listens on this machine over plain
 * HTTP, which AppAuth's builder refuses (it permits https only). Otherwise the same connection: timeouts, no redirects.
 */
@Implements(DefaultConnectionBuilder.class)
public class ShadowDefaultConnectionBuilder {
    @Implementation
    public HttpURLConnection openConnection(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(10_000);
        connection.setInstanceFollowRedirects(false);
        return connection;
    }
}
