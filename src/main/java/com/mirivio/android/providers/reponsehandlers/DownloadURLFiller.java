/*
 * Tracks SAX element nesting for a DownloadURLs block. For each DownloadURL child whose Type, DRM
 * and Platform attributes match one fixed combination, it writes the element text as the volume's
 * full EPub URL, stores the Size attribute and marks the volume's content origin. The caller is
 * expected to pass each start tag to isDownloadURLElementStart, then its attributes to
 * doStartElement, the element text to doCharacters and the close tag to doEndElement. The two
 * boolean flags carry the nesting state between those calls.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.Volume;

import org.xml.sax.Attributes;

/**
 * Helper class that fills a volume's full EPub URL and size from the DownloadURLs part of a response.
 */
public class DownloadURLFiller
{
    private Volume volume;
    /**
     * Set only while inside a DownloadURL that sits within DownloadURLs; it gates both attribute
     * capture and URL writing.
     */
    private boolean inDownloadURL;
    private boolean inDownloadURLParent;
    /**
     * These hold the attributes of the most recent DownloadURL start tag until its text arrives in
     * doCharacters.
     */
    private int size;
    private String platform;
    private String urlType;
    private String drm;

    public DownloadURLFiller(Volume volume)
    {
        super();
        this.volume = volume;
    }

    /**
     * Returns whether parsing is inside DownloadURLs, counting the DownloadURLs tag itself, so the
     * caller can route the element here. A DownloadURL outside that parent is ignored.
     */
    public boolean isDownloadURLElementStart(String namespaceURI, String localName, String name)
    {
        if(localName.equals("DownloadURLs")) // we've entered the parent
        {
            inDownloadURLParent = true;
        }
        else if(inDownloadURLParent)
        {
            if(localName.equals("DownloadURL")) {
                inDownloadURL = true;
            }
        }
        return inDownloadURLParent;
    }
    
    public void doStartElement(Attributes atts)
    {
        if(inDownloadURL)
        {
            urlType = atts.getValue("Type");
            drm = atts.getValue("DRM");
            // A missing or non-numeric Size attribute makes parseInt throw NumberFormatException.
            size = Integer.parseInt(atts.getValue("Size"));
            platform = atts.getValue("Platform");
        }
    }
    
    public void doCharacters(StringBuilder characters)
    {
        if(inDownloadURL && isAndroidUnencryptedEpubURL())
        {
            volume.getEPubInfo().getFullEPub().setURL(characters.toString());
            volume.getEPubInfo().getFullEPub().setSize(size);
            volume.setContentOrigin(ContentOrigin.INTERNET_ARCHIVE);
        }
    }
    
    /**
     * Matches only Type "5", DRM "0", and Platform "4" or "0". An absent attribute is null and
     * fails its equals check.
     */
    private boolean isAndroidUnencryptedEpubURL() {
        return "5".equals(urlType) && "0".equals(drm) && ("4".equals(platform) || "0".equals(platform));
    }
    
    /**
     * Reports the parent flag, so it stays true across the whole DownloadURLs block and not only
     * inside a DownloadURL.
     */
    public boolean inDownloadURLElement() {
        return inDownloadURLParent;
    }
    
    public void doEndElement(String namespaceURI, String localName, String name)
    {
        if(localName.equals("DownloadURL")) {
            inDownloadURL = false;
        }
        else if(localName.equals("DownloadURLs")) {
            inDownloadURLParent = false;
        }
    }
}
