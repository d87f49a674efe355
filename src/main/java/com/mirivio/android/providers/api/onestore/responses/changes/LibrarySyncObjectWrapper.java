/*
 * Unwraps one entry of a library changes response into a typed sync object. Gson fills whichever
 * keyed fields the JSON entry carries, and getEvent returns the first non-null field in a fixed
 * order. If an entry carries several known keys, only the first in that order is used and the rest
 * are dropped silently. An entry with none of the known keys yields null, so callers must skip or
 * handle that case.
 */
package com.mirivio.android.providers.api.onestore.responses.changes;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.entitlement.changed.ChangedEntitlement;
import com.mirivio.android.providers.api.onestore.responses.changes.entitlement.created.NewEntitlement;
import com.mirivio.android.providers.api.onestore.responses.changes.entitlement.deleted.DeletedEntitlement;
import com.mirivio.android.providers.api.onestore.responses.changes.metadata.ChangedProductMetadata;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ChangedReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.created.NewOrChangedTag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.deleted.DeletedTag;

/**
 * Wrapper class for library sync objects. Each possible JSON key is mapped to its own field, so
 * the type of the returned entry is determined by whichever field Gson populated.
 */
public class LibrarySyncObjectWrapper {
    @SerializedName("ChangedEntitlement")
    ChangedEntitlement mChangedEntitlement;
    @SerializedName("ChangedProductMetadata")
    ChangedProductMetadata mChangedProductMetadata;
    @SerializedName("ChangedReadingState")
    ChangedReadingState mChangedReadingState;
    /**
     * ChangedTag and NewTag both deserialize into NewOrChangedTag, so the returned object alone
     * does not show which key it came from.
     */
    @SerializedName("ChangedTag")
    NewOrChangedTag mChangedTag;
    @SerializedName("NewEntitlement")
    NewEntitlement mNewEntitlement;
    @SerializedName("NewTag")
    NewOrChangedTag mNewTag;
    @SerializedName("DeletedTag")
    DeletedTag mDeletedTag;
    @SerializedName("DeletedEntitlement")
    DeletedEntitlement mDeletedEntitlement;

    /**
     * The checks run in declaration order: for example, an entry holding both ChangedEntitlement
     * and NewTag returns only the ChangedEntitlement. Reordering these checks changes which object
     * wins in such a case.
     */
    public LibrarySyncObject getEvent() {
        if (mChangedEntitlement != null) {
            return mChangedEntitlement;
        }
        if (mChangedProductMetadata != null) {
            return mChangedProductMetadata;
        }
        if (mChangedReadingState != null) {
            return mChangedReadingState;
        }
        if (mChangedTag != null) {
            return mChangedTag;
        }
        if (mNewEntitlement != null) {
            return mNewEntitlement;
        }
        if (mNewTag != null) {
            return mNewTag;
        }
        if (mDeletedTag != null) {
            return mDeletedTag;
        }
        if (mDeletedEntitlement != null) {
            return mDeletedEntitlement;
        }
        // Reached when Gson found none of the eight known keys, for example for an entry of a type
        // this wrapper does not map.
        return null;
    }
}
