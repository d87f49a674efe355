package com.ralvavan.events;

/**
 * Arguments of a {@link GenericEvent} event.
 */
public class EventArgs
{
    public Object getValue1() {
        return value1;
    }

    private Object value1;

    /**
     * Holds one untyped value, which may be null; getValue1 returns exactly what was passed here.
     */
    public EventArgs(Object value1)
    {
        this.value1 = value1;
    }


}
