/*
 * Supplies an OrientationHelper to Dagger by calling the module's
 * provideKoboReaderOrientationHelper, which takes no dependencies, and rejecting a null result.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.screens.reactnative.modules.reader.helpers.OrientationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KoboReaderModule_ProvideKoboReaderOrientationHelperFactory implements Factory<OrientationHelper> {
    private final KoboReaderModule module;

    public KoboReaderModule_ProvideKoboReaderOrientationHelperFactory(KoboReaderModule module) {
        this.module = module;
    }


    @Override
    public OrientationHelper get() {
        // With no providers to resolve, the only input is the module. Each call asks the module
        // again.
        return provideKoboReaderOrientationHelper(module);
    }

    public static KoboReaderModule_ProvideKoboReaderOrientationHelperFactory create(
            KoboReaderModule module) {
        return new KoboReaderModule_ProvideKoboReaderOrientationHelperFactory(module);
    }

    public static OrientationHelper provideKoboReaderOrientationHelper(KoboReaderModule instance) {
        // A null return becomes a NullPointerException instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideKoboReaderOrientationHelper());
    }
}
