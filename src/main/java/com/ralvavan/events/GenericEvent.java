package com.ralvavan.events;

import java.util.EventListener;

/**
 * Common generic delegates for events
 */
public interface GenericEvent<T> extends EventListener
{
    /**
     * Single-value callback; its value arrives in EventArgs and is read through getValue1.
     */
    public void performed(final Object sender, EventArgs e);
}
