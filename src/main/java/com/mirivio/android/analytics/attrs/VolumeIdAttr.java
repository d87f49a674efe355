/*
 * Reports a content id under the lowercase volumeid key, holding the string exactly as it was
 * passed.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

public class VolumeIdAttr implements AnalyticsAttribute {

    private final String mContentId;

    public VolumeIdAttr(String contentId) {
        mContentId = contentId;
    }

    @Override
    public Pair print() {
        return Pair.create("volumeid", mContentId);
    }

}
