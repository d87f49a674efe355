package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

/**
 * The result text of one part of a reading state update ("Success" when the store took it).
 */
public class UpdateResult {
    @SerializedName("Result")
    public String result;
}
