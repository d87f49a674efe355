package com.mirivio.android.util.images;

import android.util.Pair;

import com.google.common.base.Enums;
import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * getLowerQuality steps down from iPadBookCover to Cover, TabOrTOC, Avatar, then null. Engage
 * returns itself, so a loop that waits for null never ends when it starts from Engage.
 */
public enum ImageType {
    iPadBookCover {
        @Override
        public ImageType getLowerQuality() {
            return Cover;
        }
    },
    Cover {
        @Override
        public ImageType getLowerQuality() {
            return TabOrTOC;
        }
    },
    TabOrTOC {
        @Override
        public ImageType getLowerQuality() {
            return Avatar;
        }
    },

    Avatar {
        @Override
        public ImageType getLowerQuality() {
            return null;
        }
    },

    Engage {
        @Override
        public ImageType getLowerQuality() {
            return Engage;
        }
    },

    Default {
        @Override
        public ImageType getLowerQuality() {
            return iPadBookCover;
        }
    };

    /**
     * Engage and Default share one string resource. The default branch is reached only by a constant
     * that has no case (iPadBookCover, Avatar), whose name is its resolution. Needs the application
     * context.
     */
    public String getImageTypeString() {
        switch (this) {
            case Cover:
                return getImageType(R.string.cover_image_type);
            case TabOrTOC:
                return getImageType(R.string.tab_image_type);
            case Engage:
            case Default:
                return getImageType(R.string.engage_image_type);
            default:
                return name();
        }
    }

    private String getImageType(int key) {
        return Application.getContext().getString(key);
    }

    public abstract ImageType getLowerQuality();

    /**
     * The resolution is matched case-sensitively by that string. No match gives the empty Default
     * size.
     */
    Pair<String, String> getWidthHeight() {
        return Enums.getIfPresent(ImageResolutions.class, getImageTypeString()).or(ImageResolutions.Default).getWidthHeight();
    }

    /**
     * The first match in declaration order wins, so the shared string returns Engage.
     * Unknown or null input gives null.
     */
    public static ImageType getValue(String value) {
        for (ImageType type : values()) {
            if (type.getImageTypeString().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
