/*
 * Contract for reading and changing the entitlements the app holds, looked up by content id or by
 * entitlement id. Methods that return collections are marked non-null. The write methods return
 * nothing, so callers cannot tell whether the underlying save or delete succeeded.
 */
package com.mirivio.android.providers.entitlements;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

import java.util.Collection;

public interface EntitlementsProvider {
    @Nullable
    ReadableEntitlement getEntitlementByContentId(@NonNull String contentId);

    @NonNull
    Collection<ReadableEntitlement> getEntitlementsByContentIds(@NonNull Collection contentIds);

    @NonNull
    Collection<ReadableEntitlement> getEntitlementsByEntitlementIds(@NonNull Collection entitlementIds);

    @NonNull
    Collection<ReadableEntitlement> getAllEntitlements();

    boolean isInLibrary(@NonNull String contentId);

    void saveEntitlements(@NonNull Collection entitlements);

    void markAsSynced(@NonNull Collection entitlements);

    void deleteEntitlements(@NonNull Collection entitlementIds);

    @NonNull
    Collection deleteShortCoverEntitlementsAndReturnContentIds();

    void clear();

    boolean isPreview(@NonNull String contentId);

    boolean isRemoved(@NonNull String contentId);
}
