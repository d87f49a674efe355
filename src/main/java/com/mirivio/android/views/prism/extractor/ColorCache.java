/*
 * Keeps palette results in memory, keyed by file name. A lookup runs on the RxJava io scheduler.
 */
package com.mirivio.android.views.prism.extractor;

import com.mirivio.android.views.prism.PalettePair;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColorCache {

    /**
     * ConcurrentHashMap rejects null keys and values, so saving or looking up with a null throws.
     */
    private final Map<String, PalettePair> mCache = new ConcurrentHashMap<>();

    void save(final String fileName, final PalettePair result) {
        mCache.put(fileName, result);
    }

    Maybe<PalettePair> get(final String fileName)  {
        // When the key is absent, the callable returns null, so the Maybe completes empty and
        // emits no error.
        return Maybe.fromCallable(() -> mCache.get(fileName)).subscribeOn(Schedulers.io());
    }

}
