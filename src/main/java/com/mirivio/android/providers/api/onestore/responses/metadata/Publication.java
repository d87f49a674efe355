package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * The publication a magazine issue belongs to, as the library sync metadata gives it.
 */
class Publication {
    @SerializedName("PublicationId")
    String mPublicationId;
    @SerializedName("Title")
    String mTitle;
}
