/*
 * Fills a card's series text view with the series name when the card's content is a Book.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.widget.TextView;

import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;

final class SeriesNamePopulator implements CardPopulatorDelegate {

    @Override
    public void populate(Activity activity, ContentHolderInterface contentHolder, CardViewHolder holder) {
        Content item = contentHolder.getContent();

        final TextView seriesTextView = holder.mSeriesTextView;
        // Other content types, and holders without the view, leave any existing text in place.
        if (seriesTextView != null && item instanceof Book) {
            seriesTextView.setText(((Book) item).getSeriesName());
        }
    }
}
