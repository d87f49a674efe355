package com.mirivio.android.providers;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Makes the Apache HTTP clients of the legacy social requests.
 */
public final class HTTPClientFactory {

    private HTTPClientFactory() {
    }

    /**
     * A client with the given connection and socket (read) timeouts in ms.
     */
    public static DefaultHttpClient createHttpClient(int connectionTimeout, int socketTimeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        return new DefaultHttpClient(params);
    }
}
