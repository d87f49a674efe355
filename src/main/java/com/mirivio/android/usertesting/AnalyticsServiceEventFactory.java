/*
 * Singleton factory that builds analytics events on top of the shared library's base factory. The
 * default attributes it supplies hold the install campaign name, source and medium, read from
 * settings the first time they are asked for and cached in a static map after that; default
 * metrics are always empty. getCurrentTestGroups narrows the base class's active A/B test groups
 * to the IDs registered by the local-notification and latest-purchased-carousel tests.
 * newLookupEvent picks an event type from the lookup kind and attaches the search term, volume ID
 * and content path.
 */
package com.mirivio.android.usertesting;

import com.garridex.readerlibrary.analytics.AbstractAnalyticsEventFactory;
import com.garridex.readerlibrary.analytics.AnalyticsProvider;
import com.garridex.readerlibrary.analytics.AnalyticsServiceEvent;
import com.mirivio.android.Application;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.scheduledActions.abTesting.LocalNotificationAB;
import com.mirivio.android.usertesting.abtesting.LatestPurchasedCarouselAB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsServiceEventFactory extends AbstractAnalyticsEventFactory {

    private static AnalyticsServiceEventFactory INSTANCE;
    private final AnalyticsProvider provider = new AnalyticsProvider(Application.getContext());
    private static Map DEFAULT_ATTRIBUTES = null;

    private AnalyticsServiceEventFactory() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized AnalyticsServiceEventFactory getInstance() {
        if( INSTANCE == null){
            INSTANCE = new AnalyticsServiceEventFactory();
        }

        return INSTANCE;
    }

    /**
     * Fills the cached map only on the first call; later calls return the same map, so campaign
     * values changed in settings afterwards are not picked up.
     */
    private synchronized Map initDefaultAttributes() {
        if( DEFAULT_ATTRIBUTES == null) {
            DEFAULT_ATTRIBUTES = new HashMap();
            DEFAULT_ATTRIBUTES.put("CampaignName", SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.get());
            DEFAULT_ATTRIBUTES.put("CampaignSource", SettingsProvider.StringPrefs.SETTINGS_INSTALL_SOURCE.get());
            DEFAULT_ATTRIBUTES.put("CampaignMedium", SettingsProvider.StringPrefs.SETTINGS_INSTALL_MEDIUM.get());

        }
        return DEFAULT_ATTRIBUTES;
    }

    @Override
    protected Map getDefaultAttributes() {
        initDefaultAttributes();
        return DEFAULT_ATTRIBUTES;
    }

    @Override
    protected Map getDefaultMetrics() {
        return Collections.emptyMap();
    }

    @Override
    public AnalyticsProvider getAnalyticsProvider() {
        return provider;
    }

    /**
     * AbstractAnalyticsEventFactory.getCurrentTestGroups() returns all of the currently active AB tests;
     * filter them down to the AB tests registered here.
     */
    @Override
    public Map getCurrentTestGroups() {
        // Starts from the full map of active tests that the base class reports, keyed by test ID.
        Map<String, Integer> excludedTests = super.getCurrentTestGroups();
        Map<String, Integer> filteredResults = new HashMap<String, Integer>();

        List<String> registeredTestIds = new ArrayList<String>();
        addRegisteredABTests(registeredTestIds);

        // Copies only the registered IDs that are also active, e.g. registered [A, B] with active
        // {A:1, C:2} yields {A:1}.
        for (String testId : registeredTestIds) {
            if (excludedTests.containsKey(testId)) {
                filteredResults.put(testId, excludedTests.get(testId));
            }
        }

        return filteredResults;
    }

    public AnalyticsServiceEvent newLookupEvent(String termSelected, String volumeId, AbsLookupActivity.LookupType type, String dataPath) {
        AnalyticsServiceEvent event = null;
        // Each of the three lookup kinds maps to its own event type name.
        switch (type) {
            case WIKIPEDIA:
                event = createNewEvent("EventType_ReadingViewLookupWikipedia");
                break;
            case DICTIONARY:
                event = createNewEvent("EventType_ReadingViewLookupDictionary");
                break;
            case DICTIONARY_FULL:
                event = createNewEvent("EventType_ReadingViewLookupDictionaryFull");
                break;
        }
        // The same three attributes are added whatever the lookup kind.
        event.getAttributes().put("searchTerm", termSelected);
        event.getAttributes().put("volumeId", volumeId);
        event.getAttributes().put("contentPath", dataPath);
        return event;
    }

    public AnalyticsServiceEvent newGenericEvent(final String eventName) {
        return createNewEvent(eventName);
    }

    private void addRegisteredABTests(final List<String> testList)
    {
        final LocalNotificationAB localNotificationAB = new LocalNotificationAB();

        testList.addAll(localNotificationAB.loadTestId());
        testList.addAll(LatestPurchasedCarouselAB.getRegisteredTests());

    }
}
