/*
 * Gson model of the initialization response. The JSON "Resources" object fills a Resources
 * instance, which starts non-null so getResources returns an object even when the key is absent.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public class Initialization {

    @SerializedName("Resources")
    Resources resources = new Resources();

    public Resources getResources() {
        return resources;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Initialization [resources=");
        builder.append(resources);
        builder.append("]");
        return builder.toString();
    }

}
