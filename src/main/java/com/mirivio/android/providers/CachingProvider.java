/*
 * Base for providers that keep key-value pairs in a ConcurrentHashMap, filled by populateCache
 * during construction.
 */
package com.mirivio.android.providers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract public class CachingProvider {

  private final Map mCache;

  protected CachingProvider() {
    this.mCache = new ConcurrentHashMap();
    // This runs before the subclass's field initializers and constructor body, so populateCache
    // must not rely on subclass fields.
    populateCache();
  }

  protected void putToCache(Object key, Object value) {
    mCache.put(key, value);
  }

  protected Object getFromCache(Object key) {
    // ConcurrentHashMap rejects null keys, so null is answered here instead of throwing.
    if (key == null) {
      return null;
    }
    return mCache.get(key);
  }

  protected Collection getCachedValues() {
    return new HashSet(mCache.values());
  }

  public void removeFromCache(Object key) {
    if (key == null) {
      return;
    }
    mCache.remove(key);
  }

  protected void clearCache() {
    mCache.clear();
  }

  protected abstract void populateCache();

}
