/*
 * Builds analytics events for subclasses. Each new event gets a random UUID id, the current time
 * formatted in the local time zone with a millisecond, offset-bearing pattern, the given type, and
 * fresh copies of the subclass's default attributes and metrics plus the current test-group
 * assignments read from the analytics provider.
 */
package com.garridex.readerlibrary.analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public abstract class AbstractAnalyticsEventFactory {

	private static final String DEBUG_PREFIX = "Debug";
    private static final String ISO_8601_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	/**
	 * putAll into new HashMaps means later edits to the event's maps do not touch the maps the
	 * subclass returned, and vice versa.
	 */
	protected AnalyticsServiceEvent createNewEvent(String eventType) {
			AnalyticsServiceEvent event = new AnalyticsServiceEvent();
			event.setId(UUID.randomUUID().toString());
			event.setTimestamp(ISO_8601_TIMESTAMP_LOCAL.get().format(new Date()));
			event.setEventType(eventType);
			Map<String, String> attributes = new HashMap<String, String>();
			attributes.putAll(getDefaultAttributes());
			event.setAttributes(attributes);
			Map<String, Integer> metrics = new HashMap<String, Integer>();
			metrics.putAll(getDefaultMetrics());
			event.setMetrics(metrics);
			Map<String, Integer> testGroups = new HashMap<String, Integer>();
			testGroups.putAll(getCurrentTestGroups());
			event.setTestGroups(testGroups);
			return event;
	}

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance;
     * TestConfiguration.isValid also parses expirations with it.
     */
    protected static final ThreadLocal<SimpleDateFormat> ISO_8601_TIMESTAMP_LOCAL =
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(ISO_8601_TIMESTAMP, Locale.US);
            }
        };
    public abstract AnalyticsProvider getAnalyticsProvider();
	protected abstract Map<String, Integer> getDefaultMetrics();
	protected abstract Map<String, String> getDefaultAttributes();

	/**
	 * Maps each stored test's id to its group id; if two configurations share an id, the later one
	 * in the list wins.
	 */
	public Map<String, Integer> getCurrentTestGroups() {
		List<TestConfiguration> testConfigs = getAnalyticsProvider().getTestConfigurations();
		Map<String, Integer> testConfigMap = new HashMap<String, Integer>(testConfigs.size());
		for (TestConfiguration testConfig : testConfigs) {
			testConfigMap.put(testConfig.getId(), testConfig.getGroupId());
		}
		return testConfigMap;
	}
}
