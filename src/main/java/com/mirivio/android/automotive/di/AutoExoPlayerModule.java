/*
 * Wires the car player's ExoPlayer: the player is assembled from a default track selector, a
 * default load control, a renderers factory holding one audio renderer, and media attributes
 * marked as speech. The timeline adapter wraps the player, the media source builder draws its
 * buffers from a load control's allocator, and the bookmark handler joins the timeline adapter,
 * the player and the bookmark-saving use case on the main dispatcher. None of these providers
 * carries a scope annotation here.
 */
package com.mirivio.android.automotive.di;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.mirivio.android.audio.player.ExoTimelineAdapter;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.automotive.player.AutoAudiobookPlayerBookmarkHandler;
import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.Dispatchers;

/**
 * The ExoPlayer set up of the car (Auto) audiobook player: the same audio-only player as the
 * phone's, which also handles audio focus for speech, and the handler that saves its bookmark.
 */
@Module
public class AutoExoPlayerModule {

    @Provides
    ExoPlayer provideExoplayer(Context context, LoadControl loadControl, RenderersFactory renderersFactory,
                               TrackSelector trackSelector, AudioAttributes playbackAttributes) {
        // Passing true to setAudioAttributes makes ExoPlayer request audio focus itself when
        // playback starts and react when another app takes focus.
        return new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setRenderersFactory(renderersFactory)
                .setAudioAttributes(playbackAttributes, true)
                .build();
    }

    @Provides
    AudioAttributes providePlaybackAttributes() {
        // With speech as the content type, ExoPlayer's focus handling pauses playback on a
        // transient focus loss that allows ducking, instead of lowering the volume.
        return new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                .build();
    }

    @Provides
    ExoTimelineAdapter provideExoTimelineAdapter(ExoPlayer exoPlayer) {
        return new ExoTimelineAdapter(exoPlayer);
    }

    @Provides
    TrackSelector provideTracSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    @Provides
    RenderersFactory provideRendererFactory(Context context) {
        // Audio-only playback: a single shared audio renderer.
        Renderer renderer = new MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT);
        // The renderer is made once, when this factory is provided, and every createRenderers call
        // returns an array holding that same object; it is built without the handler and listeners
        // passed in, so none of its events reach them.
        return (Handler eventHandler, VideoRendererEventListener videoListener,
                AudioRendererEventListener audioListener, TextOutput textOutput,
                MetadataOutput metadataOutput) -> new Renderer[]{renderer};
    }

    @Provides
    MediaSourceBuilder provideMediaSourceBuilder(LoadControl loadControl, UniqueIdProvider uniqueIdProvider) {
        // The builder takes this load control's allocator, so media sources allocate their buffers
        // from it.
        return new MediaSourceBuilder(loadControl.getAllocator(), uniqueIdProvider);
    }

    @Provides
    LoadControl provideLoadControl() {
        // Default buffer sizes and durations.
        return new DefaultLoadControl();
    }

    @Provides
    AutoAudiobookPlayerBookmarkHandler provideAutoAudiobookPlayerBookmarkHandler(ExoTimelineAdapter exoTimelineAdapter,
                                                                                ExoPlayer exoPlayer,
                                                                                SaveAudiobookBookmarkUseCase saveAudiobookBookmarkUseCase) {
        // Dispatchers.getMain() is Kotlin's main dispatcher as seen from Java, so the handler's
        // coroutine work runs on the main thread.
        return new AutoAudiobookPlayerBookmarkHandler(exoTimelineAdapter, exoPlayer, saveAudiobookBookmarkUseCase, Dispatchers.getMain());
    }
}
