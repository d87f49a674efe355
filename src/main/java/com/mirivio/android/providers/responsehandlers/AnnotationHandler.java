/*
 * Builds one Highlight from the child elements of a single annotation in an XML response, with the
 * caller passing it start tags and text one after the other. doStartElement raises one flag for
 * each recognised element name. doCharacters then stores the text for the raised flag into the
 * Highlight, lowers that flag, and reports whether the annotation is still valid. When both the
 * volume id and the chapter path are known, the locally stored volume is looked up to fill in the
 * chapter number and a span flag. Callers read getHighlight and isDeleted once the annotation's
 * elements have been fed in.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest;
import com.mirivio.android.util.Helper;

import javax.inject.Inject;

import org.xml.sax.Attributes;

public class AnnotationHandler {
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    private boolean inAnnotationId;
    private boolean inVersion;
    private boolean inVolumeId;
    private boolean inChapterFileName;
    private boolean inAnnotationType;
    private boolean inAnnotationScope;
    private boolean inStartPath;
    private boolean inEndPath;
    private boolean inStartChar;
    private boolean inEndChar;
    private boolean inNoteText;
    private boolean inDeleted;
    private boolean inLastModified;
    private boolean inChapterTitle;
    private boolean inHighlightedText;
    private boolean isCurrentValid;
    private boolean isCurrentDeleted;
    private Highlight current;

    /**
     * Injection must run first because trySetChapterNumberAndType reads both injected fields.
     * Validity starts true and is only ever set to false, so one bad type or scope marks this
     * instance invalid for good.
     */
    AnnotationHandler() {
        Application.getAppComponent().inject(this);
        current = new Highlight();
        isCurrentValid = true;
        isCurrentDeleted = false;
    }

    void doStartElement(String uri, String localName, String name, Attributes attributes) {
        if (localName.equals("AnnotationId")) {
            inAnnotationId = true;
        } else if (localName.equals("Version")) {
            inVersion = true;
        } else if (localName.equals("VolumeId")) {
            inVolumeId = true;
        } else if (localName.equals("ChapterFileName")) {
            inChapterFileName = true;
        } else if (localName.equals("AnnotationType")) {
            inAnnotationType = true;
        } else if (localName.equals("AnnotationScope")) {
            inAnnotationScope = true;
        } else if (localName.equals("StartPath")) {
            inStartPath = true;
        } else if (localName.equals("EndPath")) {
            inEndPath = true;
        } else if (localName.equals("StartChar")) {
            inStartChar = true;
        } else if (localName.equals("EndChar")) {
            inEndChar = true;
        } else if (localName.equals("NoteText")) {
            inNoteText = true;
        } else if (localName.equals("Deleted")) {
            inDeleted = true;
        } else if (localName.equals("LastModified")) {
            inLastModified = true;
        } else if (localName.equals("ChapterTitle")) {
            inChapterTitle = true;
        } else if (localName.equals("HighlightedText")) {
            inHighlightedText = true;
        }
    }

    /**
     * Handles characters for the parser and returns false if an annotation is invalid or out of scope.
     * An annotation is invalid if it lacks an AnnotationType of "Highlight" or "Note".
     * An annotation is out of scope if it lacks an AnnotationScope of "Span"
     * @param characters The characters passed from the parser
     * @return True if valid and in scope, false otherwise
     */
    boolean doCharacters(StringBuilder characters) {

        // Only one branch runs per call, in chain order. Each flag is lowered as soon as its text
        // is taken, so if start and text calls alternate, at most one flag is raised at a time.
        if (inAnnotationId) {
            current.setCloudID(characters.toString());
            inAnnotationId = false;
        } else if (inVersion) {
            current.setVersion(characters.toString());
            inVersion = false;
        } else if (inVolumeId) {
            current.setContentID(characters.toString());
            // Both this branch and the ChapterFileName branch make this call, so whichever of the
            // two elements arrives second fills in the chapter fields. The first call returns
            // early because the other value is still empty.
            trySetChapterNumberAndType();
            inVolumeId = false;
        } else if (inChapterFileName) {
            current.setChapterPath(characters.toString());
            trySetChapterNumberAndType();
            inChapterFileName = false;
        } else if (inAnnotationType) {
            String annotationType = characters.toString();

            // The comparison ignores case and uses the enum constant names, so "highlight" and
            // "HIGHLIGHT" both take this branch and mark the item as a plain highlight.
            if (annotationType.equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationType.Highlight.name())) {
                current.setAnnotation(false);
            } else if (annotationType.equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationType.Note.name())) {
                current.setAnnotation(true);
            } else {
                // Any other type, including empty text, makes the annotation invalid. From then on
                // every call returns false.
                isCurrentValid = false;
            }

            inAnnotationType = false;
        } else if (inAnnotationScope) {
            if (!characters.toString().equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationScope.Span.name())) {
                isCurrentValid = false;
            }

            inAnnotationScope = false;
        } else if (inStartPath) {
            current.setStartElementPath(characters.toString());
            inStartPath = false;
        } else if (inEndPath) {
            current.setEndElementPath(characters.toString());
            inEndPath = false;
        } else if (inStartChar) {
            // Integer.parseInt is not guarded, so a non-numeric or empty offset throws
            // NumberFormatException to the caller.
            current.setStartCharOffset(Integer.parseInt(characters.toString()));
            inStartChar = false;
        } else if (inEndChar) {
            current.setEndCharOffset(Integer.parseInt(characters.toString()));
            inEndChar = false;
        } else if (inNoteText) {
            current.setNoteText(characters.toString());
            inNoteText = false;
        } else if (inDeleted) {
            // Boolean.parseBoolean returns true only for "true" in any case; any other text,
            // including empty text, gives false.
            isCurrentDeleted = Boolean.parseBoolean(characters.toString());
            inDeleted = false;
        } else if (inLastModified) {
            current.setLastModified(DateUtil.parseDateStringToLong(characters.toString()));
            inLastModified = false;
        } else if (inChapterTitle) {
            current.setChapterTitle(characters.toString());
            inChapterTitle = false;
        } else if (inHighlightedText) {
            current.setHighlightText(characters.toString());
            inHighlightedText = false;
        }

        // The result is the combined validity of every element seen so far, not only the element
        // just handled.
        return isCurrentValid;
    }

    /**
     * Fills chapter number and span flag only when the content id and chapter path are both
     * non-empty, the volume exists locally, and its download queue status is COMPLETE. Otherwise
     * those Highlight fields keep their current values.
     */
    private void trySetChapterNumberAndType() {

        String contentId = current.getContentID();
        if (TextUtils.isEmpty(contentId)) {
            return;
        }

        String chapterPath = current.getChapterPath();
        if (TextUtils.isEmpty(chapterPath)) {
            return;
        }

        Volume volume = (Volume)mContentProvider.getLocalContent(contentId);
        boolean downloadComplete = mDownloadStatusPublisher.get(volume).getQueueStatus() == DownloadStatus.COMPLETE;
        if (downloadComplete && volume != null) {

            // The chapter number comes from matching the chapter path against the volume's
            // chapters in reading order.
            int chapterNumber = Helper.getChapterNumberFromPath(chapterPath, volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder());
            current.setChapterNumber(chapterNumber);
            current.setIsKoboBook(volume.getContentOrigin().hasKoboSpans());
        }
    }

    /**
     * False until a Deleted element whose text parses as true has been handled.
     */
    boolean isDeleted() {
        return isCurrentDeleted;
    }

    /**
     * Returns the same instance that is being filled, so fields are still changing if parsing has
     * not finished.
     */
    Highlight getHighlight() {
        return current;
    }
}
