/*
 * Collects one user annotation from response XML into a Highlight. An enclosing parser drives it
 * by forwarding start tags to doStartElement and passing the buffered text to doCharacters. Each
 * start tag raises one in-flag, and doCharacters stores the text for that flag into current and
 * then lowers it. The annotation type and scope decide whether the annotation is valid, and the
 * Deleted text is kept apart from the Highlight. Chapter number and book kind are filled from
 * downloaded local content once both the volume id and the chapter path are known.
 */
package com.mirivio.android.providers.reponsehandlers;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.download.DownloadManager;
import com.mirivio.android.providers.SaxLiveContentProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.readinglife.synching.GetUserAnnotationsRequest;
import com.mirivio.android.util.Helper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnnotationHandler {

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
	private boolean inHighlightedText;
	private boolean inDeleted;
	private boolean inLastModified;
	private boolean inChapterTitle;

	/**
	 * current is created once and never replaced, so one instance describes one annotation.
	 * isCurrentValid starts true and, once cleared, is never set back.
	 */
	private Highlight current = new Highlight();
	private boolean isCurrentValid = true;
	private boolean isCurrentDeleted = false;
	
	AnnotationHandler() {
		
	}
	
	void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {
		if (localName.equals("AnnotationId")) {
			inAnnotationId = true;
		} else if(localName.equals("Version")) {
			inVersion = true;
		} else if (localName.equals("VolumeId")) {
			inVolumeId = true;
		} else if (localName.equals("ChapterFileName")) {
			inChapterFileName = true;
		} else if (localName.equals("AnnotationType")) {
			inAnnotationType = true;
		} else if(localName.equals("AnnotationScope")) {
			inAnnotationScope = true;
		} else if(localName.equals("StartPath")) {
			inStartPath = true;
		} else if(localName.equals("EndPath")) {
			inEndPath = true;
		} else if(localName.equals("StartChar")) {
			inStartChar = true;
		} else if(localName.equals("EndChar")) {
			inEndChar = true;
		} else if(localName.equals("NoteText")) {
			inNoteText = true;
		} else if(localName.equals("Deleted")) {
			inDeleted = true;
		} else if(localName.equals("LastModified")) {
			inLastModified = true;
		} else if(localName.equals("ChapterTitle")) {
			inChapterTitle = true;
		} else if(localName.equals("HighlightedText")) {
			inHighlightedText = true;
		}
	}
	
	/**
	 * Returns the validity so far, so the caller can drop the annotation as soon as an unsupported
	 * type or scope has been read.
	 */
	boolean doCharacters(StringBuilder characters){
		if (inAnnotationId) {
			current.setCloudID(characters.toString());
			inAnnotationId = false;
		} else if (inVersion) {
			current.setVersion(characters.toString());
			inVersion = false;
		} else if (inVolumeId) {
			current.setContentID(characters.toString());
			// The lookup is tried after both VolumeId and ChapterFileName, so it works in
			// whichever order they arrive. The first attempt finds the other value empty and does
			// nothing.
			trySetChapterNumberAndType();
			inVolumeId = false;
		} else if (inChapterFileName) {
			current.setChapterPath(characters.toString());
			trySetChapterNumberAndType();
			inChapterFileName = false;
		} else if (inAnnotationType) {
			String annotationType = characters.toString();
			// Matching ignores case: "highlight" gives a plain highlight, "NOTE" gives a note, and
			// any other type, for example "Bookmark", makes the annotation invalid.
			if (annotationType.equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationType.Highlight.name())){
				current.setAnnotation(false);
			} else if (annotationType.equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationType.Note.name())){
				current.setAnnotation(true);
			} else {
				isCurrentValid = false;
			}
			inAnnotationType = false;
		} else if (inAnnotationScope) {
			String annotationScope = characters.toString();
			// Only the Span scope is accepted; any other value makes the annotation invalid.
			if (!annotationScope.equalsIgnoreCase(GetUserAnnotationsRequest.AnnotationScope.Span.name())) {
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
			// Integer.parseInt throws NumberFormatException on non-integer offsets.
			current.setStartCharOffset(Integer.parseInt(characters.toString()));
			inStartChar = false;
		} else if (inEndChar) {
			current.setEndCharOffset(Integer.parseInt(characters.toString()));
			inEndChar = false;
		} else if (inNoteText) {
			current.setNoteText(characters.toString());
			inNoteText = false;
		} else if (inDeleted) {
			// The deleted state is kept in this handler rather than on the Highlight, and callers
			// read it through isDeleted.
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
		
		return isCurrentValid;
	}
	
	/**
	 * Fills the chapter number and book-kind flag only when the content id and the chapter path
	 * are both non-empty and the volume's download status is COMPLETE; otherwise both are left
	 * unset. The chapter number comes from locating chapterPath in the volume's ordered table of
	 * contents.
	 */
	private void trySetChapterNumberAndType() {
		final String contentId = current.getContentID();
		final boolean hasIds = !TextUtils.isEmpty(contentId);
		if(hasIds) {
			final String chapterPath = current.getChapterPath();
			final boolean hasPath = !TextUtils.isEmpty(chapterPath);
			if(hasPath) {
				final DownloadManager dm = DownloadManager.getInstance();
				final DownloadStatus status = dm.getDownloadStatusForVolume(contentId);
				if(status == DownloadStatus.COMPLETE) {
					// The local content for this id is cast to Volume, so it must be a Volume.
					final Volume volume = (Volume) SaxLiveContentProvider.getInstance().getLocalContent(contentId);
					final TOCItemList toc = volume.getEPubInfo().getEPubItems().getOrderedTableOfContents();
					final int chapterNumber = Helper.getChapterNumberFromPath(chapterPath, toc);
					current.setChapterNumber(chapterNumber);
					current.setIsKoboBook(volume.getContentOrigin().hasKoboSpans());
				}
			}
		}
	}
	
	boolean isDeleted() {
		return isCurrentDeleted;
	}
	
	Highlight getHighlight() {
		return current;
	}
}
