/*
 * Gives the width and height, as strings, for each named resolution. ImageType.getWidthHeight
 * finds the constant whose name equals an image type string, so constant names must match those
 * strings exactly.
 */
package com.mirivio.android.util.images;

import android.util.Pair;

enum ImageResolutions {
    Avatar {
        @Override
        Pair<String, String> getWidthHeight() {
            // The values are strings because they are spliced straight into URL text in place of
            // the Width and Height placeholders.
            return new Pair<>("85", "85");
        }
    },

    AndroidTabMedium_Aspect {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("69", "111");
        }
    },

    AndroidTabHigh_Aspect {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("104", "168");
        }
    },
    AndroidLibShelfListTOCTablet_Aspect {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("130", "210");
        }
    },

    AndroidCoverMedium_Aspect {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("228", "368");
        }
    },
    AndroidCoverHigh_Aspect {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("353", "569");
        }
    },
    AndroidBookLoadTablet_Aspect {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("447", "721");
        }
    },
    iPadBookCover {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("618", "1024");
        }
    },
    engageSquare {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("960", "1200");
        }
    },

    /**
     * This is the fallback for names that are not found. Its empty pair removes the Width and
     * Height placeholders from the URL and puts nothing in their place.
     */
    Default {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("", "");
        }
    };
    /**
     * Every constant overrides this with a fixed pair whose first value is the width and second is
     * the height.
     */
    abstract Pair<String, String> getWidthHeight();
}
