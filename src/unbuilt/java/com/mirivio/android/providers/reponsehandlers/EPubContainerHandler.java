package com.mirivio.android.providers.reponsehandlers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the full-path of each rootfile element that ends in ".opf".
 */
public class EPubContainerHandler extends DefaultHandler
{
    private ArrayList<String> opfPaths = new ArrayList<String>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // let's find the full paths of the opf file for each rootfile
        if (localName.equals("rootfile"))
        {
            String val = attributes.getValue("full-path");
            
            if (val.endsWith(".opf"))
            {
                opfPaths.add(val);
            }
        }
    }

    /**
     * Prefers a path ending in "standard.opf", then falls back to the first .opf in document
     * order. Returns null when none were found.
     */
    public String getResult()
    {
        // check to see if we have the known standard.opf name
        for (String opfPath: opfPaths)
        {
            if (opfPath.endsWith("standard.opf"))
            {
                return opfPath;
            }
        }
        
        if (!opfPaths.isEmpty())
        {
            // if not then just return the first one
            return opfPaths.get(0);
        }
        
        return null;
    }
}
