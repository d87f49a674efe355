/*
 * Static helpers that each assign one dependency straight into a field of CustomShelfListFragment.
 * The class is abstract and only offers these static methods. The fragment leaves those fields
 * package-private so helpers in the same package can write them. The value given to
 * injectMLibrarySyncManager is the field that the fragment's injectIfNeeded checks to decide
 * whether to inject again.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.MembersInjector;

public abstract class CustomShelfListFragment_MembersInjector implements MembersInjector<CustomShelfListFragment> {

    /**
     * Supplies the provider whose user tags fill the shelf list.
     */
    public static void injectMTagsProvider(CustomShelfListFragment instance, TagsProvider mTagsProvider) {
        instance.mTagsProvider = mTagsProvider;
    }

    public static void injectMNavigation(CustomShelfListFragment instance, Navigation mNavigation) {
        instance.mNavigation = mNavigation;
    }

    /**
     * Once this runs, injectIfNeeded in the fragment stops injecting.
     */
    public static void injectMLibrarySyncManager(CustomShelfListFragment instance, LibrarySyncManager mLibrarySyncManager) {
        instance.mLibrarySyncManager = mLibrarySyncManager;
    }

    public static void injectMAnalytics(CustomShelfListFragment instance, Analytics mAnalytics) {
        instance.mAnalytics = mAnalytics;
    }

    public static void injectMConnectionUtil(CustomShelfListFragment instance, ConnectionUtil mConnectionUtil) {
        instance.mConnectionUtil = mConnectionUtil;
    }

    public static void injectAnnotationsManager(CustomShelfListFragment instance, AnnotationsManager annotationsManager) {
        instance.annotationsManager = annotationsManager;
    }

    public static void injectGa4Analytics(CustomShelfListFragment instance, GA4Analytics ga4Analytics) {
        instance.ga4Analytics = ga4Analytics;
    }

}
