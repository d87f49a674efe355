/*
 * Collects the text of every guid element in an XML response into a list, in document order. A
 * flag set on the guid start tag and cleared on its end tag decides whether the text received in
 * doCharacters is added.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetPrivateBooksResponseHandler extends BaseResponseHandler implements IResponseHandler<List<String>> {
    
    private boolean isInGuid;
    private List<String> result = new LinkedList<String>();

    public List<String> getResult() {
        return result;
    }

    @Override
    protected void doStartElement(String namespaceURI, String localName,
            String name, Attributes atts) {
        
        super.doStartElement(namespaceURI, localName, name, atts);
        if(localName.equals("guid")) {
            this.isInGuid = true;
        }
    }

    @Override
    protected void doEndElement(String namespaceURI, String localName,
            String name) {
        super.doEndElement(namespaceURI, localName, name);
        if(localName.equals("guid")) {
            this.isInGuid = false;
        }
    }

    @Override
    protected void doCharacters(String path) {
        super.doCharacters(path);
        if(this.isInGuid) {
            // Added without trimming, so any surrounding whitespace in the guid text is kept.
            result.add(characters.toString());
        }
    }
}
