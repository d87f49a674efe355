/*
 * Audiobook content that adds narrator, manifest URL, duration, file size, an abridged flag and a
 * preview flag to the Book fields, each held in a boxed type that stays null until it is set.
 */
package com.mirivio.android.content;

public class Audiobook extends Book {

    public Boolean getHasPreview() {
        return mHasPreview;
    }

    public void setHasPreview(Boolean hasPreview) {
        mHasPreview = hasPreview;
    }

    public Audiobook() {
        // Fixes the content type to Audiobook and uses the same origin for every instance.
        super(ContentType.Audiobook, ContentOrigin.KOBO);
    }

    public String getNarrator() {
        return mNarrator;
    }

    public void setNarrator(String narrator) {
        mNarrator = narrator;
    }

    public String getManifestUrl() {
        return mManifestUrl;
    }

    public void setManifestUrl(String manifestUrl) {
        mManifestUrl = manifestUrl;
    }

    public Integer getDuration() {
        return mDuration;
    }

    public void setDuration(Integer duration) {
        mDuration = duration;
    }

    public Long getFilesize() {
        return mFilesize;
    }

    public void setFilesize(Long filesize) {
        mFilesize = filesize;
    }

    public Boolean getIsAbridged() {
        return mIsAbridged;
    }

    public void setIsAbridged(Boolean abridged) {
        mIsAbridged = abridged;
    }
    
    /**
     * Returns itself, narrowed to Audiobook so callers need no cast.
     */
    @Override
    public Audiobook getContent() {
        return this;
    }
    
    @Override
    public boolean isSocialReadingSupported() {
        // Audiobooks report no social reading support, whatever the inherited behaviour.
        return false;
    }

    private String mNarrator;
    private String mManifestUrl;
    private Integer mDuration;
    private Long mFilesize;
    private Boolean mIsAbridged;
    private Boolean mHasPreview;

}
