/*
 * Assigns the price-reduction presenter onto a worker's field. The abstract class holds no state
 * and is used only through its static method.
 */
package com.mirivio.android.scheduledActions.fnacPriceReductionJob;

import dagger.MembersInjector;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public abstract class FnacPriceReductionWorker_MembersInjector implements MembersInjector<FnacPriceReductionWorker> {
    public static void injectFnacReducedPriceJobPresenter(FnacPriceReductionWorker instance,
                                                          FnacReducedPriceJobPresenter fnacReducedPriceJobPresenter) {
        // Overwrites any earlier value, and a null argument is stored as is.
        instance.fnacReducedPriceJobPresenter = fnacReducedPriceJobPresenter;
    }
}
