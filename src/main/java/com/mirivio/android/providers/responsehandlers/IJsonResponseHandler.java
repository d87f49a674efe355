/*
 * Callbacks for a streaming JSON walk; each value or container event receives the member name it
 * belongs to.
 */
package com.mirivio.android.providers.responsehandlers;

public interface IJsonResponseHandler {

    void beginObject(String key);

    void endObject();

    void beginArray(String key);

    void endArray();

    void handleBoolean(String key, boolean bool);

    void handleNull(String key);

    void handleNumber(String key, double number);

    void handleString(String key, String value);

    /**
     * Called once the walk has reached the end of the document.
     */
    Object getResult();
}
