/*
 * Declares an empty interface that implementing classes satisfy without adding any methods.
 */
package com.mirivio.android.reading.epub3;

public interface JavaScriptWrapper {
    
}
