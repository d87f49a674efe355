/*
 * Copies the title, author, publisher and cover from a document info XML into the given content
 * object. Each start tag sets a flag, and the next text callback writes the field and clears the
 * flag, so only that first text is used.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.content.BookmarkableContent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ZAveDocumentInfoHandler extends BaseResponseHandler {
	
	private BookmarkableContent content;
	private String parentPath;
	
	private boolean inTitle;
	private boolean inAuthor;
	private boolean inPublisher;
	private boolean inCover;
	
	public ZAveDocumentInfoHandler(BookmarkableContent content) {
		// With an empty prefix, the cover value is stored exactly as it appears in the document.
		this(content, "");
	}
	
	public ZAveDocumentInfoHandler(BookmarkableContent content, String path) {
		this.content = content;
		this.parentPath = path;
	}
	
	@Override
	protected void doStartElement(String namespaceURI, String localName,
			String name, Attributes atts) throws SAXException {
		super.doStartElement(namespaceURI, localName, name, atts);
		
		if(localName.equals("title")) {
			inTitle = true;
		} else if(localName.equals("author")) {
			inAuthor = true;
		} else if(localName.equals("publisher")) {
			inPublisher = true;
		} else if(localName.equals("cover")) {
			inCover = true;
		}
	}
	
	@Override
	protected void doCharacters() {
		super.doCharacters();
		
		if(inTitle) {
			content.setTitle(characters.toString());
			inTitle = false;
		} else if(inAuthor) {
			content.setAuthor(characters.toString());
			inAuthor = false;
		} else if(inPublisher) {
			content.setPublisher(characters.toString());
			inPublisher = false;
		} else if(inCover) {
			// The cover path is joined to parentPath by plain concatenation, so prefix OEBPS/ and
			// text images/c.jpg give OEBPS/images/c.jpg; the prefix therefore needs its own
			// trailing separator.
			content.setImageId(parentPath + characters.toString());
			inCover = false;
		}
	}

}
