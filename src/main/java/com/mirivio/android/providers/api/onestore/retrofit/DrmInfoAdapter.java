/*
 * Reads the Keys object of a DRM info payload into a DrmInfo, copying each member name with its
 * string value through put. The payload may be an object or a string that is parsed first.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;

import java.lang.reflect.Type;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
class DrmInfoAdapter implements JsonDeserializer<DrmInfo> {

    @Override
    public DrmInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        DrmInfo drmInfo = new DrmInfo();

        JsonElement element = json;
        if (!json.isJsonObject()) {
            // the payload may arrive as a JSON string holding the object
            element = JsonParser.parseString(json.getAsString());
        }

        // Returns null, not an empty DrmInfo, when there is no Keys member. A Keys member that is
        // not an object makes getAsJsonObject throw ClassCastException.
        JsonObject keys = element.getAsJsonObject().getAsJsonObject("Keys");
        if (keys == null) {
            return null;
        }

        for (Map.Entry<String, JsonElement> map : keys.entrySet()) {
            String  key   = map.getKey();
            JsonElement jsonElement = map.getValue();
            // A value that getAsString rejects, such as a nested object or JSON null, is logged by
            // its key and skipped. One bad entry therefore does not drop the others.
            try {
                String value = jsonElement.getAsString();
                drmInfo.put(key, value);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Couldn't parse key as string for path: " + key);
            }
        }

        return drmInfo;
    }
}
