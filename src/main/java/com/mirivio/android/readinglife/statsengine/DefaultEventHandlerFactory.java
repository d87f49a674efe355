/*
 * Chooses the stats handler for each event type. The base factory's getHandler calls createHandler
 * at most once per type and caches the result, so each type keeps one handler. Types without a
 * case share the single simpleHandler, while the two types mapped to SimpleEventHandler(true) each
 * get their own instance.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.readinglife.eventengine.EventType;
import com.mirivio.android.readinglife.statsengine.eventhandlers.BookCompletedEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.PageTurnEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.ReadHourEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.ReadingSessionStartedEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.ReadingTimeElapsedEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.ShareEventHandler;
import com.mirivio.android.readinglife.statsengine.eventhandlers.SimpleEventHandler;

public class DefaultEventHandlerFactory extends EventHandlerFactory {
	public static final DefaultEventHandlerFactory INSTANCE = new DefaultEventHandlerFactory();
	
	private SimpleEventHandler simpleHandler = new SimpleEventHandler(false);

	private DefaultEventHandlerFactory() {}

	@Override
	AbstractEventHandler createHandler(EventType type) {
		switch (type) {
		case EVENT_TYPE_READ_HOUR:
			return new ReadHourEventHandler();
		case EVENT_TYPE_SHARE_TO_FACEBOOK:
			return new ShareEventHandler();
		case EVENT_TYPE_START_READING_SESSION:
			return new ReadingSessionStartedEventHandler();
		case EVENT_TYPE_TURN_PAGE:
			return new PageTurnEventHandler();
		case EVENT_TYPE_READING_TIME_ELAPSED:
			return new ReadingTimeElapsedEventHandler();
		case EVENT_TYPE_ADD_NEW_BOOK:
		case EVENT_TYPE_FLEPUB_OPENED:
			return new SimpleEventHandler(true);
		case EVENT_TYPE_COMPLETE_BOOK:
			return new BookCompletedEventHandler();
		default:
			// Returned for every type the switch does not list, so it must report handling each of
			// them, or getHandler throws.
			return simpleHandler;
		}
	}

	/**
	 * Returning true means getHandler never rejects a type up front.
	 */
	@Override
	public boolean handlesEvent(EventType type) {
		// The default handler factory can always at least return the simple handler.
		return true;
	}
}
