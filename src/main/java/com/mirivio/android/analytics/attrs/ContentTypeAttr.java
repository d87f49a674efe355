package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.content.ContentType;

public class ContentTypeAttr implements AnalyticsAttribute {

    private final ContentType mType;
    private final boolean mIsPreview;

    public ContentTypeAttr(ContentType type, boolean isPreview) {
        mType = type;
        mIsPreview = isPreview;
    }

    @Override
    public Pair print() {
        return Pair.create("contenttype", getContentType());
    }

    /**
     * A preview takes precedence over the content type. Any type other than Magazine or Audiobook,
     * including null, reports as book.
     */
    private String getContentType() {
        if (mIsPreview) return "preview";
        if (mType == ContentType.Magazine) return "magazine";
        if (mType == ContentType.Audiobook)  return "audiobook";
        return "book";
    }

}
