/*
 * Loads one library item per instance. start pushes a content id into a single-value subject, and
 * the cached pipeline built in the constructor maps that id to a LibraryItem through
 * SaxLiveContentProvider on the io scheduler. Subscribers to loadContent that arrive before start
 * wait for the id. The lookup runs once, and every subscriber shares its result.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;

public class AudiobookContentLoader {

    private final SaxLiveContentProvider mSaxLiveContentProvider;
    private final SingleSubject<String> mContentIdPublisher;
    private final Single<LibraryItem> mLoader;

    public AudiobookContentLoader(SaxLiveContentProvider saxLiveContentProvider) {
        mSaxLiveContentProvider = saxLiveContentProvider;
        mContentIdPublisher = SingleSubject.create();
        mLoader = buildContentLoader();
    }

    /**
     * Only the first call takes effect, because a SingleSubject ignores later onSuccess calls. A
     * null id throws NullPointerException.
     */
    public void start(String contentId) {
        mContentIdPublisher.onSuccess(contentId);
    }

    private Single<LibraryItem> buildContentLoader() {
        return mContentIdPublisher
                .map(contentId -> mSaxLiveContentProvider.getLibraryItem(contentId, true))
                .subscribeOn(Schedulers.io())
                .cache();
    }

    public Single<LibraryItem> loadContent() {
        return mLoader;
    }
}
