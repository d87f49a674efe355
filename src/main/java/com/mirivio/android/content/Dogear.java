/*
 * Holds one dogear, an annotation that marks a place in a piece of content by content id, chapter
 * path and tag id, along with its progress, chapter and display data. Both constructors pass
 * through private setters that turn null input into defaults, so the location fields are never
 * null afterwards. Identity has two modes: once a dogearId is set, equals and hashCode use only
 * that id, and until then they use the location triple. The parent id is derived from the content
 * id and chapter number.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.content.sort.AnnotationComparator;

import java.io.Serializable;

public class Dogear implements Serializable, Annotation {
    private String dogearId;

    private String contentId;
    private String chapterPath;
    private String tagId;
    private double chapterProgress;
    private double bookProgress;
    private String chapterTitle;
    private int chapterNumber;
    private String displayName;
    private String startElementPath;
    private String endElementPath;
    private long lastModifiedDate;
    private boolean sentToServer;

    /**
     * Takes boxed Double and Integer so callers can pass null. The setters then store "" for the
     * three strings, 0.0 for progress and -1 for the chapter number. Display name and chapter
     * title stay null.
     */
    public Dogear(final String contentId, final String chapterPath, final String tagId,
                  final Double chapterProgress, final Integer chapterNumber, final long lastModifiedDate) {
        setContentId(contentId);
        setChapterPath(chapterPath);
        setTagId(tagId);
        setChapterProgress(chapterProgress);
        setChapterNumber(chapterNumber);
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * The primitive progress and chapter number are autoboxed into the other constructor, so on
     * this path they are never null.
     */
    public Dogear(final String contentId, final String chapterPath, final String tagId,
                  final String displayName, final String chapterTitle,
                  final double chapterProgress, final int chapterNumber, final long lastModifiedDate) {
        this(contentId, chapterPath, tagId, chapterProgress, chapterNumber, lastModifiedDate);
        this.displayName = displayName;
        this.chapterTitle = chapterTitle;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Storing "" instead of null matters because hashCode calls contentId.hashCode() without a
     * null check. The same applies to chapterPath and tagId.
     */
    private void setContentId(final String contentId) {
        this.contentId = contentId == null ? "" : contentId;
    }

    public String getChapterPath() {
        return chapterPath;
    }

    private void setChapterPath(final String chapterPath) {
        this.chapterPath = chapterPath == null ? "" : chapterPath;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Dogears report chapter progress as their sort field for AnnotationComparator.
     */
    @Override
    public AnnotationComparator.AnnotationSortField getSortBy() {
        return AnnotationComparator.AnnotationSortField.CHAPTER_PROGRESS;
    }

    private void setTagId(final String tagId) {
        this.tagId = tagId == null ? "" : tagId;
    }

    private void setChapterProgress(final Double chapterProgress) {
        this.chapterProgress = chapterProgress == null ? 0.0d : chapterProgress;
    }

    private void setChapterNumber(final Integer chapterNumber) {
        // -1 stands for an unknown chapter number. getParentId passes it unchanged to
        // Chapter.createChapterId.
        this.chapterNumber = chapterNumber == null ? -1 : chapterNumber;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    @Override
    public Double getChapterProgress() {
        return chapterProgress;
    }

    @Override
    public Integer getChapterNumber() {
        return chapterNumber;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStartElementPath() {
        return startElementPath;
    }
    public void setStartElementPath(String startElementPath) {
        this.startElementPath = startElementPath;
    }

    public String getEndElementPath() {
        return endElementPath;
    }
    public void setEndElementPath(String endElementPath) {
        this.endElementPath = endElementPath;
    }

    @Override
    public String getElementPath() {
        return null;
    }

    public double getBookProgress() {
        return bookProgress;
    }

    public void setBookProgress(final double bookProgress) {
        this.bookProgress = bookProgress;
    }

    /**
     * Compares only the three location fields, so progress, title and id are ignored. other must
     * be non-null, because its fields are read directly.
     */
    public boolean pointsToSamePlace(Dogear other) {
        return TextUtils.equals(contentId, other.contentId) &&
                TextUtils.equals(chapterPath, other.chapterPath) &&
                TextUtils.equals(tagId, other.tagId);
    }

    public void setDogearId(String dogearId) {
        this.dogearId = dogearId;
    }

    public String getDogearId() {
        return dogearId;
    }

    @Override
    public String getId() {
        return dogearId;
    }

    @Override
    public String getParentId() {
        return Chapter.createChapterId(contentId, chapterNumber);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof Dogear)) return false;
        final Dogear dogear = (Dogear) o;
        // Which rule applies depends only on this object's dogearId. If it is non-empty, both ids
        // must match. If it is empty, the locations are compared even when the other dogear has an
        // id.
        if (!TextUtils.isEmpty(dogearId)) {
            return TextUtils.equals(dogearId, dogear.dogearId);
        } else {
            return pointsToSamePlace(dogear);
        }
    }

    @Override
    public int hashCode() {
        // Mirrors the two modes of equals. With no id, it uses the usual 31-based mix:
        // ((h(contentId) * 31) + h(chapterPath)) * 31 + h(tagId).
        if (!TextUtils.isEmpty(dogearId)) {
            return dogearId.hashCode();
        }
        int result = contentId.hashCode();
        result = 31 * result + chapterPath.hashCode();
        result = 31 * result + tagId.hashCode();
        return result;
    }

    /**
     * Encodes the flag as an Integer, 1 when sent and 0 when not.
     */
    public Integer isSentToServer() {
        return sentToServer ? 1 : 0;
    }

    public void setSentToServer(boolean sentToServer) {
        this.sentToServer = sentToServer;
    }
}
