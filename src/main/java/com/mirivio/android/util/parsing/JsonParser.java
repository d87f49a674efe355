package com.mirivio.android.util.parsing;

import com.google.gson.Gson;

/**
 * Reads and writes JSON through the Gson instance it is built with.
 */
public class JsonParser {

    private final Gson mGson;

    public JsonParser(Gson gson) {
        mGson = gson;
    }

    /**
     * Parses the JSON into the given type; null or empty JSON gives null.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return mGson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return mGson.toJson(object);
    }
}
