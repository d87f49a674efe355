package com.mirivio.android.providers.api.onestore.responses.changes.entitlement.deleted;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeleteEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public class DeletedEntitlement implements LibrarySyncObject {

    @SerializedName("EntitlementId")
    String mEntitlementId;

    /**
     * Only the id of the removed entitlement goes into the delete event; a payload without it
     * yields null.
     */
    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        return mEntitlementId != null ? new DeleteEntitlementEvent(mEntitlementId) : null;
    }
}
