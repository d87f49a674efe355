/*
 * Provides blocking HTTP GET and POST helpers on HttpURLConnection, with Gson mapping, for
 * subclasses such as AnalyticsService. getJsonRequest and postJsonRequest serialize as needed and
 * call get or post, which add the user-key header when one is configured. All of them funnel into
 * request, which opens the connection, writes any body, and reads the reply only on status 200.
 * Failures are logged and come back as null rather than as exceptions, so callers must null-check
 * every result.
 */
package com.garridex.readerlibrary.api;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseApiService
{
	private static final String HEADER_VALUE_TEXT_JSON = "text/json";
	private static final String HEADER_X_KOBO_USERKEY = "x-kobo-userkey";
	private static final String HEADER_CONTENT_TYPE = "Content-type";
	protected static final String API_5_URL_BASE = "/Applications/V1/";
	/**
	 * Read afresh on every call, so a changed user key or root URL applies to the next request.
	 */
	protected IServiceConfiguration mConfiguration;

	public BaseApiService(IServiceConfiguration mConfiguration)
	{
		this.mConfiguration = mConfiguration;
	}

	protected String get(String urlPath, String debugTag)
	{
		Map<String, String> headers = new HashMap<>(1);
		if (mConfiguration.getUserKey() != null)
		{
			headers.put(HEADER_X_KOBO_USERKEY, mConfiguration.getUserKey());
		}

		return request(urlPath, null, headers, debugTag);
	}

	protected String post(String urlPath, String json, String debugTag)
	{
		Map<String, String> headers = new HashMap<>(2);

		if (mConfiguration.getUserKey() != null)
		{
			headers.put(HEADER_X_KOBO_USERKEY, mConfiguration.getUserKey());
		}
		// The content type is set on every POST, whether or not a user key is present.
		headers.put(HEADER_CONTENT_TYPE, HEADER_VALUE_TEXT_JSON);

		return request(urlPath, json, headers, debugTag);
	}

	protected <T> T postJsonRequest(String urlPath, Object requestObject, Class<T> responseClass, String debugTag)
	{
		T ret = null;
		String jsonResponse;

		Gson gson = getGson();

		String jsonRequest = gson.toJson(requestObject);

		jsonResponse = post(urlPath, jsonRequest, debugTag);
		try
		{
			// If post returned null after a non-200 status or an I/O failure, fromJson on a null
			// string returns null, so ret stays null.
			ret = gson.fromJson(jsonResponse, responseClass);
		} catch (JsonSyntaxException e)
		{
			Log.e(debugTag, "Error in reading response", e);
		} catch (Error e)
		{
			Log.e(debugTag, "Error in reading response", e);
		}

		return ret;
	}

	protected <T> T getJsonRequest(String urlPath, Class<T> responseClass, String debugTag)
	{
		T ret = null;
		String jsonResponse;

		Gson gson = getGson();

		jsonResponse = get(urlPath, debugTag);
		try
		{
			ret = gson.fromJson(jsonResponse, responseClass);
		} catch (JsonSyntaxException e)
		{
			Log.e(debugTag, "Error in reading response", e);
		} catch (Error e)
		{
			Log.e(debugTag, "Error in reading response", e);
		}

		return ret;
	}

	/**
	 * Returns the body text only for HTTP 200; any other status, a malformed URL or an I/O error
	 * yields null. With null data no output is requested and the connection keeps its default GET.
	 * Non-null data turns on output, which HttpURLConnection sends as a POST.
	 */
	private String request(String urlPath, String data, Map<String, String> headers, String debugTag)
	{
		String ret = null;
		HttpURLConnection conn = null;
		try
		{

			URL url = new URL(urlPath);
			// Wraps the connection with Firebase Performance instrumentation so the request is
			// timed; the cast assumes an http or https URL.
			conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			if (data != null)
			{
				conn.setDoOutput(true);
			}

			if (headers != null)
			{
				for (Map.Entry<String, String> pair : headers.entrySet())
				{
					conn.addRequestProperty(pair.getKey(), pair.getValue());
				}
			}

			if (data != null)
			{
				if (Application.getAppComponent().debugPrefs().shouldLogRetrofit())
				{
					Log.d("Request", data);
				}
				OutputStream out = new BufferedOutputStream(conn.getOutputStream());
				// The body is encoded with the platform default charset.
				byte[] bytes = data.getBytes();
				out.write(bytes);
				out.close();
			}

			// Any other status, including other 2xx codes, skips reading and leaves ret null.
			if (conn.getResponseCode() == 200)
			{

				Reader reader = null;
				reader = new InputStreamReader(new BufferedInputStream(conn.getInputStream()), "UTF-8");

				// Reads in 2048-char chunks until read returns -1; a 5000-char body takes reads of
				// 2048, 2048 and 904 before end of stream.
				char[] arr = new char[2048];
				StringBuilder buffer = new StringBuilder();
				int numChars;
				while (true)
				{
					numChars = reader.read(arr);
					if (numChars <= 0)
					{
						break;
					}
					buffer.append(arr, 0, numChars);
				}
				if (Application.getAppComponent().debugPrefs().shouldLogRetrofit())
				{
					Log.d("Response", buffer.toString());
				}
				ret = buffer.toString();
			}

		} catch (MalformedURLException e)
		{
			Log.e(debugTag, e.getMessage(), e);
		} catch (IOException e)
		{
			Log.e(debugTag, e.getMessage(), e);
		} finally
		{
			// Runs on success and failure alike, releasing the connection even when reading threw.
			if (conn != null)
			{
				conn.disconnect();
			}
		}

		return ret;
	}

	/**
	 * Builds a new default Gson on every call with no custom adapters, so JSON names come only
	 * from SerializedName annotations or field names.
	 */
	public static Gson getGson()
	{
		GsonBuilder builder = new GsonBuilder();
		return builder.create();
	}
}
