/*
 * Callbacks for a streaming JSON walk; each one gets the member name it belongs to, or null for
 * array elements and the root.
 */
package com.mirivio.android.providers.reponsehandlers;

public interface IJsonResponseHandler <T> {

	T getResult();

	void beginObject(String key);

	void handleNumber(String key, double value);

	void handleBoolean(String key, boolean value);

	void endObject();

	void beginArray(String key);

	void endArray();

	void handleString(String key, String value);
	void handleNull(String key);
}
