/*
 * Singleton analytics event factory built on the library's abstract factory. It supplies default
 * attributes read once from stored install-campaign settings, no default metrics, and a single
 * provider bound to the application context. It also reports only the test groups of registered
 * taste-profile tests. Lookup events take their event type from the lookup kind, then gain the
 * search term, content id and path as attributes.
 */
package com.mirivio.android.usertesting;

import com.garridex.readerlibrary.analytics.AbstractAnalyticsEventFactory;
import com.garridex.readerlibrary.analytics.AnalyticsEvent;
import com.garridex.readerlibrary.analytics.AnalyticsProvider;
import com.mirivio.android.Application;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.usertesting.abtesting.TasteProfileABTests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * AnalyticsEventFactory creates concrete AnalyticsEvent objects of the correct class/type
 */
public final class AnalyticsEventFactory extends AbstractAnalyticsEventFactory {
    private static AnalyticsEventFactory INSTANCE = null;
    private static Map<String, String> DEFAULT_ATTRIBUTES = null;

    private final AnalyticsProvider provider = new AnalyticsProvider(Application.getContext());

    /**
     * Builds the instance lazily, and because the method is synchronized on the class, concurrent
     * first calls still create only one.
     */
    public static synchronized AnalyticsEventFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsEventFactory();
        }
        return INSTANCE;
    }

    private AnalyticsEventFactory() {
    }

    /**
     * Reads the three campaign settings only while the map is null, so settings that change after
     * the first call are not reflected in later events.
     */
    private synchronized Map<String, String> initDefaultAttributes() {
        if (DEFAULT_ATTRIBUTES == null) {
            DEFAULT_ATTRIBUTES = new HashMap<>();

            DEFAULT_ATTRIBUTES.put("CampaignName", SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.get());
            DEFAULT_ATTRIBUTES.put("CampaignSource", SettingsProvider.StringPrefs.SETTINGS_INSTALL_SOURCE.get());
            DEFAULT_ATTRIBUTES.put("CampaignMedium", SettingsProvider.StringPrefs.SETTINGS_INSTALL_MEDIUM.get());
        }
        return DEFAULT_ATTRIBUTES;
    }

    @Override
    protected Map<String, String> getDefaultAttributes() {
        initDefaultAttributes();
        return DEFAULT_ATTRIBUTES;
    }

    @Override
    protected Map<String, Integer> getDefaultMetrics() {
        return Collections.emptyMap();
    }

    @Override
    public AnalyticsProvider getAnalyticsProvider() {
        return provider;
    }

    /**
     * Return the test groups for only those tests which are currently registered. The
     * usertesting backend may hold groups for tests which are not registered, but for
     * analytics we are concerned only with the registered ones.
     *
     * @return Map, key is test name, value is test group
     */
    @Override
    public Map<String, Integer> getCurrentTestGroups() {
        // Keeps only groups whose key is a registered test: groups {A=1, B=2} with registered
        // tests [B, C] give {B=2}, and unregistered A is dropped.
        Map<String, Integer> allTestGroups = super.getCurrentTestGroups();
        Map<String, Integer> registeredTestGroups = new HashMap<>();

        // The loop walks a copy of the registered list, so the list handed out by the test
        // registry is not iterated directly.
        Iterable<String> registeredTests = new ArrayList<>(TasteProfileABTests.getRegisteredTests());
        for (String key : registeredTests) {
            if (allTestGroups.containsKey(key)) {
                registeredTestGroups.put(key, allTestGroups.get(key));
            }
        }
        return registeredTestGroups;
    }

    public AnalyticsEvent newLookupEvent(String searchTerm, String contentId, AbsLookupActivity.LookupType type, String path) {
        AnalyticsEvent event = null;
        // type must be WIKIPEDIA, DICTIONARY or DICTIONARY_FULL; any other value leaves event null
        // before the attribute puts below.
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
            default:
                break;
        }
        event.getAttributes().put("searchTerm", searchTerm);
        // The content id is stored under the volumeId attribute key.
        event.getAttributes().put("volumeId", contentId);
        event.getAttributes().put("contentPath", path);
        return event;
    }

    public AnalyticsEvent newGenericEvent(String name) {
        return createNewEvent(name);
    }
}
