/*
 * Holds the fixed set of seven light and dark colour pairs that the prism code chooses from. The
 * list is built once, when the class is first used, by reading colour resources through the
 * application context, so that context must be available before any code touches this class.
 * PaletteMatcher scans the list, and PaletteColorExtractor indexes into it, so reordering or
 * adding entries changes which pair each input gets.
 */
package com.mirivio.android.views.prism;

import android.content.res.Resources;

import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class Palette {

    public static final List<PalettePair> PALETTE;
    public static final int PALETTE_COUNT;

    static {
        Resources res = Application.getContext().getResources();
        // The list cannot be modified, so every caller sees the same seven pairs in this order.
        PALETTE = Collections.unmodifiableList(Arrays.asList(
                new PalettePair(res.getColor(R.color.prism_blue_light), res.getColor(R.color.prism_blue_dark)),
                new PalettePair(res.getColor(R.color.prism_red_light), res.getColor(R.color.prism_red_dark)),
                new PalettePair(res.getColor(R.color.prism_pink_light), res.getColor(R.color.prism_pink_dark)),
                new PalettePair(res.getColor(R.color.prism_green_light), res.getColor(R.color.prism_green_dark)),
                new PalettePair(res.getColor(R.color.prism_turquoise_light), res.getColor(R.color.prism_turquoise_dark)),
                new PalettePair(res.getColor(R.color.prism_purple_light), res.getColor(R.color.prism_purple_dark)),
                new PalettePair(res.getColor(R.color.prism_orange_light), res.getColor(R.color.prism_orange_dark))
        ));
        // Cached so callers can take an index modulo the palette size without calling size() each
        // time. Here it is 7.
        PALETTE_COUNT = PALETTE.size();
    }
}
