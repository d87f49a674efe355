/*
 * Stores and reads a playback speed keyed by the id of the item AudiobookContentLoader loads, with
 * that load running on the io scheduler. Each public call first resolves the id through
 * getContentId, then reads, observes or writes through PlaybackSpeedDao. Speeds of zero or below
 * are treated as absent.
 */
package com.mirivio.android.audio.ui.speed;

import android.content.Context;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class StoredPlaybackSpeed extends DbProviderImpl {

    private final AudiobookContentLoader mContentLoader;

    private final PlaybackSpeedDao mDb;

    @Inject
    StoredPlaybackSpeed(Context ctx, AudiobookContentLoader contentLoader, PlaybackSpeedDao db) {
        super(ctx);
        mContentLoader = contentLoader;
        mDb = db;
    }

    /**
     * Emits 1 at once, before the id is resolved, and then the stored values. Non-positive values
     * are dropped and repeats are suppressed, so a stored 1 arriving after the default emits
     * nothing new.
     */
    public Flowable<Float> getAndObserve() {
        return getContentId()
                .flatMapPublisher(mDb::getAndObserve)
                .startWith(1f)
                .filter(speed -> speed > 0)
                .distinctUntilChanged();
    }

    /**
     * Completes empty when the stored speed is zero or below.
     */
    public Maybe<Float> get() {
        return getContentId()
                .map(mDb::get)
                .filter(speed -> speed > 0);
    }

    void save(float speed) {
        // The write happens only once the id arrives, and failures are only logged.
        getContentId()
                .subscribe(
                        id -> mDb.save(new PlaybackSpeed(id, speed)),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error saving playback speed")
                );
    }

    private Single<String> getContentId() {
        return mContentLoader.loadContent()
                .subscribeOn(Schedulers.io())
                .map(LibraryItem::getId);
    }
}
