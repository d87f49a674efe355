package com.mirivio.android.tasteprofile;

import android.os.AsyncTask;

import com.mirivio.android.model.BookSummary;

import java.util.List;

/**
 * Loads one page of an activation offer carousel in the background and hands it to the offer
 * screen's populateCarousel. The tree holds no store request for the 2013 activation offer lists,
 * so a page comes back empty, the way a failed request does: the carousel then shows no books and
 * no paging marker.
 */
abstract class CarouselPageLoader extends AsyncTask<Void, Void, List<BookSummary>> {

    final TasteProfileActivationOfferActivity activity;
    final int pageNumber;
    private final int carouselId;

    CarouselPageLoader(TasteProfileActivationOfferActivity activity, int pageNumber, int carouselId) {
        this.activity = activity;
        this.pageNumber = pageNumber;
        this.carouselId = carouselId;
    }

    final void start(Void... params) {
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    /** The books of this loader's page, or null when the store can't give them. */
    List<BookSummary> loadPage() {
        return null;
    }

    @Override
    protected List<BookSummary> doInBackground(Void... params) {
        return loadPage();
    }

    @Override
    protected void onPostExecute(List<BookSummary> books) {
        if (!activity.isFinishing()) {
            // A page with books may have a next one; the marker asks for it.
            activity.populateCarousel(carouselId, books, books != null && !books.isEmpty());
        }
    }
}
