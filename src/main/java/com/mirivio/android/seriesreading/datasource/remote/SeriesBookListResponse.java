package com.mirivio.android.seriesreading.datasource.remote;

import com.mirivio.android.providers.api.onestore.responses.PagedCollection;

/**
 * One page of a series listing; each item wraps one book.
 */
public class SeriesBookListResponse extends PagedCollection<SeriesBookResponse> {
    public SeriesBookListResponse() {
        super(0, 0, 0, 0, 0);
    }
}
