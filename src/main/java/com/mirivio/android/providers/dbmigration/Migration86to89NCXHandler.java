/*
 * SAX handler that numbers navPoint elements in document order and maps each content src, with
 * stripAnchor applied and ncxParentPath prefixed, to the number of the latest navPoint. The map is
 * read with getChapterNumbers after parsing.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.Application;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Migration86to89NCXHandler extends DefaultHandler {
    private String ncxParentPath;
    /**
     * Starts at -1 so content before any navPoint is ignored; the first navPoint becomes 0.
     */
    private int chapterNumberCounter = -1;
    private HashMap<String, Integer> chapterNumbers = new HashMap<String, Integer>();

    public Migration86to89NCXHandler(String ncxParentPath) {
        this.ncxParentPath = ncxParentPath;
    }

    public HashMap<String, Integer> getChapterNumbers() {
        return chapterNumbers;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {

        if (localName.equals("content") && chapterNumberCounter >= 0) {
            String fullPath = ncxParentPath + Application.getAppComponent().epubUtil().
                    stripAnchor(attributes.getValue("src"));
            // A src seen again under a later navPoint overwrites the earlier number.
            chapterNumbers.put(fullPath, chapterNumberCounter);
        
        } else if (localName.equals("navPoint")) {
            ++chapterNumberCounter;
        }
    }
}
