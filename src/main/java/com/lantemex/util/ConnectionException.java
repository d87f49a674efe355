package com.lantemex.util;

public class ConnectionException extends Exception {

    public static enum ConnectionError {
        CONNECTION_TIMEOUT,
        HTTP_RESPONSE, UNKNOWN_HOST, UNREACHABLE, CONNECTION_REFUSED, BAD_URL, UNKNOWN, INVALID_RESPONSE,
        HTTP_ERROR //There is http access but the server is not responding correctly
    }

}
