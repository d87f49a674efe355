/*
 * Retrofit interface that requests autocomplete suggestions for a typed prefix and returns them as
 * a String array.
 */
package com.mirivio.android.search;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JapaneseAutoCompleteService {
    @GET("suggest?cl=kobo&rid=4667368608&sid=81&oe=utf-8&cb=json&of=os")
    Call<String[]> getAutoCompleteSuggestions(@Query("q") String prefix, @Query("ge") String cpNumber);
}
