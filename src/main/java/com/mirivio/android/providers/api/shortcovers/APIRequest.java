/*
 * Pairs an HTTP request with a tag for logging and renders any request as readable text. toString
 * delegates to the static requestToString. That method writes the method, the URI and one "name =
 * value" line per header, and for POST requests it also appends the body line by line. Failures
 * while reading or closing the body are logged and not thrown, so a body problem still yields the
 * header part of the string.
 */
package com.mirivio.android.providers.api.shortcovers;

import com.garridex.readerlibrary.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Simple container for an API request and a descriptive log tag.
 */
public class APIRequest {
    private HttpUriRequest request;
    private String logTag;

    public APIRequest(HttpUriRequest request, String logTag) {
        this.request = request;
        this.logTag = logTag;
    }

    public String getLogTag() {
        return logTag;
    }

    public HttpUriRequest getRequest() {
        return request;
    }
    
    @Override
    public String toString() {
        return APIRequest.requestToString(request);
    }
    
    /**
     * Example: a GET to a URI with the single header Accept: text/html yields "HTTP GET", the URI,
     * then "Accept = text/html", each followed by a newline.
     */
    public static String requestToString(HttpUriRequest httpRequest) {
        StringBuilder requestString = new StringBuilder();
        requestString.append("HTTP ").append(httpRequest.getMethod()).append("\n");
        requestString.append(httpRequest.getURI().toString()).append("\n");
        for (Header header : httpRequest.getAllHeaders()) {
            requestString.append(header.getName()).append(" = ").append(header.getValue()).append("\n");
        }

        // Include content of POST requests in their entirety
        if (httpRequest instanceof HttpPost) {
            HttpEntity postEntity = ((HttpPost)httpRequest).getEntity();
            BufferedReader reader = null;
            try {
                // A POST with no entity, or with an entity that gives no content stream, adds
                // nothing after the headers.
                InputStream inputStream = (null != postEntity) ? postEntity.getContent() : null;
                if (null != inputStream) {
                    // InputStreamReader without a charset decodes with the platform default
                    // charset.
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    // readLine strips line terminators, so each body line is re-ended with "\n"
                    // whatever the original endings were.
                    while ((line = reader.readLine()) != null) {
                        requestString.append(line).append("\n");
                    }
                }
            }
            catch (Exception e) {
                Log.e(APIRequest.class.getName(), "Cannot append entity content to string.", e);
            }
            finally {
                // The reader exists only if a stream was opened, and closing the BufferedReader
                // also closes the entity's content stream beneath it.
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        Log.e(APIRequest.class.getName(), "Cannot close reader.", e);
                    }
                }
            }
        }
        return requestString.toString();
    }
}
