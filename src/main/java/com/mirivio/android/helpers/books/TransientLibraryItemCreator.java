/*
 * Fetches content by guid and type, wraps it in a preview entitlement flagged transient, and saves
 * the resulting library item with an undefined reading status. A ContentProviderException is
 * logged rather than thrown.
 */
package com.mirivio.android.helpers.books;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import javax.inject.Inject;

public final class TransientLibraryItemCreator {

    private final SaxLiveContentProvider mContentProvider;
    private final BookHelper mBookHelper;

    @Inject
    TransientLibraryItemCreator(SaxLiveContentProvider contentProvider, BookHelper bookHelper) {
        mContentProvider = contentProvider;
        mBookHelper = bookHelper;
    }

    /**
     * Returns null only when the failure happens before the item is built. If saving throws
     * ContentProviderException, the item built so far is still returned, even though the save did
     * not complete.
     */
    public LibraryItem createAndSave(String guid, ContentType contentType) {
        LibraryItem transientLibraryItem = null;
        try {
            Content content = mContentProvider.getContent(guid, contentType);
            ReadableEntitlement entitlement = mBookHelper.createEntitlement(guid, content.getCrossRevisionId(), ReadableEntitlementAccessibility.Preview);
            // The transient mark is set on the entitlement before the library item is built from
            // it and saved.
            entitlement.mIsTransient = true;
            transientLibraryItem = LibraryItem.createLibraryItem(content, entitlement, null, null);
            mBookHelper.saveLibraryItem(transientLibraryItem, entitlement, ReadingStatus.Undefined);
        } catch (ContentProviderException e) {
            Log.e(TransientLibraryItemCreator.class.getSimpleName(), "Error creating Transient Library Item", e);
        }
        return transientLibraryItem;
    }

}
