/*
 * Shows a shelf's books as cards in the library grid and opens a book when its card is tapped.
 * Each click builds a DownloadClickHandler whose openVolume logs an item-clicked analytics event,
 * but only when the book opened and the shelf is the books tab.
 */
package com.mirivio.android.library;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.ItemClickedEvent;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.download.DownloadClickHandler;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.views.cards.populators.CardPopulator;

public class LibraryBooksCardViewAdapter extends LibraryGridViewAdapter {

    public LibraryBooksCardViewAdapter(final Activity page, final Shelf shelf) {
        // Public callers get no sorter, filter or popup handler.
        this(page, shelf, null, null, null);
    }

    LibraryBooksCardViewAdapter(final Activity page, final Shelf shelf, final Sortable sorter, final FiltersHandler filter,
                                final SortFilterPopupHandler popupHandler) {
        // The card populator comes from a static method because no instance method can run before
        // the super constructor.
        super(page, shelf, sorter, filter, popupHandler, null, createCardPopulator(page));
    }

    @Override
    public View.OnClickListener getOnClickListener(final ContentHolderInterface content, int adapterPosition) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A new handler is made per click. It receives the id, whether the content
                // supports progressive download, the content's type and slug, and false.
                getItemViewClickHandler(content).onClick(mActivity, content.getId(), content.getContent().supportsProgressiveDownload(),
                        content.getContent().getType(), content.getContent().getSlug(), false);
            }
        };
    }

    protected DownloadClickHandler getItemViewClickHandler(final ContentHolderInterface content) {
        return new DownloadClickHandler() {
            @Override
            protected boolean openVolume(final String volumeID, Activity activity) {
                boolean isOpened = super.openVolume(volumeID, activity);
				if (isOpened && mShelf != null && mShelf.getType() == LibraryListType.BOOKS_TAB) {
					// The event records the volume id, the screen, the books-tab origin and the
					// second value of the printed content-type attribute, cast to String.
					Application.getAppComponent().analytics().trackItemClicked(new ItemClickedEvent(volumeID, getScreen(),
							AnalyticsConstants.ItemClickedOrigin.BOOKS_TAB.getAnalyticsValue(), (String) new ContentTypeAttr(content.getContent().getType(), false).print().second));
				}
				return isOpened;
			}
        };
    }

    /** The books tab's cards; the adapter holds one populator for all its cards. */
    protected static CardPopulator createCardPopulator(final Activity activity) {
        // Cards are tagged with the books-tab origin value, the same one the click event reports.
        return Application.getAppComponent().booksCardViewPopulatorFactory().create(activity, AnalyticsConstants.ItemClickedOrigin.BOOKS_TAB.getAnalyticsValue());
    }
}
