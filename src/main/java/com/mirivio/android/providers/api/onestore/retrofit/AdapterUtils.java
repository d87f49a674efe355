package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * Small JSON helpers shared by the OneStore type adapters.
 */
public class AdapterUtils {

    @Inject
    public AdapterUtils() {
    }

    /**
     * The string value of key, or null when the key is missing, JSON null or not a primitive.
     */
    public String getStringSafely(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject == null ? null : jsonObject.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }
}
