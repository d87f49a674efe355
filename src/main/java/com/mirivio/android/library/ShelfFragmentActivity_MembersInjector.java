/*
 * Static helpers that each assign one injected dependency of ShelfFragmentActivity straight to its
 * package-private field, storing the given reference as is with no null check.
 */
package com.mirivio.android.library;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import dagger.MembersInjector;

public abstract class ShelfFragmentActivity_MembersInjector implements MembersInjector<ShelfFragmentActivity> {
    public static void injectMTagsProvider(
            ShelfFragmentActivity instance, TagsProvider mTagsProvider) {
        instance.mTagsProvider = mTagsProvider;
    }

    /**
     * onCreate passes mNavigation and globalNavBarStateEmitter into ActivityBottomNav, so both
     * must be injected before it runs.
     */
    public static void injectMNavigation(
            ShelfFragmentActivity instance, Navigation mNavigation) {
        instance.mNavigation = mNavigation;
    }

    public static void injectGlobalNavBarStateEmitter(
            ShelfFragmentActivity instance,
            GlobalNavBarStateEmitter globalNavBarStateEmitter) {
        instance.globalNavBarStateEmitter = globalNavBarStateEmitter;
    }

    /**
     * mDeviceFactory is also handed to ActivityBottomNav in onCreate.
     */
    public static void injectMDeviceFactory(
            ShelfFragmentActivity instance, DeviceFactory mDeviceFactory) {
        instance.mDeviceFactory = mDeviceFactory;
    }
}
