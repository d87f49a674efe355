/*
 * A callback with two outcomes that hands a typed object back on either success or failure.
 */
package com.mirivio.android.providers.tags;

public interface TagCallback<T> {

    void success(T obj);

    void failure(T obj);
}
