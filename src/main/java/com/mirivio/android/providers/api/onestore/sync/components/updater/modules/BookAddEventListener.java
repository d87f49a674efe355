/*
 * Fires an add-book event for each new entitlement that, per the subscription provider, is in the
 * library; every other event type is ignored.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updater.modules;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewEntitlementEvent;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;

public final class BookAddEventListener implements
        LibrarySyncUpdateListener {
    @Override
    public void accept(LibrarySyncEvent<?> event) {
        if (event instanceof NewEntitlementEvent) {
            NewEntitlementEvent newEntitlementEvent = (NewEntitlementEvent) event;
            // New entitlements that are not in the library, as judged against the current
            // subscription provider, fire nothing.
            if (newEntitlementEvent.getEntitlement().isInLibrary(Application.getAppComponent().subscriptionProvider())) {
                // Fire a book add event
                EventEngineHelper.INSTANCE.fireAddBookEvent(newEntitlementEvent.getContent());
            }
        }
    }
}
