/*
 * SAX handler that reads entry elements and copies each entry's key attribute onto the matching
 * EPubItem in the shared map. Items are looked up by the ePub path joined with the entry name.
 * Entries for .smil, .mp3 and .m4a files are skipped, and names with no item in the map are
 * ignored.
 */
package com.mirivio.android.util;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SideLoadedEncryptedEPubKeysHandler extends DefaultHandler {
    private EPubDecryptKeysStringStorableHashmap ePubItems;
    private String ePubPath;

    public SideLoadedEncryptedEPubKeysHandler(EPubDecryptKeysStringStorableHashmap ePubItems, String ePubPath) {
        this.ePubItems = ePubItems;
        this.ePubPath = ePubPath;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {
        if (localName.equals("entry")) {
            String name = ePubPath + attributes.getValue("name");
            if (name.endsWith(".smil") || name.endsWith(".mp3") || name.endsWith(".m4a")) {
                return;
            }

            String key = attributes.getValue("key");
            EPubItem currentItem = ePubItems.get(name);
            if (currentItem != null)
                currentItem.setDecryptKey(key);
        }
    }
}
