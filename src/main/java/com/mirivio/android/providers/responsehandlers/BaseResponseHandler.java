/*
 * Base SAX handler that gathers element text into a buffer, keeps a slash-separated path of open
 * elements, and passes Error elements to ResponseErrorHandler. Subclasses override doStartElement,
 * doCharacters(String) and doEndElement, and they call super so that the error and path tracking
 * keep working. At each end tag the text is handled before the path is trimmed. A success flag is
 * set only at the end of the document.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseResponseHandler extends DefaultHandler {
    private ResponseErrorList errors = new ResponseErrorList();
    protected StringBuilder characters;
    private StringBuilder path = new StringBuilder(); //manages the full tag path.
    private boolean inError;
    private boolean success = false;

    /**
     * Returns true if a response handler was successful.
     * A successful response handler contains no errors
     * following parsing.
     * @return true if no errors were found
     */
    public boolean getSuccess() {
        return success;
    }

    public ResponseErrorList getErrors() {
        return errors;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, name, attributes);
        doStartElement(uri, localName, name, attributes);
        // The buffer is replaced at every start tag, so it holds only text since the latest start
        // tag. For <A>x<B>y</B>z</A>, it holds "yz" at the closing A.
        characters = new StringBuilder();
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // The text is handled before doEndElement trims the path, so subclasses see the path with
        // the closing element still on it.
        doCharacters();
        doEndElement(uri, localName, name);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Success stays false until the whole document has been parsed, and then it is true only
        // if no errors were collected.
        success = !getErrors().hasErrors();
    }

    @Override
    public void characters(char[] buffer, int start, int length) throws SAXException {
        super.characters(buffer, start, length);
        characters.append(buffer, start, length);
    }

    /**
     * Passes error text to the error handler and runs the
     * doCharacters(String) method with the current path.
     */
    protected void doCharacters() {
        if (inError) {
            ResponseErrorHandler.handleErrorCharacter(characters.toString(), errors);
        }

        // The path looks like "/Response/Body/Id" while Id is closing.
        doCharacters(path.toString());
    }

    protected void doCharacters(String path) {}

    protected void doStartElement(String uri, String localName, String name, Attributes attributes) {
        // Process all <Error> structures.
        if(ResponseErrorHandler.isErrorTag(localName)) {
            inError = true;
            ResponseErrorHandler.handleErrorStartElement(uri, localName, name, attributes, errors);
        }

        path.append("/" + localName);
    }

    protected void doEndElement(String uri, String localName, String name) {

        if(ResponseErrorHandler.isErrorTag(localName)) {
            ResponseErrorHandler.handleErrorEndElement(uri, localName, name, errors);
            inError = false;
        }

        // lastIndexOf removes the innermost matching segment. For example, closing A on "/A/B/A"
        // leaves "/A/B".
        int index = path.lastIndexOf("/"+localName);

        if (index != -1) {
            path.delete(index, path.length());
        }
    }
}
