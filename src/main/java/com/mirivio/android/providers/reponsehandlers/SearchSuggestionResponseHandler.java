/*
 * Collects suggestion strings from an XML response. A "string" start tag raises inString, text
 * reported while it is raised is appended to suggestions, and any end tag lowers it again.
 * getResult returns that list in document order, and each override calls super first so the base
 * class keeps its own state.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SearchSuggestionResponseHandler extends BaseResponseHandler implements IResponseHandler<ArrayList<String>> {

    private ArrayList<String> suggestions = new ArrayList<String>();
    private boolean inString;

    @Override
    protected void doStartElement(String namespaceURI, String localName, String nameType, Attributes attributes) {
        super.doStartElement(namespaceURI, localName, nameType, attributes);
        String tag = localName;
        if(tag.equals("string")){
            inString = true;
        }
    }

    @Override
    protected void doCharacters() {
        super.doCharacters();
        if(inString) {
            suggestions.add(characters.toString());
        }
    }

    @Override
    protected void doEndElement(String namespaceUri, String localName, String nameType) {
        super.doEndElement(namespaceUri, localName, nameType);
        // Any closing tag clears the flag, so text after a nested or sibling element is not
        // collected.
        if(inString)
            inString = false;
    }

    @Override
    public ArrayList<String> getResult() {
        return suggestions;
    }
}
