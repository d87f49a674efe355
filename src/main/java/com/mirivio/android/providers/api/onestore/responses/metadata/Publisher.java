package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * The publisher of a product, as the library sync metadata gives it.
 */
class Publisher {
    @SerializedName("Name")
    String mName;
}
