/*
 * Static setters that write the three injected dependencies of NativeStoreTabActivity directly
 * into its package-private fields, one method per field. These fields must be set before onCreate
 * builds ActivityBottomNav from them.
 */
package com.mirivio.android.nativestore;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import dagger.MembersInjector;

public abstract class NativeStoreTabActivity_MembersInjector implements MembersInjector<NativeStoreTabActivity> {
    public NativeStoreTabActivity_MembersInjector() {
    }

    /**
     * Each setter only assigns the field; it does not check the value, so a null passed in is
     * stored as null.
     */
    public static void injectNavigation(NativeStoreTabActivity instance, Navigation navigation) {
        instance.navigation = navigation;
    }

    public static void injectGlobalNavBarStateEmitter(NativeStoreTabActivity instance, GlobalNavBarStateEmitter globalNavBarStateEmitter) {
        instance.globalNavBarStateEmitter = globalNavBarStateEmitter;
    }

    public static void injectDeviceFactory(NativeStoreTabActivity instance, DeviceFactory deviceFactory) {
        instance.deviceFactory = deviceFactory;
    }
}
