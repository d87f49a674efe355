/*
 * Lets Dagger obtain a ReadingStatusTextProvider. Unlike the factory classes beside it, get
 * resolves all six providers at that moment and passes the resulting instances to the constructor,
 * so each call yields a new provider built from whatever the bindings return then. create only
 * stores the providers in a new instance of this class; newInstance takes values that are already
 * resolved and calls the constructor directly.
 */
package com.mirivio.android.views.cards.populators;

import android.content.Context;

import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingStatusTextProvider_Factory implements Factory<ReadingStatusTextProvider> {
    /**
     * Each provider field is read once per get call, in constructor argument order.
     */
    private final Provider<Context> contextProvider;

    private final Provider<PopulatorsUtils> mUtilsProvider;

    private final Provider<ProgressTextProvider> mProgressTextProvider;

    private final Provider<TimeLeftTextProvider> mTimeLeftTextProvider;

    private final Provider<ReaderDateUtil> dateUtilProvider;

    private final Provider<LibraryViewTypeChangedObserver>
            libraryViewTypeChangedObserverProvider;

    public ReadingStatusTextProvider_Factory(Provider<Context> contextProvider,
                                             Provider<PopulatorsUtils> mUtilsProvider, Provider<ProgressTextProvider> mProgressTextProvider,
                                             Provider<TimeLeftTextProvider> mTimeLeftTextProvider, Provider<ReaderDateUtil> dateUtilProvider,
                                             Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider) {
        this.contextProvider = contextProvider;
        this.mUtilsProvider = mUtilsProvider;
        this.mProgressTextProvider = mProgressTextProvider;
        this.mTimeLeftTextProvider = mTimeLeftTextProvider;
        this.dateUtilProvider = dateUtilProvider;
        this.libraryViewTypeChangedObserverProvider = libraryViewTypeChangedObserverProvider;
    }

    @Override
    public ReadingStatusTextProvider get() {
        // Java evaluates the arguments left to right, so if one binding throws, the later
        // providers are not asked. No null check is made before construction.
        return newInstance(contextProvider.get(), mUtilsProvider.get(), mProgressTextProvider.get(), mTimeLeftTextProvider.get(), dateUtilProvider.get(), libraryViewTypeChangedObserverProvider.get());
    }

    public static ReadingStatusTextProvider_Factory create(Provider<Context> contextProvider,
                                                           Provider<PopulatorsUtils> mUtilsProvider,
                                                           Provider<ProgressTextProvider> mProgressTextProvider,
                                                           Provider<TimeLeftTextProvider> mTimeLeftTextProvider,
                                                           Provider<ReaderDateUtil> dateUtilProvider,
                                                           Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider) {
        return new ReadingStatusTextProvider_Factory(contextProvider, mUtilsProvider, mProgressTextProvider, mTimeLeftTextProvider, dateUtilProvider, libraryViewTypeChangedObserverProvider);
    }

    /**
     * The arguments reach the ReadingStatusTextProvider constructor in the order they arrive here.
     */
    public static ReadingStatusTextProvider newInstance(Context context, PopulatorsUtils mUtils,
                                                        ProgressTextProvider mProgressTextProvider,
                                                        TimeLeftTextProvider mTimeLeftTextProvider, ReaderDateUtil dateUtil,
                                                        LibraryViewTypeChangedObserver libraryViewTypeChangedObserver) {
        return new ReadingStatusTextProvider(context, mUtils, mProgressTextProvider, mTimeLeftTextProvider, dateUtil, libraryViewTypeChangedObserver);
    }
}
