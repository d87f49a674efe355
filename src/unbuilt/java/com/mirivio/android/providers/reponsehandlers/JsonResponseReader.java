/*
 * Streams a JSON response through android.util.JsonReader and replays each token as a call on an
 * IJsonResponseHandler, then returns whatever the handler has built. The only state carried from
 * one token to the next is the pending member name, which goes to the single value or container
 * that follows it. When the show-responses setting or log saving is on, the whole body is first
 * read into memory, logged line by line and wrapped again as a new stream.
 */
package com.mirivio.android.providers.reponsehandlers;

import android.util.JsonReader;
import android.util.JsonToken;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.util.Helper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class JsonResponseReader<T> {

	public T handleResponse(IJsonResponseHandler<T> handler, InputStream response) {
		T result = null;
		// A null response is logged and yields null without calling the handler.
		if(response == null) {
            Log.e(getClass().getName(), "Cannot handle null response.");
        } else {
        	if(SettingsProvider.getInstance().getShowResponsesPreference() || Log.shouldSaveLogs()) {
        		response = debugGetResponse(response);
        	}
        	// Parse errors are logged rather than thrown, so the result may come from a partly
        	// read document.
        	result = this.parse(handler, response);
        }
		
		return result;
	}
	
	private T parse(IJsonResponseHandler<T> handler, InputStream response) {
		JsonReader reader = null;
        try{
        	reader = new JsonReader(new InputStreamReader(response));
        	
        	String key = null;
        	JsonToken tok = reader.peek();
        	// The loop only peeks at and consumes tokens; nesting depth is left to the handler,
        	// which sees matching begin and end calls.
        	while(tok != JsonToken.END_DOCUMENT){
        		switch(tok){
        		case BEGIN_ARRAY:
        			reader.beginArray();
        			handler.beginArray(key);
        			break;
        		case END_ARRAY:
        			reader.endArray();
        			handler.endArray();
        			break;
        		case BEGIN_OBJECT:
        			reader.beginObject();
        			handler.beginObject(key);
        			break;
        		case END_OBJECT:
        			reader.endObject();
        			handler.endObject();
        			break;
        		case NAME:
        			key = reader.nextName();
        			break;
        		case BOOLEAN:
        			boolean b = reader.nextBoolean();
        			handler.handleBoolean(key, b);
        			break;
        		case NUMBER:
        			double d = reader.nextDouble();
        			handler.handleNumber(key, d);
        			break;
        		case STRING:
        			String s = reader.nextString();
        			handler.handleString(key, s);
        			break;
        		case NULL:
        			reader.nextNull();
        			handler.handleNull(key);
        			break;
        		default:
        			break;
        		}
        		// a key only applies to the token directly following it
        		if(tok != JsonToken.NAME){
        			// Example {"a":[1]}: NAME sets key "a", BEGIN_ARRAY passes "a", and the key is
        			// then cleared, so the number 1 is passed with null.
        			key = null;
        		}
        		tok = reader.peek();
        	}
        } catch (Exception e) {
            Log.e(getClass().getName(), "Could not parse JSON response", e);
        } finally {
            // close the reader
            try {
                reader.close();
            } catch (Exception e) {
                Log.e(getClass().getName(), "Could not close JSON response reader", e);
            }
        }
		// The handler's result is returned whether or not parsing ended in an exception.
		return handler.getResult();
	}
	
	/**
	 * Buffers the whole body, logs each line, and closes the original stream. Lines are joined
	 * again with "\n", so each line, including the last, ends with "\n". If reading fails, the
	 * text read so far is kept.
	 */
	private InputStream debugGetResponse(InputStream response) {
        InputStream resp = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(response));
        StringBuilder sb = new StringBuilder();

        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
                
                Helper.logLongText("RESPONSE", line);
            }
        } catch (IOException e) {
            Log.e(getClass().toString(), "", e);
        } finally {
            // close the stream
        	try{
        		response.close();
        	} catch(IOException e){
        		Log.e(getClass().toString(), "", e);
        	}
        }

        // set the response to the final string
		try {
			// The text is encoded as UTF-8, while the InputStreamReader above decoded it with the
			// platform default charset.
			resp = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			//do nothing
		}
        return resp;
	}
}
