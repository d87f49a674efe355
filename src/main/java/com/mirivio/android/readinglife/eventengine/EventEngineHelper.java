/*
 * Builds event-data maps describing a book and submits them to the shared EventEngine, with one
 * public method per kind of reading activity. Methods that take an ID first resolve it to local
 * content through getVolume, which throws when nothing is found. createData then copies the ID,
 * the type and any title or author into a fresh map. The engine runs submitted events on one
 * background thread, so events fired here in sequence reach listeners in that order, after the
 * firing method has returned.
 */
package com.mirivio.android.readinglife.eventengine;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.content.Content;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventEngineHelper {
	/**
	 * Word boundaries limit matches to the standalone word: after lowercasing, "LOL!" and "haha
	 * lol" match but "lollipop" does not.
	 */
	private static final Pattern LOL_PATTERN = Pattern.compile("\\blol\\b");

	public static EventEngineHelper INSTANCE = new EventEngineHelper();

	EventEngineHelper() {
	}

    /**
     * @return The EventEngine singleton
     */
	public EventEngine getEventEngine() {
		return EventEngine.instance();
	}

    /**
     * Fires an EVENT_TYPE_START_READING_SESSION event. If the local volume is not found, throws KoboException.
     */
	public void fireReadingSessionEvent(String bookId) {
		// If the ID has no local content, getVolume throws an unchecked exception before anything
		// is fired.
		fireReadingSessionEvent(getVolume(bookId));
	}

    /**
     * Fires an EVENT_TYPE_START_READING_SESSION event associated with that book
     */
	public void fireReadingSessionEvent(Content volume) {
        HashMap eventData = createData(volume);
		// Among this class's events, only the session start carries this flag, stored as Boolean
		// true.
		eventData.put(EventParameterKey.EVENT_PARAMETER_TRIGGER_SEND_STATS, true);
        getEventEngine().fireEvent(EventType.EVENT_TYPE_START_READING_SESSION, eventData);
	}

    /**
     * Fires an EVENT_TYPE_READ_FOR_TWO_HOURS event associated with that book
     */
	public void fireReadForTwoHoursEvent(Content volume) {
		HashMap eventData = createData(volume);
		getEventEngine().fireEvent(EventType.EVENT_TYPE_READ_FOR_TWO_HOURS, eventData);
	}

	public void firePageTurnEvent(int elapsedTime, Content volume) {
		HashMap eventData = createData(volume);
		eventData.put(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME, elapsedTime);

		getEventEngine().fireEvent(EventType.EVENT_TYPE_TURN_PAGE, eventData);
	}

	public void fireReadingTimeElapsedEvent(int elapsedTime, Content volume) {
		HashMap eventData = createData(volume);
		eventData.put(EventParameterKey.EVENT_PARAMETER_ELAPSED_TIME, elapsedTime);

		getEventEngine().fireEvent(EventType.EVENT_TYPE_READING_TIME_ELAPSED, eventData);
	}

	/**
	 * Fires a read-hour event only when the clock is in a different hour from last, and returns
	 * the current time either way, so callers should keep the result as the next last. Example:
	 * last 10:59, now 11:00 fires with now as the date; a later call at 11:30 with last 11:00
	 * fires nothing.
	 */
	public GregorianCalendar fireReadHourEvent(GregorianCalendar last, Content volume) {
		GregorianCalendar now = getCurrentDate();
		if (DateUtil.isDifferentHour(last, now)) {
			HashMap eventData = createData(volume);
			eventData.put(EventParameterKey.EVENT_PARAMETER_DATE, now);

			getEventEngine().fireEvent(EventType.EVENT_TYPE_READ_HOUR, eventData);
		}

		return now;
	}

	/**
	 * Package-private, so the clock read can be overridden within the package; fireReadHourEvent
	 * reads it once per call.
	 */
	GregorianCalendar getCurrentDate() {
		return DateUtil.getDeviceCalendar();
	}

	public void fireAddBookEvent(Content volume) {
		HashMap eventData = createData(volume);
		getEventEngine().fireEvent(EventType.EVENT_TYPE_ADD_NEW_BOOK, eventData);
	}

	public void fireAddNoteEvent(String highlightText, String noteText, String volumeId) {
		fireAddNoteEvent(highlightText, noteText, getVolume(volumeId));
	}

	/**
	 * @param highlightText may be null
	 * @param noteText must not be null
     */
	public void fireAddNoteEvent(String highlightText, String noteText, Content volume) {
		HashMap eventData = createData(volume);
		eventData.put(EventParameterKey.EVENT_PARAMETER_HIGHLIGHT, highlightText);
		eventData.put(EventParameterKey.EVENT_PARAMETER_NOTE, noteText);
		getEventEngine().fireEvent(EventType.EVENT_TYPE_ADD_NOTE, eventData);
		if (textContainsLolWord(noteText)) {
			// This second event carries no map of its own, so listeners get an empty one, and it
			// is queued after the add-note event. Because the note is lowercased for the check, a
			// null note throws here after the add-note event is already queued.
			getEventEngine().fireEvent(EventType.EVENT_TYPE_NOTE_WITH_LOL);
		}
	}

	/**
	 * Fires the stat if oldNoteText does not contain "lol" and newNoteText does.
	 *
	 * @param highlightText may be null, for add highlight events
     * @param oldNoteText must not be null
     * @param newNoteText must not be null
     * @param bookId must not be null
     */
	public void fireNoteWithLolWordEventIfAddedLol(String highlightText, String oldNoteText, String newNoteText, String bookId) {
		// Fires only when the note moves into containing the word: old "ok" and new "ok lol"
		// fires, while old "lol" and new "lol lol" does not.
		if (!textContainsLolWord(oldNoteText) && textContainsLolWord(newNoteText)) {
			HashMap eventData = createData(bookId);
			eventData.put(EventParameterKey.EVENT_PARAMETER_NOTE, newNoteText);
			eventData.put(EventParameterKey.EVENT_PARAMETER_HIGHLIGHT, highlightText);
			getEventEngine().fireEvent(EventType.EVENT_TYPE_NOTE_WITH_LOL);
		}
	}

    /**
     * @param highlightText may be null
     */
	public void fireAddHighlightEvent(String highlightText, Content volume) {
		HashMap eventData = createData(volume);
		eventData.put(EventParameterKey.EVENT_PARAMETER_HIGHLIGHT, highlightText);
		getEventEngine().fireEvent(EventType.EVENT_TYPE_ADD_HIGHLIGHT, eventData);
	}

	public void fireSideloadBookEvent(Content volume) {
		getEventEngine().fireEvent(EventType.EVENT_TYPE_SIDELOAD_BOOK);
	}

	public void fireFlepubOpenedEvent(Content volume) {
		getEventEngine().fireEvent(EventType.EVENT_TYPE_FLEPUB_OPENED);
	}

	public void fireCompleteBookEvent(Content volume) {
		HashMap eventData = createData(volume);
		getEventEngine().fireEvent(EventType.EVENT_TYPE_COMPLETE_BOOK, eventData);
	}

    public void fireAwardEarnedEvent(AwardType awardType) {
        // Award events carry no book fields, only the award type.
        HashMap eventData = new HashMap();
        eventData.put(EventParameterKey.EVENT_PARAMETER_AWARD_TYPE, awardType);
        getEventEngine().fireEvent(EventType.EVENT_TYPE_EARN_AWARD, eventData);
    }

    public void fireSignIntoFacebookEvent() {
        getEventEngine().fireEvent(EventType.EVENT_TYPE_SIGN_INTO_FACEBOOK);
    }

    public void fireSharedContentToFacebookEvent(StatType shareType, String volumeId) {
        // Checked before any content lookup, so a non-share type is rejected without touching the
        // content provider; a null type throws on this call.
        if (!shareType.isShareType()) {
			throw new IllegalArgumentException("type must be a share StatType");
		}

		HashMap eventData = createData(volumeId);
		eventData.put(EventParameterKey.EVENT_PARAMETER_SHARE_STAT_TYPE, shareType);
        getEventEngine().fireEvent(EventType.EVENT_TYPE_SHARE_TO_FACEBOOK, eventData);
    }

	private boolean textContainsLolWord(String text) {
		Matcher matcher = LOL_PATTERN.matcher(text.toLowerCase());
		return matcher.find();
	}

	private Content getVolume(String bookId) {
		// A null lookup result becomes an unchecked exception naming the ID, so each caller either
		// gets content or stops before firing.
		Content volume = Application.getAppComponent().contentProvider().getLocalContent(bookId, true);
		if (volume == null) {
			throw new KoboException("No Volume associated with volumeId " + bookId);
		}
		return volume;
	}

    private HashMap createData(String bookId) {
		return createData(getVolume(bookId));
	}

	/**
	 * Content ID and content type are always put, even when null, but title and author keys are
	 * left out when null rather than stored as null. A null volume throws on getId.
	 */
	protected HashMap createData(Content volume) {
		HashMap eventData = new HashMap();
		eventData.put(EventParameterKey.EVENT_PARAMETER_CONTENT_ID, volume.getId());

		String title = volume.getTitle();
		if (title != null) {
			eventData.put(EventParameterKey.EVENT_PARAMETER_TITLE, title);
		}

		String author = volume.getAuthor();
		if (author != null) {
			eventData.put(EventParameterKey.EVENT_PARAMETER_AUTHOR, author);
		}

		eventData.put(EventParameterKey.EVENT_PARAMETER_CONTENT_TYPE, volume.getType());

		return eventData;
	}

}
