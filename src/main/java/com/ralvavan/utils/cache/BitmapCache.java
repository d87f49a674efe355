package com.ralvavan.utils.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.lang.ref.WeakReference;

/**
 * Process-wide LRU of bitmaps measured in kilobytes, capped at a third of the maximum heap.
 */
public class BitmapCache
{
	private static BitmapCache					_instance;
	private LruCache							_memoryCache	= null;
	private int									memClass;
	private int									_nearLimit;
	private Context								_context;


	
	private class BitmapCacheItem
	{
		Bitmap	_bmp;
		WeakReference _listener;
	}
	
	private BitmapCache(Context context)
	{
		// Only the application context is kept, so the singleton does not hold on to an activity.
		_context = context.getApplicationContext();
		ActivityManager activityManager = (ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE);
		memClass = activityManager.getMemoryClass();
		
		// Compute the limit, /1024 because size is in Kb
		int limit = (int) ((int) (Runtime.getRuntime().maxMemory() / 1024) / 3.0f);
		// With a 192 MB heap, maxMemory/1024 is 196608 KB and the limit is 65536 KB.
		init(limit);
		// 95% of the limit: 62259 KB in that example.
		_nearLimit = (int) (limit * 0.95);
	}

	public static BitmapCache getInstance(Context context)
	{
		if (_instance == null)
			_instance = new BitmapCache(context);
		return _instance;
	}

	private void init(int cacheSize)
	{

		_memoryCache = new LruCache<String, BitmapCacheItem>(cacheSize)
		{
			// Sizes are in KB to match cacheSize; a bitmap under 1024 bytes, or an empty item,
			// counts as 0.
			@Override
			protected int sizeOf(String key, BitmapCacheItem value)
			{
				// size in Kb
				if (value != null && value._bmp != null)
					return value._bmp.getByteCount() / 1024;
				else
					return 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, BitmapCacheItem oldValue, BitmapCacheItem newValue)
			{
				// Only evictions drop the bitmap and the listener reference; explicit remove and
				// replacement leave the item intact, so remove can still return its bitmap.
				if (oldValue._bmp != null && !oldValue._bmp.isRecycled())
					// Release the memory taken by the bitmap
					if (evicted)
					{
						OnEntryRemovedListener listener = (OnEntryRemovedListener) oldValue._listener.get();
						oldValue._bmp = null;
						oldValue._listener.clear();
					}
			}

		};
	}

	/**
	 * Add the specified Bitmap to the memory cache with the specified key.
	 * <p>
	 * 
	 * @param oid
	 *            Unique identifier for the bitmap to store
	 * @param bmp
	 *            The bitmap drawable
	 */
	public void put(String oid, Bitmap bmp)
	{
		put(oid, bmp, null);
	}
	
	/**
	 * Add the specified Bitmap to the memory cache with the specified key,
	 * keeping a weak reference to the given listener.
	 * 
	 * @param oid
	 *            Unique identifier for the bitmap to store
	 * @param bmp
	 *            The bitmap drawable
	 */
	public void put(String oid, Bitmap bmp, OnEntryRemovedListener listener)
	{
		// A null bitmap is ignored, so it never clears an existing entry.
		if (bmp == null)
		{
			return;
		}

		BitmapCacheItem item = new BitmapCacheItem();
		item._bmp = bmp;
		// The listener is held weakly, so the cache does not keep it alive.
		item._listener = new WeakReference(listener);
		_memoryCache.put(oid, item);
	}

	/**
	 * Clear memory cache and delete all caches bitmap.
	 */
	public void clear()
	{
		// evictAll reports every entry as evicted, so each item drops its bitmap.
		_memoryCache.evictAll();
		System.gc();
	}

	/**
	 * Returns the cached bitmap for the key, or null if missing or recycled.
	 */
	public Bitmap get(String key)
	{
		// Read memory cache
		BitmapCacheItem item = (BitmapCacheItem) _memoryCache.get(key);

		if (item != null)
		{
			// A recycled bitmap is removed on read, so later gets miss at once.
			if (!item._bmp.isRecycled())
			{
				return item._bmp;
			}
			else
			{
				remove(key);
				return null;
			}
		}
		return null;
	}

	/**
	 * If there is a Bitmap in the cache with the specified key, remove it.
	 * @param oid
	 *            Unique identifier for the bitmap to store
	 * @return the bitmap removed or null
	 */
	public Bitmap remove(String oid)
	{
		// remove is not an eviction, so the item still holds its bitmap here.
		BitmapCacheItem item = (BitmapCacheItem) _memoryCache.remove(oid);
		if (item != null)
		{
			return item._bmp;
		}
		return null;
	}
}
