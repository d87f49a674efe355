/*
 * Gson-filled location of a reading position: its Value, Type and Source (the chapter path).
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.bookmark.BookmarkType;

public class Location {
    @SerializedName("Value")
    public String mValue;

    @SerializedName("Type")
    public BookmarkType mType;

    @SerializedName("Source")
    public String mSource;
}
