/*
 * Reads an EPUB NCX table of contents and merges its navPoints into the volume's existing item map
 * as chapters. Each navPoint start pushes a new chapter item onto a stack and records it in
 * document order. A content element sets the path of the item on top of the stack, and the closing
 * tag of a text element sets its title. At the end of the document every item gets a 1-based NCX
 * order and is either merged into the matching map entry or added to the map, so the constructor
 * requires that the map already exists.
 */
package com.mirivio.android.providers.reponsehandlers;

import android.text.TextUtils;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubParsingException;
import com.mirivio.android.util.EPubUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NCXHandler extends DefaultHandler {
    private Volume volume;
    private String ncxParentPath;
    /**
     * Cleared at every start tag, so when a text element closes it holds only the text read since
     * the last opening tag.
     */
    private StringBuffer bodyText;
    
    private List<EPubItem> items = new ArrayList<EPubItem>();
    private Stack<EPubItem> itemStack = new Stack<EPubItem>();
    
    public NCXHandler(Volume volume, String ncxParentPath) {
        if (volume == null || volume.getEPubInfo().getEPubItems() == null) {
            throw new EPubParsingException("No entries in epub object. OPF file must be parsed first.");
        }
        this.volume = volume;
        this.ncxParentPath = ncxParentPath;
        bodyText = new StringBuffer();
    }
    
    @Override
    public void characters(char[] buffer, int start, int length) {
        bodyText.append(buffer, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equals("text") && !itemStack.isEmpty() && bodyText.toString().length() > 0) {
            itemStack.peek().setTitle(bodyText.toString());
        }

        if (localName.equals("navPoint")) {
            // Popping on each closing navPoint keeps the innermost open navPoint on top, so nested
            // entries get their own paths and titles.
            itemStack.pop();
        }
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        bodyText.setLength(0);

        if (localName.equals("content") && !itemStack.isEmpty()) {
            // The path is the NCX parent path followed by the src attribute after stripAnchor.
            itemStack.peek().setFullPath(ncxParentPath + EPubUtil.getInstance().stripAnchor(attributes.getValue("src")));
        }

        if (localName.equals("navPoint")) {
            EPubItem item = new EPubItem();
            item.setIsChapter(true);
            itemStack.push(item);
            items.add(item);
        }
    }
    
    @Override
    public void endDocument() throws SAXException {
        EPubDecryptKeysStringStorableHashmap epubItems = volume.getEPubInfo().getEPubItems();
        for (int i = items.size() - 1; i >= 0; i--) {
            EPubItem item = items.get(i);
            // Order follows document position, so the first navPoint gets 1 and the fifth gets 5,
            // even though the loop runs backwards.
            item.setNcxOrder(i + 1);
            String path = item.getFullPath();
            if (EPubUtil.getInstance().isChapterLocked(item.getFullPath())) {
                item.setFullPath(path + item.getNcxOrder());
            }
            if (epubItems.containsKey(item.getKey())) {
                EPubItem olditem = epubItems.get(item.getKey());
                // An existing entry keeps its other fields but takes the NCX path, order and
                // chapter flag; its title is replaced only when the NCX title is non-empty.
                olditem.setFullPath(item.getFullPath());
                if (!TextUtils.isEmpty(item.getTitle())) {
                    olditem.setTitle(item.getTitle());
                }
                olditem.setNcxOrder(item.getNcxOrder());
                olditem.setIsChapter(true);
            } else {
                epubItems.put(item.getKey(), item);
            }
        }
        volume.getEPubInfo().setEPubItems(epubItems);
    }
}
