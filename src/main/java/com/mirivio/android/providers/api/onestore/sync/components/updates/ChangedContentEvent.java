/*
 * Sync event carrying changed content and its price; the content is the event object, while the
 * price is kept alongside it.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.Price;

public class ChangedContentEvent extends LibrarySyncEvent<Content> implements
        ContentHoldingEvent, PriceHoldingEvent {
    private final Price mPrice;

    public ChangedContentEvent(Content content,
                               Price price) {
        super(content);
        mPrice = price;
    }

    @Override
    public Price getPrice() {
        return mPrice;
    }

    @Override
    public Content getContent() {
        return get();
    }
}
