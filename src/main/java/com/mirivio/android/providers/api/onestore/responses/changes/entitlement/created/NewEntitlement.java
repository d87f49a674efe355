/*
 * Turns a new-entitlement entry into a sync event. For books, magazine issues and audiobooks, it
 * pairs the entitlement with Content built from the matching metadata, and adds that metadata's
 * price and the optional reading state. Such an entitlement is recognised only when its metadata
 * is also present, while a subscription needs nothing else. getSyncEvent writes the entitlement's
 * revision id into the metadata before converting it. The converted content therefore carries the
 * entitlement's revision, and the metadata object is changed in place.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.entitlement.created;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.AudiobookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewSubscriptionEvent;

public class NewEntitlement implements LibrarySyncObject {
    @SerializedName("BookEntitlement")
    ReadableEntitlement mBookEntitlement;
    @SerializedName("BookMetadata")
    BookMetadata mBookMetadata;
    @SerializedName("MagazineIssueEntitlement")
    ReadableEntitlement mMagazineIssueEntitlement;
    @SerializedName("MagazineIssueMetadata")
    MagazineIssueMetadata mMagazineIssueMetadata;
    @SerializedName("BookSubscriptionEntitlement")
    BookSubscriptionEntitlement mBookSubscriptionEntitlement;
    /**
     * Passed unchanged into every NewEntitlementEvent, whether or not the JSON supplied it.
     */
    @SerializedName("ReadingState")
    ReadingState mReadingState;
    @SerializedName("AudiobookEntitlement")
    ReadableEntitlement mAudiobookEntitlement;
    @SerializedName("AudiobookMetadata")
    AudiobookMetadata mAudiobookMetadata;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        if (isBookEntitlement()) {
            // Must run before the overwrite below, because afterwards the two ids would always
            // match and nothing would be logged.
            logMismatchingRevisionIds();
            // The entitlement's RevisionId takes precedence over the metadata's.
            mBookMetadata.mRevisionId = mBookEntitlement.mRevisionId;
            final Pair<ReadableEntitlement, Content> content = Pair.create(mBookEntitlement, (Content) mBookMetadata.toContent());
            return new NewEntitlementEvent(content, mBookMetadata.toPrice(), mReadingState);
        } else if (isMagazineIssueEntitlement()) {
            // Copies the revision id the same way as for books, but without the mismatch log.
            mMagazineIssueMetadata.mRevisionId = mMagazineIssueEntitlement.mRevisionId;
            final Pair<ReadableEntitlement, Content> content = Pair.create(mMagazineIssueEntitlement, (Content) mMagazineIssueMetadata.toContent());
            return new NewEntitlementEvent(content, mMagazineIssueMetadata.toPrice(), mReadingState);
        } else if (isBookSubscriptionEntitlement()) {
            // A subscription carries no metadata, so no content, price or reading state goes into
            // this event.
            return new NewSubscriptionEvent(mBookSubscriptionEntitlement);
        } else if (isAudiobookEntitlement()) {
            // The revision is copied before toContent so that the Audiobook built from the
            // metadata carries the entitlement's revision.
            mAudiobookMetadata.mRevisionId = mAudiobookEntitlement.mRevisionId;
            Audiobook audiobook = (Audiobook)mAudiobookMetadata.toContent();
            final Pair<ReadableEntitlement, Content> audiobookContent = Pair.create(mAudiobookEntitlement,(Content) audiobook);
            return new NewEntitlementEvent(audiobookContent,mAudiobookMetadata.toPrice(), mReadingState);

        }
        // Also reached when an entitlement arrives without its metadata. For example, a
        // BookEntitlement with no BookMetadata fails the book check; if no other pair or
        // subscription is present, the result is null.
        return null;
    }

    /**
     * Both halves are required because getSyncEvent dereferences the metadata without further
     * checks.
     */
    private boolean isBookEntitlement() {
        return (mBookEntitlement != null) && (mBookMetadata != null);
    }

    private boolean isMagazineIssueEntitlement() {
        return (mMagazineIssueEntitlement != null) && (mMagazineIssueMetadata != null);
    }

    private boolean isBookSubscriptionEntitlement() {
        return mBookSubscriptionEntitlement != null;
    }

    private boolean isAudiobookEntitlement() {
        return (mAudiobookEntitlement != null) && (mAudiobookMetadata != null);
    }

    private void logMismatchingRevisionIds() {
        // Repeats the book check so that this method never dereferences a null field, even if it
        // is called outside the book branch.
        if (isBookEntitlement()) {
            // TextUtils.equals treats two nulls as equal, so the message appears only when the ids
            // differ, including when just one of them is null.
            if (!TextUtils.equals(mBookMetadata.mRevisionId, mBookEntitlement.mRevisionId)) {
                Log.d("MismatchedRevisionIds", String.format("RevisionId in entitlement and metadata don't match for %s.\nEntitlement RevisionId: %s Metadata RevisionId: %s", mBookMetadata.mTitle, mBookEntitlement.mRevisionId, mBookMetadata.mRevisionId));
            }
        }
    }
}
