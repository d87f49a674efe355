/*
 * Reads the reply to an annotation update into an AnnotationResponse holding the server version,
 * the last-modified time and, when present, the conflicting annotation. A small state machine
 * picks the field for the next text. Inside ConflictingAnnotation, start tags and text go to an
 * AnnotationHandler, whose highlight is stored when that element ends.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Highlight;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdateUserAnnotationResponseHandler extends BaseResponseHandler
		implements IResponseHandler<UpdateUserAnnotationResponseHandler.AnnotationResponse> {
	
	private enum State {
		None, InVersion, InLastModified, InConflicting,
	};

	State state = State.None;
	AnnotationResponse result = new AnnotationResponse();
	AnnotationHandler annotHandler;
	
	@Override
	protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {
		
		super.doStartElement(namespaceURI, localName, name, atts);
		
		// Inside a conflict, every start tag goes to the nested handler, so a Version or
		// LastModified there does not touch the outer result.
		if (state == State.InConflicting) {
			annotHandler.doStartElement(namespaceURI, localName, name, atts);
		} else if(localName.equals("LastModified")) {
            state = State.InLastModified;
        } else if(localName.equals("Version")) {
        	state = State.InVersion;
        } else if(localName.equals("ConflictingAnnotation")) {
        	result.isConflicting = true;
        	state = State.InConflicting;
        	annotHandler = new AnnotationHandler();
        }
	}
	
	@Override
	protected void doEndElement(String namespaceURI, String localName, String name) throws SAXException {
		super.doEndElement(namespaceURI, localName, name);
		if (localName.equals("ConflictingAnnotation")) {
			state = State.None;
			result.conflictingHighlight = annotHandler.getHighlight();
		}
	}
	
	@Override
	protected void doCharacters(String path) {
		super.doCharacters(path);
		if (result != null) {
			if (state == State.InConflicting) {
				annotHandler.doCharacters(characters);
			} else if(state == State.InVersion) {
				// State drops to None after the first text, so only that text is kept and any
				// later text before the next start tag is ignored.
				result.version = characters.toString();
				state = State.None;
			} else if(state == State.InLastModified) {
				// lastModified stays 0 and version stays null when the response has no such
				// elements.
				result.lastModified = DateUtil.parseDateStringToLong(characters.toString());
				state = State.None;
			}
		}
	}
	
	public class AnnotationResponse {
		public long lastModified;
		public String version;
		public boolean isConflicting;
		public Highlight conflictingHighlight;
	}

	@Override
	public AnnotationResponse getResult() {
		return result;
	}
}
