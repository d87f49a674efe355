package com.ralvavan.notifications;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Notification helpers.
 */
public final class Notification
{
    private static final AtomicInteger _nextId = new AtomicInteger(1);

    private Notification()
    {
    }

    /**
     * A notification id not handed out before in this process.
     */
    public static int getUniqueId()
    {
        return _nextId.getAndIncrement();
    }
}
