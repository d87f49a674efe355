/*
 * Resolves a colour pair for a cover, first from the cache and otherwise by generating it from the
 * bitmap. For author icons it picks a palette entry straight from the name's hash.
 */
package com.mirivio.android.views.prism.extractor;

import android.graphics.Bitmap;

import com.mirivio.android.views.prism.Palette;
import com.mirivio.android.views.prism.PalettePair;

import io.reactivex.Maybe;

class PaletteColorExtractor implements ColorExtractor {

    private final ColorCache mCache;

    PaletteColorExtractor(final ColorCache cache) {
        mCache = cache;
    }

    @Override
    public Maybe<PalettePair> extract(final String fileName, final Bitmap bitmap) {
        // The generator is subscribed only if the cache lookup completes empty. firstElement keeps
        // just the first pair that arrives.
        return mCache.get(fileName)
                .concatWith(PaletteColorGeneratorKt.generate(fileName, bitmap, mCache))
                .firstElement();
    }

    @Override
    public PalettePair extractAuthorIconColor(final String authorName) {

        // The remainder lies between -6 and 6, so abs gives an index from 0 to 6. For example, a
        // hash of -10 gives -3 and then 3. The same name always maps to the same pair.
        final int colorIndex = Math.abs(authorName.hashCode() % Palette.PALETTE_COUNT);

        return Palette.PALETTE.get(colorIndex);
    }

}
