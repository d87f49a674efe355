/*
 * Lists one method per concrete adapter class, eleven in all, each taking that adapter and
 * yielding it under the raw JsonDeserializer type so all adapters can be handled alike.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializer;

public interface AdaptersProvider {
    JsonDeserializer tag(TagAdapter adapter);

    JsonDeserializer location(LocationAdapter adapter);

    /**
     * CurrentBookmarkAdapter also implements JsonSerializer, but the return type here exposes only
     * its deserializing side.
     */
    JsonDeserializer currentBookmark(CurrentBookmarkAdapter adapter);

    JsonDeserializer readingState(ReadingStateAdapter adapter);

    JsonDeserializer downloadUrl(DownloadUrlAdapter adapter);

    JsonDeserializer drmInfo(DrmInfoAdapter adapter);

    JsonDeserializer audiobookSubscriptionDetails(AudiobookSubscriptionDetailsAdapter adapter);

    JsonDeserializer readableEntitlement(ReadableEntitlementAdapter adapter);

    JsonDeserializer statusInfo(StatusInfoAdapter adapter);

    JsonDeserializer magazineIssueMetadata(MagazineIssueMetadataAdapter adapter);

    JsonDeserializer bookSubscriptionEntitlement(BookSubscriptionEntitlementAdapter adapter);
}
