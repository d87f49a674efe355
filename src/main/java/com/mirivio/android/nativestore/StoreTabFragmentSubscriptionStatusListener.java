/*
 * Consumer for the library sync event stream that refreshes the given store tab's adapter on each
 * SubscriptionHoldingEvent and ignores every other event type. It keeps a reference to the
 * fragment for as long as the subscription lives.
 */
package com.mirivio.android.nativestore;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;

import io.reactivex.functions.Consumer;

final class StoreTabFragmentSubscriptionStatusListener implements Consumer<LibrarySyncEvent> {
    private final StoreTabFragment mFragment;

    StoreTabFragmentSubscriptionStatusListener(StoreTabFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void accept(LibrarySyncEvent event) {
        // Only this event type triggers a refresh; the fragment's adapter must already exist when
        // such an event arrives.
        if (event instanceof SubscriptionHoldingEvent) {
            mFragment.getAdapter().notifyDataSetChanged();
        }
    }
}
