/*
 * Gson fills the one field from the "Description" key, and getDescription returns null when that
 * key is missing.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A magazine publication's description text.
 */
public class PublicationDescriptionResponse {
    @SerializedName("Description") String description;

    public String getDescription() {
        return description;
    }
}
