/*
 * Each create call asks the provider for a view holder factory, so the adapter gets whatever the
 * provider yields at that moment.
 */
package com.mirivio.android.audio.ui.toc;

import androidx.annotation.NonNull;

import java.util.List;

import javax.inject.Provider;

/**
 * Factory that AudiobookTocListAdapterFactory_Factory builds: makes each AudiobookTocListAdapter
 * with the injected view holder factory.
 */
public final class AudiobookTocListAdapterFactory {
    private final Provider<TocItemViewHolderFactory> holderFactoryProvider;

    public AudiobookTocListAdapterFactory(Provider<TocItemViewHolderFactory> holderFactoryProvider) {
        this.holderFactoryProvider = holderFactoryProvider;
    }

    /**
     * items is a raw List, so its element type is not checked here.
     */
    public AudiobookTocListAdapter create(@NonNull List items, @NonNull Runnable dismissAction) {
        return new AudiobookTocListAdapter(items, dismissAction, holderFactoryProvider.get());
    }
}
