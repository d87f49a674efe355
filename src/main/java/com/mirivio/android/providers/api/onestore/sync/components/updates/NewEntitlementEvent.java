/*
 * Sync event for a newly granted entitlement paired with its content, plus the price and an
 * optional reading state. Each getter reads from the pair or the fields, and getReadingState
 * always returns a reading state typed by the content's type.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import androidx.core.util.Pair;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Price;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;

public class NewEntitlementEvent extends LibrarySyncEvent<Pair<ReadableEntitlement, Content>> implements
        ReadableEntitlementHoldingEvent, ContentHoldingEvent,
        PriceHoldingEvent, ReadingStateHoldingEvent {
    private final Price mPrice;
    private final ReadingState mReadingState;

    public NewEntitlementEvent(Pair<ReadableEntitlement, Content> newEntitlementPair,
                               Price price,
                               ReadingState readingState) {
        super(newEntitlementPair);
        mPrice = price;
        mReadingState = readingState;
    }

    @Override
    public ReadableEntitlement getEntitlement() {
        return get().first;
    }

    @Override
    public Content getContent() {
        return get().second;
    }

    @Override
    public Price getPrice() {
        return mPrice;
    }

    @Override
    public TypedReadingState getReadingState() {
        // Without a stored reading state, a fresh default is built on every call: it carries the
        // entitlement's id, a priority timestamp from DateUtil.getStandardDate and a last-modified
        // date of zero.
        if (mReadingState == null) {
            ReadingState state = new ReadingState();
            state.mEntitlementId = getEntitlement().mId;
            state.mPriorityTimestamp = DateUtil.getStandardDate();
            state.mStatusInfo = new StatusInfo();
            state.mStatusInfo.mDateLastModified = 0L;
            return new TypedReadingState(state, get().second.getType());

        } else {
            // The stored state is wrapped anew on each call, so callers get a new
            // TypedReadingState each time.
            return new TypedReadingState(mReadingState, get().second.getType());
        }
    }
}
