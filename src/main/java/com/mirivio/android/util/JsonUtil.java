package com.mirivio.android.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads values out of Gson JSON trees.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /** The member's text, or null when the member is missing or JSON null. */
    public static String getString(String key, JsonObject jsonObject) {
        JsonElement element = jsonObject.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
