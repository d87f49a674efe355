package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.content.Content;

/**
 * A library sync event that carries a content.
 */
public interface ContentHoldingEvent {
    Content getContent();
}
