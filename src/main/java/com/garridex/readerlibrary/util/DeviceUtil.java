package com.garridex.readerlibrary.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DeviceUtil {

	/**
	 * Checks if the Android device is at most of normal size and
	 * at most HDPI display (densityDPI <= 240).
	 */
	public static boolean isAtMostNormalHDPI(Context context) {
		final Configuration configuration = context.getResources()
				.getConfiguration();
		// The size constants rise from small to xlarge. SIZE_UNDEFINED is 0, so an unknown size
		// also passes.
		final int size = configuration.screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		final int densityDPI = context.getResources().getDisplayMetrics().densityDpi;
		return (size <= Configuration.SCREENLAYOUT_SIZE_NORMAL)
				&& densityDPI <= DisplayMetrics.DENSITY_HIGH;
	}

}
