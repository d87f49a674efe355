/*
 * Holds a response whose Message field is itself a JSON array encoded as a string. getResponse
 * parses that string on every call and uses the shared Gson from BaseApiService to turn the
 * element at the given index into an OdmResponse. It returns null when Message is absent.
 */
package com.garridex.readerlibrary.api.odm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.BaseApiService;
import com.garridex.readerlibrary.api.IJSonObject;

public class OdmResponseWrapper implements IJSonObject {
    @SerializedName("Message")
    String mMessage;

    public OdmResponse getResponse(int position) {
        OdmResponse response = null;
        if (mMessage != null) {
            Gson gson = BaseApiService.getGson();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(mMessage).getAsJsonArray();
            response = gson.fromJson(jsonArray.get(position), OdmResponse.class);
        }
        return response;
    }
}
