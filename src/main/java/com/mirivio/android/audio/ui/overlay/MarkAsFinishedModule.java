package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Observable;

/**
 * Provides the mark-as-finished handler. A sample (preview) or the demo mode never offers to mark
 * the book as finished: their handler only keeps the overlay hidden.
 */
@Module
public final class MarkAsFinishedModule {
    private final boolean mIsPreview;
    private final boolean mIsDemo;

    public MarkAsFinishedModule(boolean isPreview, boolean isDemo) {
        mIsPreview = isPreview;
        mIsDemo = isDemo;
    }

    @Provides
    MarkAsFinishedHandler create(AudiobookPlayerProgressPublisher progressPublisher,
                                 OverlayEventFactory overlayEventFactory) {
        if (mIsPreview || mIsDemo) {
            return new MarkAsFinishedHandler() {
                @Override
                public void start() {
                }

                @Override
                public void stop() {
                }

                @Override
                public Observable<OverlayEvent> listen() {
                    return Observable.just(overlayEventFactory.createHideOverlayEvent());
                }
            };
        }
        return new AudiobookMarkAsFinishedHandler(progressPublisher, overlayEventFactory);
    }
}
