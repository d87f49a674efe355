/*
 * Parses the response to sending a comment like or dislike, and records the boolean from the
 * Success element on the comment passed to the constructor. A Success start tag raises inSuccess,
 * and any other start tag lowers it. doCharacters(String), which the base handler calls at each
 * end tag, applies the buffered text.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.content.Comment;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//Success is stored in the Comment domain object, so we use that to bring data back

public class CreateCommentLikeDislikeResponseHandler extends BaseResponseHandler implements IResponseHandler<Comment> {

	private static String SUCCESS = "Success";
	
	private boolean inSuccess;
	private Comment result;
	
	public CreateCommentLikeDislikeResponseHandler(Comment comment) {
		result = comment;
	}

	@Override
	protected void doStartElement(String namespaceURI, String localName,
			String name, Attributes atts) throws SAXException {
		super.doStartElement(namespaceURI, localName, name, atts);
		
		if (localName.equals(SUCCESS)) {
			inSuccess = true;
		} else {
			// Clearing the flag on every other start tag means the text is applied only when the
			// next end tag follows a Success start tag directly.
			inSuccess = false;
		}
	}
	
	@Override
	protected void doCharacters(String path) {
		super.doCharacters(path);
		if (inSuccess) {
			// set whether server received message
			boolean success = Boolean.parseBoolean(characters.toString());
			// parseBoolean gives true only for "true" in any letter case, and false for anything
			// else, including empty text.
			result.setPrivateLikeSentToServer(success);
			inSuccess = false;
		}
	}
	
	@Override
	public Comment getResult() {
		// Returns the same Comment instance that was passed in, now updated in place.
		return result;
	}

}
