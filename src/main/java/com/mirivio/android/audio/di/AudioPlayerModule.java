/*
 * Wires an audio-only ExoPlayer stack for Dagger. A LoadControl, a TrackSelector and a
 * RenderersFactory are built independently and fed into the ExoPlayer builder. The player in turn
 * backs an ExoTimelineAdapter. Player, adapter and a MediaSourceBuilder are then combined into an
 * ExoAudioPlayer, which dependents receive through the AudioPlayer interface. The
 * MediaSourceBuilder draws its allocator from a LoadControl.
 */
package com.mirivio.android.audio.di;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.ExoAudioPlayer;
import com.mirivio.android.audio.player.ExoTimelineAdapter;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class AudioPlayerModule {

    /**
     * Passing the track selector, load control and renderers factory replaces ExoPlayer's defaults
     * for those three pieces. build() comes last because an ExoPlayer.Builder produces only one
     * player.
     */
    @Provides
    ExoPlayer provideExoplayer(Context context, LoadControl loadControl, RenderersFactory renderersFactory, TrackSelector trackSelector) {
        return new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setRenderersFactory(renderersFactory).build();
    }

    @Provides
    ExoTimelineAdapter provideExoTimelineAdapter(ExoPlayer exoPlayer) {
        return new ExoTimelineAdapter(exoPlayer);
    }

    /**
     * Combines player, timeline adapter and source builder into an ExoAudioPlayer, handed out only
     * as an AudioPlayer.
     */
    @Provides
    AudioPlayer audioPlayer(ExoPlayer exoPlayer, ExoTimelineAdapter exoTimelineAdapter, MediaSourceBuilder mediaSourceBuilder) {
        return new ExoAudioPlayer(exoPlayer, exoTimelineAdapter, mediaSourceBuilder);
    }

    @Provides
    TrackSelector provideTracSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    @Provides
    RenderersFactory provideRendererFactory(Context context) {
        // Audio-only playback: a single shared audio renderer
        Renderer renderer = new MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT);
        // The lambda discards the handler and every listener it is given. Each call returns a new
        // one-element array holding the same renderer created above, so the player gets no video,
        // text or metadata renderers.
        return (Handler eventHandler, VideoRendererEventListener videoListener,
                AudioRendererEventListener audioListener, TextOutput textOutput,
                MetadataOutput metadataOutput) -> new Renderer[]{renderer};
    }

    @Provides
    MediaSourceBuilder provideMediaSourceBuilder(LoadControl loadControl, UniqueIdProvider uniqueIdProvider) {
        // Only the allocator of the injected LoadControl is passed on, together with the
        // UniqueIdProvider.
        return new MediaSourceBuilder(loadControl.getAllocator(), uniqueIdProvider);
    }

    @Provides
    LoadControl provideLoadControl() {
        return new DefaultLoadControl();
    }
}
