package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the cover overlay delegate: a sample (preview) gets the preview overlay, a full
 * audiobook the one driven by the sleep timer and mark-as-finished events.
 */
@Module
public final class OverlayDelegateModule {
    private final boolean mIsPreview;

    public OverlayDelegateModule(boolean isPreview) {
        mIsPreview = isPreview;
    }

    @Provides
    OverlayDelegate create(OverlayEventCoordinator eventCoordinator,
                           BookCoverOverlayView view,
                           AudiobookPlayerToolbarEmitter toolbarEmitter,
                           OverlayEventFactory overlayEventFactory) {
        if (mIsPreview) {
            return new PreviewOverlayDelegate(view, toolbarEmitter);
        }
        return new AudiobookOverlayDelegate(eventCoordinator, view, overlayEventFactory);
    }
}
