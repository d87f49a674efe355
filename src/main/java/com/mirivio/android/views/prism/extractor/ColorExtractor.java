/*
 * Picks a colour pair either from a bitmap, asynchronously, or from a name, at once.
 */
package com.mirivio.android.views.prism.extractor;

import android.graphics.Bitmap;

import com.mirivio.android.views.prism.PalettePair;

import io.reactivex.Maybe;

public interface ColorExtractor {

    Maybe<PalettePair> extract(final String fileName, final Bitmap bitmap);

    PalettePair extractAuthorIconColor(String fileName);

}
