package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;

/**
 * The series a book belongs to: name, id and the book's number in it (as text and as a decimal
 * number text).
 */
public class Series {
    @SerializedName("Name")
    public String mSeriesName;

    @SerializedName("Id")
    public String mSeriesId;

    @SerializedName("Number")
    public String mNumber;

    @SerializedName("NumberFloat")
    public String mNumberFloat;
}
