package com.ralvavan.events;

import java.util.EventListener;

/**
 * Delegate for an event that carries no value, only its sender.
 */
public interface SimpleEvent extends EventListener
{
    public void performed(final Object sender);
}
