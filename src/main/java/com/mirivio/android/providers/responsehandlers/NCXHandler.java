/*
 * SAX handler for an EPUB NCX table of contents that merges its navPoints into a volume's
 * already-parsed manifest items. Each navPoint start pushes a new chapter item onto a stack and
 * appends it to a list. A content element sets the top item's path from its src, resolved against
 * ncxParentPath, and a text end element sets the top item's title. At document end, items get a
 * 1-based order by document position and either update the manifest entry with the same key or are
 * added as new entries.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.util.EPubParsingException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class NCXHandler extends DefaultHandler {

    /**
     * Every navPoint in document order, nested ones included, so a parent comes before its
     * children.
     */
    private List items = new ArrayList();
    /**
     * Open navPoints; the top is the innermost, so content and text elements apply to the nearest
     * enclosing navPoint.
     */
    private Stack itemStack = new Stack();
    private StringBuffer bodyText;
    private Volume volume;
    private String ncxParentPath;

    public NCXHandler(Volume volume, String ncxParentPath) {
        super();
        // The manifest items must already exist, because endDocument merges into them.
        if(volume == null || volume.getEPubInfo().getEPubItems() == null){
            throw new EPubParsingException("No entries in epub object. OPF file must be parsed first.");
        }

        this.volume = volume;
        this.ncxParentPath = ncxParentPath;
        bodyText = new StringBuffer();
    }

    public void characters(char[] ch, int start, int length) {
        bodyText.append(ch, start, length);
    }

    public void endElement(String namespaceURI, String localName, String qName) {
        // Empty text is skipped, so a blank label does not overwrite a title.
        if (localName.equals("text") && !itemStack.isEmpty() && bodyText.toString().length() > 0) {
            ((EPubItem) itemStack.peek()).setTitle(bodyText.toString().trim());
        }
        
        if (localName.equals("navPoint")) {
            itemStack.pop();
        }

    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // Clearing at every start element means that, at a text end, bodyText holds only that
        // element's own text.
        bodyText.setLength(0);

        if (localName.equals("content") && !itemStack.isEmpty()) {
            EPubItem item = (EPubItem) itemStack.peek();
            String src = null;
            try {
                src = URLDecoder.decode(Application.getAppComponent().epubUtil().stripAnchor(atts.getValue("src")), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(getClass().getName(), "Unable to decode full path", e);
            }
            // The decoded src is prefixed with the NCX file's parent path, then passed through
            // normalizeAbsolutePath.
            item.setFullPath(Application.getAppComponent().epubUtil().normalizeAbsolutePath(ncxParentPath + src));
        }
        
        if (localName.equals("navPoint")) {
            EPubItem nestedItem = new EPubItem();
            nestedItem.setIsChapter(true);

            itemStack.push(nestedItem);
            items.add(nestedItem);
        }
    }

    public void endDocument() {
        EPubDecryptKeysStringStorableHashmap ePubItems = volume.getEPubInfo().getEPubItems();

        // The order comes from the index, not from the loop direction: the third navPoint gets 3.
        // Because the loop runs backwards, when several navPoints share a key, the earliest one in
        // the document is processed last, and its path, title and order are what remain.
        for(int i = items.size() - 1; i >= 0; i--) {
            
            EPubItem navItem = (EPubItem)items.get(i);
            navItem.setNcxOrder(i+1);
            String fullPath = navItem.getFullPath();
            if (Application.getAppComponent().epubUtil().isChapterLocked(navItem.getDecodedFullPath())) {
                // The path of a locked chapter gets its order appended before the key lookup
                // below; for example, "OEBPS/ch1.xhtml" with order 4 becomes "OEBPS/ch1.xhtml4".
                navItem.setFullPath(fullPath + navItem.getNcxOrder());
            }

            if(ePubItems.containsKey(navItem.getKey())) {

                EPubItem manifestItem = ePubItems.get(navItem.getKey());
                
                manifestItem.setFullPath(navItem.getFullPath());

                // A blank navPoint title leaves the manifest title as it was.
                if(!TextUtils.isEmpty(navItem.getTitle())){
                    manifestItem.setTitle(navItem.getTitle().trim());
                }
                
                manifestItem.setNcxOrder(navItem.getNcxOrder());
                manifestItem.setIsChapter(true);

            } else {
                // NavPoints without a manifest entry are added under their own key.
                ePubItems.put(navItem.getKey(), navItem);
            }
        }
        
        volume.getEPubInfo().setEPubItems(ePubItems);
    }
    
}
