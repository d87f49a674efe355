/*
 * Dagger Factory for the PagerSlidingTabStripController. Each get call reads the demo flag from
 * its provider and passes it to the module's providePagerSlidingController; the static method lets
 * callers supply the flag directly.
 */
package com.mirivio.android.itemdetails.pagerSlider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory implements Factory {
    private final PagerSlidingTabStripModule module;
    private final Provider isDemoProvider;

    public PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory(PagerSlidingTabStripModule pagerSlidingTabStripModule, Provider isDemoProvider) {
        this.module = pagerSlidingTabStripModule;
        this.isDemoProvider = isDemoProvider;
    }

    @Override // javax.inject.Provider
    public PagerSlidingTabStripController get() {
        // Unboxing throws NullPointerException if the provider yields null rather than a Boolean.
        return providePagerSlidingController(this.module, ((Boolean) this.isDemoProvider.get()).booleanValue());
    }

    public static PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory create(PagerSlidingTabStripModule pagerSlidingTabStripModule, Provider isDemoProvider) {
        return new PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory(pagerSlidingTabStripModule, isDemoProvider);
    }

    public static PagerSlidingTabStripController providePagerSlidingController(PagerSlidingTabStripModule pagerSlidingTabStripModule, boolean isDemo) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so no
        // null controller is ever handed out.
        return (PagerSlidingTabStripController) Preconditions.checkNotNullFromProvides(pagerSlidingTabStripModule.providePagerSlidingController(isDemo));
    }
}
