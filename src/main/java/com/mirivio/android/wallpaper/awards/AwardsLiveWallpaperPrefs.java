/*
 * Caches the awards live wallpaper settings from AWARDS_LW_PREFS and applies them to a
 * PhysicsEngine. The constructor resolves keys from string resources, registers for changes and
 * reads the initial values. onSharedPreferenceChanged refreshes the matching cached field and
 * forwards every change to the optional outer listener. Collision and speed are not cached but
 * read on each setEngine call. unregisterOnSharedPreferenceChangeListener stops updates and drops
 * the outer listener.
 */
package com.mirivio.android.wallpaper.awards;

import android.content.Context;
import android.content.SharedPreferences;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.wallpaper.physics.PhysicsEngine;

public class AwardsLiveWallpaperPrefs implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final AwardAction DEFAULT_TOUCH_ACTION = AwardAction.FOLLOW;

	private SharedPreferences.OnSharedPreferenceChangeListener mListener;

	private SharedPreferences mPrefs;
	private Context mContext;

	private int mMaxAwardsToShow;
	private AwardAction mTouchAction;
	
	public final String USER_AWARDS_KEY;
	public final String COLLIDE_AWARDS_KEY;
	public final String TOUCH_ACTION_KEY; 
	public final String ALL_SCREENS_KEY;
	public final String NUM_AWARDS_KEY;
	public final String AWARD_SPEED_MEAN_KEY;

	private boolean mUseUserAwards = false;
	private boolean mUseAllScreens = false;

	public AwardsLiveWallpaperPrefs(Context context, SharedPreferences.OnSharedPreferenceChangeListener prefListener) {
		USER_AWARDS_KEY = context.getString(2131820775);
		COLLIDE_AWARDS_KEY = context.getString(2131820772);
		TOUCH_ACTION_KEY = context.getString(2131820774);
		ALL_SCREENS_KEY = context.getString(2131820770);
		NUM_AWARDS_KEY  = context.getString(2131820773);
		AWARD_SPEED_MEAN_KEY  = context.getString(2131820771);

		mContext = context;
		mPrefs = mContext.getSharedPreferences("AWARDS_LW_PREFS",
				Context.MODE_PRIVATE);
		// The keys are assigned above because the change callback compares against them.
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		mListener = prefListener;

		mUseUserAwards = mPrefs.getBoolean(USER_AWARDS_KEY, mUseUserAwards);
		mUseAllScreens = mPrefs.getBoolean(ALL_SCREENS_KEY, mUseAllScreens);
		mMaxAwardsToShow = getNumAwardsFromPrefs();
		mTouchAction = getActionPref(context, TOUCH_ACTION_KEY);
	}
	
	public int getMaxAwardsToShow() {
		return mMaxAwardsToShow;
	}
	
	public AwardAction getTouchAction() {
		return mTouchAction;
	}
	
	public boolean isUseUserAwards() {
		return mUseUserAwards;
	}

	public boolean isUseAllScreens() {
		return mUseAllScreens;
	}

	public void setEngineCollide(PhysicsEngine engine) {
		// Read fresh on each call, defaulting to no collision.
		engine.setCollide(mPrefs.getBoolean(COLLIDE_AWARDS_KEY, false));
	}
	
	public void setEngineFleeFollow(PhysicsEngine engine) {
		// Any action other than FLEE or FOLLOW leaves both flags false.
		engine.setFlee(mTouchAction == AwardAction.FLEE);
		engine.setFollow(mTouchAction == AwardAction.FOLLOW);
	}
	
	public void setEngineVelRange(PhysicsEngine engine) {
		String rangeStr = mContext.getResources().getString(2131820780);
		float range = 0f;
		try {
			range = Float.parseFloat(rangeStr);
		} catch (NumberFormatException nfe) {
			Log.e("AwardsLiveWallpaperPrefs", "Can't parse speed range from resources", nfe);
		}
		
		String defaultSpeed = mContext.getResources().getString(2131820779);
		String meanStr = mPrefs.getString(AWARD_SPEED_MEAN_KEY, defaultSpeed);
		// If the stored mean cannot be parsed, the mean falls back to the range value itself, not
		// to the default speed.
		float mean = range;
		try {
			mean = Float.parseFloat(meanStr);
		} catch (NumberFormatException nfe) {
			Log.w("AwardsLiveWallpaperPrefs", "Can't get mean speed from prefs", nfe);
		}
		// The interval is centred on the mean and is range wide: mean 6 and range 4 give min 4 and
		// max 8, while a range of 0 makes min and max both equal the mean.
		float min = mean - range/2;
		float max = min + range;
		
		engine.setMinVelMag(min);
		engine.setMaxVelMag(max);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Other keys, such as collide or speed, update no cache because those values are read when
		// needed; the change is still forwarded below.
		if (key.equals(USER_AWARDS_KEY))
			mUseUserAwards = sharedPreferences.getBoolean(USER_AWARDS_KEY, mUseUserAwards);
		else if (key.equals(NUM_AWARDS_KEY))
			mMaxAwardsToShow = getNumAwardsFromPrefs();
		else if (key.equals(TOUCH_ACTION_KEY))
			mTouchAction = getActionPref(mContext, TOUCH_ACTION_KEY);
		else if (key.equals(ALL_SCREENS_KEY))
			mUseAllScreens = sharedPreferences.getBoolean(ALL_SCREENS_KEY, mUseAllScreens);


		if (mListener != null) {
			mListener.onSharedPreferenceChanged(sharedPreferences, key);
		}
	}
	
	public void unregisterOnSharedPreferenceChangeListener() {
		mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		mListener = null;
	}
	
	private int getNumAwardsFromPrefs() {
		String allVal = mContext.getString(2131821853);
		String defaultVal = mContext.getString(2131820786);
		String numStr = mPrefs.getString(NUM_AWARDS_KEY, defaultVal);
		int maxNum = AwardType.values().length;
		
		// The all choice and any unparsable string map to the number of AwardType values;
		// otherwise the parsed integer is returned as is.
		if (numStr.equals(allVal))
			return maxNum;
		
		try {
			return Integer.parseInt(numStr);
		} catch (NumberFormatException nfe) {
			Log.w("AwardsLiveWallpaperPrefs", "Can't get num awards from prefs", nfe);
			return maxNum;
		}
	}
	
	private AwardAction getActionPref(Context context, String prefKey) {
		// A missing value defaults to DEFAULT_TOUCH_ACTION's pref value, and
		// AwardAction.fromPrefValue maps the string back to an action.
		return AwardAction.fromPrefValue(context, mPrefs.getString(prefKey, DEFAULT_TOUCH_ACTION.getPrefValue()));		
	}

}
