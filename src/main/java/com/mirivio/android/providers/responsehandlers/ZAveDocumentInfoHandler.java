/*
 * Copies a document's title, author, publisher and cover image ID from SAX events into a given
 * Content object. A start tag raises one flag, and the next text callback writes the matching
 * field and clears that flag. The cover text is prefixed with parentPath.
 */
package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.content.Content;
import com.mirivio.android.util.StringUtil;

import org.xml.sax.Attributes;

public class ZAveDocumentInfoHandler extends BaseResponseHandler {

    private Content content;
	private String parentPath;
    private boolean inAuthor;
    private boolean inTitle;
	private boolean inPublisher;
	private boolean inCover;

	public ZAveDocumentInfoHandler(Content content) {
		this(content, "");
	}

	public ZAveDocumentInfoHandler(Content content, String parentPath) {
		super();
		this.content = content;
		this.parentPath = parentPath;
	}

	@Override
	protected void doStartElement(String uri, String localName, String qName, Attributes attributes) {
		super.doStartElement(uri, localName, qName, attributes);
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

		// Only one flag is handled per callback, checked in the order title, author, publisher,
		// cover. Clearing it means any later text inside the same element is ignored.
		if(inTitle) {
			content.setTitle(characters.toString());
			inTitle = false;
		} else if(inAuthor) {
			String author = characters.toString().trim();
			content.setAuthor(author);
			// The inverted form is derived from the trimmed author and then trimmed again.
			content.setInvertedAuthor(StringUtil.INSTANCE.invertName(author).trim());
			inAuthor = false;
		} else if(inPublisher) {
			content.setPublisher(characters.toString());
			inPublisher = false;
		} else if(inCover) {
			content.setImageId(parentPath + characters.toString());
			inCover = false;
		}
	}

}
