package com.mirivio.android.reading;

/**
 * Marker interface for objects bridged between web content and Java.
 */
public interface IJavaScriptCallback {
}
