/*
 * Gson target for the event-submission reply, with accepted entries as a list of strings and
 * rejected entries as a string-to-string map. Both getters replace a missing field with an empty
 * collection that is then kept, so callers can iterate without null checks.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.api.IJSonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitEventsResponse implements IJSonObject
{

	@SerializedName("AcceptedEvents")
	private List<String> mAcceptedEvents;

	/**
	 * Stays null when the reply omits RejectedEvents, until getRejectedEvents substitutes an empty
	 * map.
	 */
	@SerializedName("RejectedEvents")
	private Map<String, String> mRejectedEvents;

	public List<String> getAcceptedEvents()
	{
		if (mAcceptedEvents == null)
		{
			mAcceptedEvents = new ArrayList<>();
		}
		return mAcceptedEvents;
	}

	public void setAcceptedEvents(List<String> mAcceptedEvents)
	{
		this.mAcceptedEvents = mAcceptedEvents;
	}

	public Map<String, String> getRejectedEvents()
	{
		if (mRejectedEvents == null)
		{
			mRejectedEvents = new HashMap<>();
		}
		return mRejectedEvents;
	}

	public void setRejectedEvents(Map<String, String> mRejectedEvents)
	{
		this.mRejectedEvents = mRejectedEvents;
	}

}
