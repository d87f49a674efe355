/*
 * Static setters that fill the three injected fields of the nested NativeStoreTabFragment. Each
 * writes straight into a package-private field. The populator factory, the analytics object and
 * the rating provider set here are all read in initAdapter, so they must be in place before the
 * base class's onActivityCreated creates the adapter.
 */
package com.mirivio.android.nativestore;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;

import dagger.MembersInjector;

public abstract class NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector implements MembersInjector<NativeStoreTabActivity.NativeStoreTabFragment> {
    public NativeStoreTabActivity_NativeStoreTabFragment_MembersInjector() {
    }

    public static void injectMAnalytics(NativeStoreTabActivity.NativeStoreTabFragment instance, Analytics mAnalytics) {
        instance.mAnalytics = mAnalytics;
    }

    public static void injectMNativeStorePopulatorFactory(NativeStoreTabActivity.NativeStoreTabFragment instance, NativeStorePopulatorFactory mNativeStorePopulatorFactory) {
        instance.mNativeStorePopulatorFactory = mNativeStorePopulatorFactory;
    }

    public static void injectMRatingStarsLevelListProvider(NativeStoreTabActivity.NativeStoreTabFragment instance, RatingStarsLevelListProvider mRatingStarsLevelListProvider) {
        instance.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider;
    }
}
