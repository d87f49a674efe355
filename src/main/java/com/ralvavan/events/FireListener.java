package com.ralvavan.events;

/**
 * Interface to fire an  event
 */
public interface FireListener
{
    /**
     * fireWeakEvent passes its sender as target and the live observer as sender.
     */
    public void process(Object target, Object sender, Object args);
}
