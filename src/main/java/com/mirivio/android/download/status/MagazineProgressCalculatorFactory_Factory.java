/*
 * Builds MagazineProgressCalculatorFactory for Dagger from providers of ZAveUtil and FileFactory.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagazineProgressCalculatorFactory_Factory implements Factory<MagazineProgressCalculatorFactory> {
    private final Provider<ZAveUtil> zAveUtilProvider;
    private final Provider<FileFactory> fileFactoryProvider;

    public MagazineProgressCalculatorFactory_Factory(Provider<ZAveUtil> zAveUtilProvider, Provider<FileFactory> fileFactoryProvider) {
        this.zAveUtilProvider = zAveUtilProvider;
        this.fileFactoryProvider = fileFactoryProvider;
    }

    @Override // javax.inject.Provider
    public MagazineProgressCalculatorFactory get() {
        // Unlike the other factories here, passes the providers themselves rather than their
        // values, so nothing is resolved at this point and the built factory resolves ZAveUtil and
        // FileFactory when it needs them.
        return newInstance(this.zAveUtilProvider, this.fileFactoryProvider);
    }

    public static MagazineProgressCalculatorFactory_Factory create(Provider<ZAveUtil> zAveUtilProvider, Provider<FileFactory> fileFactoryProvider) {
        return new MagazineProgressCalculatorFactory_Factory(zAveUtilProvider, fileFactoryProvider);
    }

    /**
     * Same hand-off as get(): the providers go straight to the constructor.
     */
    public static MagazineProgressCalculatorFactory newInstance(Provider<ZAveUtil> zAveUtilProvider, Provider<FileFactory> fileFactoryProvider) {
        return new MagazineProgressCalculatorFactory(zAveUtilProvider, fileFactoryProvider);
    }
}
