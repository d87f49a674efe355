package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Used for sending taste profile info to the server.
 * Sent in JSON.
 */
public class TasteProfileRequest {

    /**
     * Gson writes the list under the JSON key "ProductIds". The caller's list is kept, not copied.
     */
    @SerializedName("ProductIds")
    List<String> productIds;

    public TasteProfileRequest(List<String> productIds) {
        this.productIds = productIds;
    }
}
