package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.content.Price;

/**
 * A library sync event that carries a content's price.
 */
public interface PriceHoldingEvent {
    Price getPrice();
}
