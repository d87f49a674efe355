package com.garridex.readerlibrary.analytics;

import java.util.List;
import java.util.Map;

/**
 * Storage for analytics events waiting to be sent and for the A/B test configurations.
 */
public interface IAnalyticsDbProvider {
    List<String> getAnalyticsEvents();

    void saveAnalyticsEvent(String id, String event);

    void deleteAnalyticsEvents(List<String> ids);

    String getTestConfiguration(String testKey);

    void clearTestConfigurations();

    void saveTestConfigurations(Map<String, String> tests);

    List<String> getTestConfigurations();
}
