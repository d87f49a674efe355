/*
 * Base SAX handler that buffers element text, tracks the path of open elements and collects error
 * elements into a ResponseErrorList for its subclasses. Each start tag runs doStartElement and
 * then resets the text buffer, and each text chunk is appended to that buffer. Each end tag runs
 * doCharacters before doEndElement, so subclasses see the element's text and path before the
 * element is closed. At the end of the document, success is set true only when no errors were
 * recorded.
 */
package com.mirivio.android.providers.reponsehandlers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseResponseHandler extends DefaultHandler {

	private ResponseErrorList errors = new ResponseErrorList();
	protected StringBuilder characters;
	private boolean inError;
	
	/**
	 * Holds the local names of the open elements; for example, it is "/Response/Result" while
	 * inside Response and then Result.
	 */
	private StringBuilder path = new StringBuilder();
	
	private boolean success = false;
	public boolean getSuccess() { return success; }
	public ResponseErrorList getErrors() { return errors; }
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		super.startElement(namespaceURI, localName, qName, atts);		
		doStartElement(namespaceURI, localName, qName, atts);
		
		// The buffer is reset after doStartElement, so the text seen at an end tag is whatever
		// arrived since the latest start tag. For an element that has children, this is the last
		// child's text plus any text after it, not the element's whole text.
		characters = new StringBuilder();
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		
		doCharacters();
		
		doEndElement(namespaceURI, localName, qName);		
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
		// success stays false until endDocument runs.
		success = !getErrors().hasErrors();
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		
		characters.append(ch, start, length);
	}

	protected void doCharacters() {
		if (inError) {
			ResponseErrorHandler.handleErrorCharacter(characters.toString(), errors);
		}
		
		// doEndElement runs after this, so the path still includes the element being closed; for
		// example, closing b inside a gives "/a/b".
		doCharacters(path.toString());
	}
	
	protected void doCharacters(String path) {
		// to be overridden by subclasses
	}
	
	protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {	
		if (ResponseErrorHandler.isErrorTag(localName)) {
			inError = true;
			ResponseErrorHandler.handleErrorStartElement(namespaceURI, localName, name, atts, errors);
		}
		
		path.append("/" + localName);
	}
	
	protected void doEndElement(String namespaceURI, String localName, String name) throws SAXException {
		if (ResponseErrorHandler.isErrorTag(localName)) {
			ResponseErrorHandler.handleErrorEndElement(namespaceURI, localName, name, errors);
			inError = false;
		}
		// Cuts from the last occurrence of "/name" to the end; for example, closing c turns
		// "/a/b/c" into "/a/b".
		int index = path.lastIndexOf("/" + localName);
		if(index != -1) path.delete(index, path.length());
	}
}
