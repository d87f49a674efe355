/*
 * Empty marker type; the bitmap cache holds instances of it only through weak references.
 */
package com.ralvavan.utils.cache;

public interface OnEntryRemovedListener {}
