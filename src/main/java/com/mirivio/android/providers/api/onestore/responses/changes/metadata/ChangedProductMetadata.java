/*
 * Builds a ChangedContentEvent from whichever metadata an entry carries, checking book, then
 * magazine issue, then audiobook, and taking the content and price from that same object. Unlike
 * NewEntitlement, it leaves the metadata's revision id untouched. When no metadata key is present,
 * it returns null.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Price;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.metadata.AudiobookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public class ChangedProductMetadata implements LibrarySyncObject {
    @SerializedName("BookMetadata")
    BookMetadata mBookMetadata;

    @SerializedName("MagazineIssueMetadata")
    MagazineIssueMetadata mMagazineIssueMetadata;

    @SerializedName("AudiobookMetadata")
    AudiobookMetadata mAudiobookMetadata;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        Content content = null;
        Price price = null;
        // Only the first non-null metadata is used, so an entry carrying both book and audiobook
        // metadata yields the book's content and price.
        if (mBookMetadata != null) {
            content = mBookMetadata.toContent();
            price = mBookMetadata.toPrice();
        } else if (mMagazineIssueMetadata != null) {
            content = mMagazineIssueMetadata.toContent();
            price = mMagazineIssueMetadata.toPrice();
        }else if(mAudiobookMetadata != null){
            content = mAudiobookMetadata.toContent();
            price = mAudiobookMetadata.toPrice();
        }
        // The event is built only when content exists, while a null price is still passed along. A
        // null content, whether from missing keys or from toContent itself, produces no event.
        return (content != null) ? new ChangedContentEvent(content, price) : null;
    }
}
