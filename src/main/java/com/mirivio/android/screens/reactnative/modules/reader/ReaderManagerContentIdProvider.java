/*
 * Supplies the current content id string to whoever holds an implementation.
 */
package com.mirivio.android.screens.reactnative.modules.reader;

public interface ReaderManagerContentIdProvider {
    String getContentId();
}
