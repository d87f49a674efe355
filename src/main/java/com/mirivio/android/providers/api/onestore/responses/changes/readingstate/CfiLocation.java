/*
 * Gson-filled Type and Value strings of a CFI location, null when absent.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

public class CfiLocation {
    @SerializedName("Type")
    public String mType;

    @SerializedName("Value")
    public String mValue;
}
