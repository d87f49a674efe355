package com.mirivio.android.audio.manifest.toc;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.content.ListItem;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Converts an Audiobook's list of navigation and part data to a list of {@link Chapter}.
 */
public class AudiobookTocHandler {

    private final ChapterBuilder mChapterBuilder;
    private final Single mChapterLoader;

    AudiobookTocHandler(ChapterBuilder chapterBuilder, AudiobookContentLoader contentLoader) {
        mChapterBuilder = chapterBuilder;
        // cache() makes every subscriber share one chapter build, so the manifest is read at most
        // once per handler, on the io scheduler, and only after the first subscription.
        mChapterLoader = contentLoader.loadContent()
                .map(this::buildChapters)
                .subscribeOn(Schedulers.io())
                .cache();
    }

    /**
     * Gets the {@link Single} that will build and return a list of {@link Chapter}s to the caller.
     *
     * @return a {@link Single} of {@link Chapter} {@link List}.
     */
    public Single<List<Chapter>> getChapters() {
        return mChapterLoader;
    }

    /**
     * Gets the {@link Single} that will build a list of {@link Chapter}s and return the one
     * associated with the given {@code chapterIndex} to the client.
     *
     * @return a {@link Single} of {@link Chapter}.
     */
    public Single<Chapter> getChapter(Long chapterIndex) {
        // Any failure, whether in loading, building or the lookup, becomes Chapter.NULL here.
        // getChapters() still emits the same cached error.
        return mChapterLoader.map((Function<List, Chapter>) list -> AudiobookTocUtil.Companion.getChapter(list, chapterIndex))
                .onErrorReturnItem(Chapter.NULL);
    }

    /**
     * Chapters are keyed by the loaded item's id.
     */
    private List<Chapter> buildChapters(ListItem audiobook) {
        return mChapterBuilder.buildChapters(audiobook.getId());
    }

}
