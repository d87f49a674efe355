/*
 * Carries two arbitrary values as the arguments passed to a two-value event handler, read back
 * through getters after construction.
 */
package com.ralvavan.events;

/**
 * Arguments of a {@link GenericEvent2} event.
 */
public class EventArgs2
{

    private Object value1;
    private Object value2;

    public Object getValue1() {
        return value1;
    }

    public Object getValue2() {
        return value2;
    }

    public EventArgs2(Object value1 , Object value2)
    {
        this.value1 = value1;
        this.value2 = value2;
    }


}
