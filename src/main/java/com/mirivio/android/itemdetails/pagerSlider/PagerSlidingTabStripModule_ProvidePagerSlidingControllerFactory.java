package com.mirivio.android.itemdetails.pagerSlider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the PagerSlidingTabStripController from the module, reading the demo flag from its
 * provider on every get().
 */
public final class PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory implements Factory {
    private final PagerSlidingTabStripModule module;
    private final Provider isDemoProvider;

    public PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory(PagerSlidingTabStripModule pagerSlidingTabStripModule, Provider provider) {
        this.module = pagerSlidingTabStripModule;
        this.isDemoProvider = provider;
    }

    @Override // javax.inject.Provider
    public PagerSlidingTabStripController get() {
        // Unboxing the flag throws NullPointerException if the provider yields null.
        return providePagerSlidingController(this.module, ((Boolean) this.isDemoProvider.get()).booleanValue());
    }

    public static PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory create(PagerSlidingTabStripModule pagerSlidingTabStripModule, Provider provider) {
        return new PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory(pagerSlidingTabStripModule, provider);
    }

    public static PagerSlidingTabStripController providePagerSlidingController(PagerSlidingTabStripModule pagerSlidingTabStripModule, boolean z) {
        // checkNotNullFromProvides throws when the module returns null, so no null controller is
        // handed out.
        return (PagerSlidingTabStripController) Preconditions.checkNotNullFromProvides(pagerSlidingTabStripModule.providePagerSlidingController(z));
    }
}
