/*
 * Gson request body carrying a tag's new name under the Name key.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import com.google.gson.annotations.SerializedName;

public final class TagRenameRequest {

    @SerializedName("Name")
    String mName;

    public TagRenameRequest(String name) {
        this.mName = name;
    }
}
