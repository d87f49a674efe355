/*
 * Pairs an Apache HTTP request with a log tag, and renders a request as readable text for logging.
 * The text has the method, the URI, one "name = value" line per header and, for POST, the entity
 * body read line by line.
 */
package com.mirivio.android.providers.api;

import com.garridex.readerlibrary.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class APIRequest {
	private HttpUriRequest request;
	private String logTag;
	
	public APIRequest(HttpUriRequest request, String logTag) {
		super();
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
		return requestToString(request);
	}
	
	/**
	 * Example: a POST with header "A: b" and body "x" gives the lines "HTTP POST", the URI, "A =
	 * b" and "x", each ending in a newline. Non-POST requests stop after the headers.
	 */
	public static String requestToString(HttpUriRequest request) {
		StringBuilder builder = new StringBuilder();

		builder.append("HTTP ")
				.append(request.getMethod()).append("\n").append(request.getURI().toString()).append("\n");

		for (Header header : request.getAllHeaders()) {
			builder.append(header.getName()).append(" = ")
					.append(header.getValue()).append("\n");
		}
		
		if (request instanceof HttpPost) {
			HttpPost p = (HttpPost) request;
			
			HttpEntity e = p.getEntity();

			BufferedReader reader = null;
			
			try {
				InputStream content = null;
				
				// A POST with no entity, or an entity with no content stream, adds nothing after
				// the headers.
				if (e != null) {
					content = e.getContent();
				}
				
				if (content != null) {
					// InputStreamReader with no charset given uses the platform default to decode
					// the body.
					reader = new BufferedReader(new InputStreamReader(content));
					String line = null;
				
					while ((line = reader.readLine()) != null) {
						builder.append(line).append("\n");
					}
				}
				
			} catch (Exception ex) {
				Log.e(APIRequest.class.getName(), "Cannot append entity content to string.", ex);
			} finally {
				// The reader is closed in finally, whether reading worked or not. A failure while
				// closing is only logged.
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception ex) {
						Log.e(APIRequest.class.getName(), "Cannot close reader.", ex);
					}
				}
			}
		}
		
		return builder.toString();
	}
}
