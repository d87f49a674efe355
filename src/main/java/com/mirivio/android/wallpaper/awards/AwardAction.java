/*
 * Lists the award actions a preference can hold and builds the parallel arrays a list preference
 * needs: localized labels from each constant's string resource, and stored values from the
 * constant names. Both arrays follow declaration order, so index i matches across them, and
 * fromPrefValue maps a stored value back to its constant.
 */
package com.mirivio.android.wallpaper.awards;

import android.content.Context;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;

public enum AwardAction {
	NONE(R.string.action_none), FLEE(R.string.action_flee), FOLLOW(R.string.action_follow);

	private final int displayTextId;

	AwardAction(int textId) {
		displayTextId = textId;
	}

	public String getPrefValue() {
		return name();
	}

	public static String[] getEntries(Context context) {
		AwardAction[] actions = values();
		String[] entries = new String[actions.length];
		for (int i = 0; i < actions.length; i++) {
			entries[i] = context.getString(actions[i].displayTextId);
		}
		return entries;
	}

	public static String[] getEntryValues() {
		AwardAction[] actions = values();
		String[] entryValues = new String[actions.length];
		for (int i = 0; i < actions.length; i++) {
			entryValues[i] = actions[i].getPrefValue();
		}
		return entryValues;
	}

	public static AwardAction fromPrefValue(Context context, String prefValue) {
		AwardAction action;
		try {
			action = AwardAction.valueOf(prefValue);
		} catch (Exception e) {
			action = NONE;
			Log.w(AwardAction.class.getName(), "no AwardAction found for: " + prefValue + " so use " + action.name(), e);
		}
		return action;
	}
}
