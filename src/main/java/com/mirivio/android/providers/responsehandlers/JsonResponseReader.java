/*
 * Walks a JSON stream token by token with Android's JsonReader, forwards each token to an
 * IJsonResponseHandler, and returns the handler's result. When the response-display setting or
 * Log.shouldSaveLogs() is true, the stream is first read fully, logged line by line, and replaced
 * by an in-memory UTF-8 copy. Any exception while walking is logged and yields null instead of a
 * result.
 */
package com.mirivio.android.providers.responsehandlers;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.Helper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class JsonResponseReader {

	public Object handleResponse(IJsonResponseHandler handler, InputStream data) {
		if (data == null) {
			Log.e(getClass().getName(), "Cannot handle null response.");
			return null;
		}
		
		if (SettingsProvider.BooleanPrefs.SETTINGS_SHOW_RESPONSES.get() || Log.shouldSaveLogs()) {
			data = debugGetResponse(data);
		}
		
		return parse(handler, data);
		
	}
	
	private Object parse(IJsonResponseHandler handler, InputStream data) {
		JsonReader jsonReader = null;
		try {
			jsonReader = new JsonReader(new InputStreamReader(data));
			
			// Holds the name from the most recent NAME token, so the next value or container event
			// is reported under it.
			String currentKey = null;
			
			JsonToken token = jsonReader.peek();
			while(token != JsonToken.END_DOCUMENT) {
				switch (token) {
					case BOOLEAN:
						handler.handleBoolean(currentKey, jsonReader.nextBoolean());
						break;
					case BEGIN_ARRAY:
						jsonReader.beginArray();
						handler.beginArray(currentKey);
						break;
					case END_ARRAY:
						jsonReader.endArray();
						handler.endArray();
						break;
					case BEGIN_OBJECT:
						jsonReader.beginObject();
						handler.beginObject(currentKey);
						break;
					case END_OBJECT:
						jsonReader.endObject();
						handler.endObject();
						break;
					case NULL:
						jsonReader.nextNull();
						handler.handleNull(currentKey);
						break;
					case NUMBER:
						// Every number arrives as a double, so an integer such as 42 reaches the
						// handler as 42.0.
						handler.handleNumber(currentKey, jsonReader.nextDouble());
						break;
					case STRING:
						handler.handleString(currentKey, jsonReader.nextString());
						break;
					case NAME:
						currentKey = jsonReader.nextName();
						break;
				}
				
				// The key is cleared after each non-name token, so only the token right after a
				// name gets it. For {"a":{"b":[1]}}: beginObject(null), beginObject("a"),
				// beginArray("b"), handleNumber(null, 1.0), then endArray, endObject and
				// endObject.
				if (token != JsonToken.NAME) {
					currentKey = null;
				}
				
				token = jsonReader.peek();
			}
		} catch(Exception e) {
			Log.e(getClass().getName(), "Could not parse JSON response", e);
			return null;
		} finally {
			try {
				jsonReader.close();
			} catch(Exception e) {
				Log.e(getClass().getName(), "Could not close JSON response reader", e);
			}
		}
		
		// Reached only after the loop has seen END_DOCUMENT without an exception.
		return handler.getResult();
	}
	
	/**
	 * Reads the whole stream into memory, adding "\n" after each line, and closes the original
	 * stream; if a read fails partway, the copy holds only the lines read before it.
	 */
	private InputStream debugGetResponse(InputStream data) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(data));
        String line = "";
        StringBuilder total = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                total.append(line + "\n");
                Helper.logLongText("RESPONSE", line);
            }
        } catch (IOException e) {
            Log.e(this.getClass().toString(), "", e);
        } finally {
            try {
                data.close();
            } catch (IOException e) {
                Log.e(this.getClass().toString(), "", e);
            }
        }
        try {
            return new ByteArrayInputStream(total.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
	}
}
