package com.mirivio.android.readinglife.eventengine;

import java.util.Map;

/**
 * These are the keys of the maps passed to listeners. Their names also serve as placeholders in
 * filledString templates.
 */
public enum EventParameterKey {

	/*
	 * Parameters associated with events sent through the EventEngine.
	 */
	EVENT_PARAMETER_ELAPSED_TIME, // Integer (elapsed time) for EventTypes:
	// READING_TIME_ELAPSED, TURN_PAGE

	EVENT_PARAMETER_DATE, // GregorianCalendar of event for EventType: READ_HOUR

	EVENT_PARAMETER_CONTENT_ID, // volume ID for any EventTypes when a volume is available
	EVENT_PARAMETER_CONTENT_TYPE,  // Content (ContentType) of the book recorded in event
	EVENT_PARAMETER_SHARE_STAT_TYPE,
	EVENT_PARAMETER_PROGRESS,
	EVENT_PARAMETER_TRIGGER_SEND_STATS, // Boolean

	EVENT_PARAMETER_TITLE, // String for title of book. Absent when unknown
	EVENT_PARAMETER_AUTHOR, // String for author of book. Absent when unknown

	EVENT_PARAMETER_HIGHLIGHT, // String of highlighted text. May be null
	EVENT_PARAMETER_NOTE, // String of note text. May be null

	EVENT_PARAMETER_AWARD_TYPE,
	EVENT_PARAMETER_TITLE_1,
	EVENT_PARAMETER_TITLE_2,
	EVENT_PARAMETER_TITLE_3,
	EVENT_PARAMETER_TITLE_4,
	EVENT_PARAMETER_TITLE_5;


	/*
	 *  Replaces each |-KEY-| placeholder in the template with the string value of that key.
	 */
	public static String filledString(String template, Map<EventParameterKey, Object> values) {
		String result = template;
		if (values != null) {
			for(Map.Entry<EventParameterKey, Object> entry : values.entrySet()) {
				Object value = entry.getValue();
				String valueString = value == null ? "null" : value.toString();
				// For example, "Read |-EVENT_PARAMETER_TITLE-|" with TITLE mapped to "Emma" gives
				// "Read Emma". The "-|" delimiters keep TITLE from matching inside TITLE_1.
				// Placeholders with no entry are left as they are, and null values become "null".
				result = result.replace("|-" + entry.getKey().name() + "-|", valueString);
			}
		}
		return result;
	}
}
