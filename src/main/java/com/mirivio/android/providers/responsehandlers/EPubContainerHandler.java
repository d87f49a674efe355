/*
 * Collects the full-path of each rootfile element that ends in ".opf" from an EPUB container
 * document. getResult returns the first path ending in "standard.opf", or else the first one
 * collected, or null if there are none.
 */
package com.mirivio.android.providers.responsehandlers;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class EPubContainerHandler extends DefaultHandler {
    
    private ArrayList opfPaths = new ArrayList();


    public EPubContainerHandler() {
    }

    @Override
    public void startElement(String uri, String localname, String qname, Attributes attrs) {
        if (localname.equals("rootfile")) {
            String path = attrs.getValue("full-path");
            if (path.endsWith(".opf")) {
                opfPaths.add(path);
            }
        }
    }

    public String getResult() {
        // Paths are checked in document order, so the earliest "standard.opf" wins.
        for (Iterator iter = opfPaths.iterator(); iter.hasNext();) {
            String element = (String) iter.next();
            if (element.endsWith("standard.opf")) {
                return element;
            }
        }
        
        if (!opfPaths.isEmpty()) {
            return (String)opfPaths.get(0);
        }
        
        return null;
    }
}
