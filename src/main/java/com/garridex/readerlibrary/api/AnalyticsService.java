/*
 * Builds analytics request bodies, fills them with identity values from the shared configuration,
 * and posts them as JSON to one of three endpoints under the analytics path. Each public method
 * does the same four steps. It creates a request, fills the common fields through populateRequest,
 * sets its own payload, and appends its endpoint path to the configured service root. It then
 * hands off to postJsonRequest, which returns null when the call or the parsing fails, so every
 * result may be null.
 */
package com.garridex.readerlibrary.api;

import com.garridex.readerlibrary.analytics.AnalyticsServiceEvent;
import com.garridex.readerlibrary.api.analytics.AnalyticsRequest;
import com.garridex.readerlibrary.api.analytics.GetTestsRequest;
import com.garridex.readerlibrary.api.analytics.GetTestsResponse;
import com.garridex.readerlibrary.api.analytics.SubmitEventsRequest;
import com.garridex.readerlibrary.api.analytics.SubmitEventsResponse;

import java.util.List;

public class AnalyticsService extends BaseApiService
{

	/**
	 * Passed as the debug tag to every base-class call, so failures in these requests are logged
	 * under this class name.
	 */
	private static String TAG = AnalyticsService.class.getSimpleName();

	private static final String ANALYTICS_BASE_URL = "/v1/analytics/";
	/**
	 * Paths are relative and always prefixed with getServiceRootUrl(), so a root R yields R +
	 * "/v1/analytics/event".
	 */
	private static final String ANALYTICS_SUBMIT_EVENTS = ANALYTICS_BASE_URL + "event";
	private static final String ANALYTICS_GPB_SUBMIT_EVENTS = ANALYTICS_BASE_URL + "uxevent";
	private static final String ANALYTICS_GET_TESTS = ANALYTICS_BASE_URL + "gettests";

	public AnalyticsService(IServiceConfiguration configuration)
	{
		super(configuration);
	}

	public SubmitEventsResponse submitAnalyticsEvents(List<AnalyticsServiceEvent> events)
	{
		SubmitEventsRequest request = populateRequest(new SubmitEventsRequest());
		request.setEvents(events);

		String requestUrl = mConfiguration.getServiceRootUrl() + ANALYTICS_SUBMIT_EVENTS;

		return postJsonRequest(requestUrl, request, SubmitEventsResponse.class, TAG);
	}

	/**
	 * Sends the same SubmitEventsRequest body as submitAnalyticsEvents; only the endpoint path
	 * differs.
	 */
	public SubmitEventsResponse submitGPBAnalyticsEvents(List<AnalyticsServiceEvent> events)
	{
		SubmitEventsRequest request = populateRequest(new SubmitEventsRequest());
		request.setEvents(events);

		String requestUrl = mConfiguration.getServiceRootUrl() + ANALYTICS_GPB_SUBMIT_EVENTS;

		return postJsonRequest(requestUrl, request, SubmitEventsResponse.class, TAG);
	}

	public GetTestsResponse getTests(String testKey)
	{
		GetTestsRequest request = populateRequest(new GetTestsRequest());
		request.setTestKey(testKey);

		String requestUrl = mConfiguration.getServiceRootUrl() + ANALYTICS_GET_TESTS;
		return postJsonRequest(requestUrl, request, GetTestsResponse.class, TAG);
	}

	/**
	 * Copies the four shared identity values onto any AnalyticsRequest subtype and returns the
	 * same instance, so callers can create and fill it in one expression. The device id is sent as
	 * SerialNumber.
	 */
	private <T extends AnalyticsRequest> T populateRequest(T request)
	{
		request.setAffilitateName(mConfiguration.getAffiliateName());
		request.setApplicationVersion(mConfiguration.getApplicationVersion());
		request.setPlatfomId(mConfiguration.getPlatformId());
		request.setSerialNumber(mConfiguration.getDeviceId());
		return request;
	}

}
