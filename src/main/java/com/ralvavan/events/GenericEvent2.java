package com.ralvavan.events;

import java.util.EventListener;

/**
 * Common generic delegates for events 2
 */
public interface GenericEvent2 extends EventListener
{
    /**
     * Two-value variant; both values arrive together in one EventArgs2 instance.
     */
    public void performed(final Object sender, EventArgs2 e);
}
