/*
 * Declares a minimal key-value store with get, put and a key presence check.
 */
package com.mirivio.android.screens.home;

public interface SimpleMap<K, V> {
	V get(K key);
	void put(K key, V value);
	boolean containsKey(K key);
}
