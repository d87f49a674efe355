/*
 * Keeps the screen bright through one wake lock shared by nested callers. Each acquire raises a
 * count, and a release lets the lock go only when the count drops back to zero. The instance is
 * built lazily from the first context passed in.
 */
package com.ralvavan.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * This class is a singleton.
 * 
 */
public class WakeLockManager
{

	private static WakeLockManager	_instance;
	private int						wakeLockStackSize	= 0;
	private PowerManager.WakeLock	_wakeLock;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private WakeLockManager(final Context context)
	{
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		_wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getName());
		// Because the lock is not reference counted, the single release at count zero frees it no
		// matter how many acquires came before.
		_wakeLock.setReferenceCounted(false);
	}

	/**
	 * Get the singleton instance.
	 */
	public static WakeLockManager getInstance(final Context context)
	{
		if (_instance == null)
		{
			_instance = new WakeLockManager(context);
		}
		return _instance;
	}

	/**
	 * Acquire the WakeLock, activate "KeepScreenOn".
	 */
	public void acquireWakeLock()
	{
		_wakeLock.acquire();
		wakeLockStackSize++;
	}

	/**
	 * Release the WakeLock, deactivate "KeepScreenOn".
	 */
	public void releaseWakeLock()
	{
		wakeLockStackSize--;
		if (wakeLockStackSize == 0)
		{
			_wakeLock.release();
		}
	}
}
