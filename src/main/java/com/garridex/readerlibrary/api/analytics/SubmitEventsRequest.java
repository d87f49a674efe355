/*
 * Request body that carries a list of analytics events under the JSON name Events, alongside the
 * shared identity fields.
 */
package com.garridex.readerlibrary.api.analytics;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.analytics.AnalyticsServiceEvent;

import java.util.ArrayList;
import java.util.List;

public class SubmitEventsRequest extends AnalyticsRequest
{

	@SerializedName("Events")
	private List<AnalyticsServiceEvent> mEvents;

	public List<AnalyticsServiceEvent> getEvents()
	{
		// Creates and keeps an empty list when unset, so callers can add to it directly; a null
		// passed to setEvents is replaced on the next get.
		if (mEvents == null)
		{
			mEvents = new ArrayList<>();
		}
		return mEvents;
	}

	public void setEvents(List<AnalyticsServiceEvent> mEvents)
	{
		this.mEvents = mEvents;
	}

}
