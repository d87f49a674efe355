/*
 * Builds table-of-contents item view holders for a given item view and dismiss action, taking the
 * date util and playback handler from their providers on each create call rather than once when
 * this factory is made.
 */
package com.mirivio.android.audio.ui.toc;

import android.view.View;

import androidx.annotation.NonNull;

import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.util.ReaderDateUtil;

import javax.inject.Provider;

/**
 * Factory that TocItemViewHolderFactory_Factory builds: makes each TocItemViewHolder with the
 * injected date util and playback handler.
 */
public final class TocItemViewHolderFactory {
    private final Provider<ReaderDateUtil> dateUtilProvider;
    private final Provider<AudiobookPlaybackHandler> playbackHandlerProvider;

    /**
     * Keeping providers instead of instances puts off resolving both dependencies until the first
     * view holder is made.
     */
    public TocItemViewHolderFactory(Provider<ReaderDateUtil> dateUtilProvider,
                             Provider<AudiobookPlaybackHandler> playbackHandlerProvider) {
        this.dateUtilProvider = dateUtilProvider;
        this.playbackHandlerProvider = playbackHandlerProvider;
    }

    public TocItemViewHolder create(@NonNull View itemView, @NonNull Runnable dismissAction) {
        return new TocItemViewHolder(itemView, dismissAction, dateUtilProvider.get(), playbackHandlerProvider.get());
    }
}
