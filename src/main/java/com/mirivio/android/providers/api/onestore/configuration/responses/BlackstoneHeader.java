/*
 * Holds one key/value pair. Its equals matches only another BlackstoneHeader whose key and value
 * are each equal, or are both null.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

public final class BlackstoneHeader {
    public String key;
    public String value;

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null) return false;
        if(BlackstoneHeader.class != o.getClass()) return false;

        BlackstoneHeader header = (BlackstoneHeader) o;

        return !(key == null ? header.key != null : !key.equals(header.key)) &&
                !(value == null ? header.value != null : !value.equals(header.value));

    }
}
