/*
 * Static provision helper that asks AutoExoPlayerModule for the bookmark handler.
 */
package com.mirivio.android.automotive.di;

import com.google.android.exoplayer2.ExoPlayer;
import com.mirivio.android.audio.player.ExoTimelineAdapter;
import com.mirivio.android.automotive.player.AutoAudiobookPlayerBookmarkHandler;
import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AutoExoPlayerModule_ProvideAutoAudiobookPlayerBookmarkHandlerFactory implements Factory<AutoAudiobookPlayerBookmarkHandler> {
	public static AutoAudiobookPlayerBookmarkHandler provideAutoAudiobookPlayerBookmarkHandler(AutoExoPlayerModule instance,
																							   ExoTimelineAdapter exoTimelineAdapter, ExoPlayer exoPlayer, SaveAudiobookBookmarkUseCase saveAudiobookBookmarkUseCase) {
		// The module builds the handler from the timeline adapter, player and save-bookmark use
		// case. checkNotNullFromProvides throws a NullPointerException if the module returns null,
		// so a null never reaches the object graph.
		return Preconditions.checkNotNullFromProvides(instance.provideAutoAudiobookPlayerBookmarkHandler(exoTimelineAdapter, exoPlayer, saveAudiobookBookmarkUseCase));
	}
}
