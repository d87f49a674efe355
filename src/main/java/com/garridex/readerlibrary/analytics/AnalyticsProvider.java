/*
 * Stores analytics data for AnalyticsManager. Events and test configurations are kept as Gson JSON
 * strings in an analytics database, events keyed by id and configurations by name, and are rebuilt
 * into objects on read. The test key lives in a private SharedPreferences file.
 */
package com.garridex.readerlibrary.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garridex.readerlibrary.db.analytics.AnalyticsDbProvider;
import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsProvider {
	private static final String PREFERENCE_FILE = "kobo.analytics.prefs";
	private static final String TEST_KEY = "TEST_KEY";
	private static final String TAG = "AnalyticsProvider";
	private IAnalyticsDbProvider mDb;
	private SharedPreferences mPrefs;

	public AnalyticsProvider(Context context) {
		mDb = new AnalyticsDbProvider(context);
		mPrefs = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * A malformed stored event throws JsonSyntaxException out of this method, unlike
	 * getTestConfiguration below.
	 */
	public List<AnalyticsServiceEvent> getUnsentEvents() {
		List<String> serializedEvents = mDb.getAnalyticsEvents();
		final List<AnalyticsServiceEvent> events = new ArrayList<AnalyticsServiceEvent>(serializedEvents.size());
		for (String serializedEvent : serializedEvents) {
			events.add(new Gson().fromJson(serializedEvent, AnalyticsServiceEvent.class));
		}
		return events;
	}

	public void removeEvents(List<String> eventsId) {
		mDb.deleteAnalyticsEvents(eventsId);
	}

	public void saveAnalyticsEvent(AnalyticsServiceEvent event) {
		final String id = event.getId();
		final String serializedEvent = new Gson().toJson(event);
		// The JSON uses the SerializedName keys, such as "EventType" and "Id".
		mDb.saveAnalyticsEvent(id, serializedEvent);
	}

	/**
	 * Returns null when nothing is stored under the name, since Gson returns null for null input,
	 * or when the stored JSON cannot be parsed.
	 */
	@Nullable
	public TestConfiguration getTestConfiguration(String testName) {
		String serializedTestConfig = mDb.getTestConfiguration(testName);
		final Gson jsonParser = new Gson();
		TestConfiguration ret;
		try {
			ret = jsonParser.fromJson(serializedTestConfig, TestConfiguration.class);
		} catch (JsonSyntaxException e) {
			Log.e(TAG, "Error in reading TestConfiguration from Database", e);
			ret = null;
		}
		return ret;
	}

	public String getTestKey() {
		return mPrefs.getString(TEST_KEY, null);
	}

	public void setTestKey(String testKey) {
		// commit writes synchronously; its success flag is ignored.
		mPrefs.edit().putString(TEST_KEY, testKey).commit();
	}

	/**
	 * Replaces the whole stored set: existing entries are cleared first, and two configurations
	 * with the same name leave only the later one.
	 */
	public void setTestConfigurations(Collection<TestConfiguration> configs) {
		mDb.clearTestConfigurations();
		Map<String, String> serializedConfigs = new HashMap<String, String>();
		final Gson jsonParser = new Gson();
		for (TestConfiguration config : configs) {
			serializedConfigs.put(config.getName(), jsonParser.toJson(config));
		}
		mDb.saveTestConfigurations(serializedConfigs);
	}

	/**
	 * Unlike getTestConfiguration, a parse error here propagates to the caller.
	 */
	public List<TestConfiguration> getTestConfigurations() {
		final List<String> serializedConfigs = mDb.getTestConfigurations();
		final List<TestConfiguration> configs = new ArrayList<TestConfiguration>(serializedConfigs.size());
		final Gson jsonParser = new Gson();
		for (String serializedConfig : serializedConfigs) {
			configs.add(jsonParser.fromJson(serializedConfig, TestConfiguration.class));
		}
		return configs;
	}
}
