package com.mirivio.android.web;

/**
 * Marker for objects bridged between web content and Java; the same marker as the reading one,
 * under the name the web and fixed-layout callbacks use.
 */
public interface IJavaScriptCallback extends com.mirivio.android.reading.IJavaScriptCallback {
}
