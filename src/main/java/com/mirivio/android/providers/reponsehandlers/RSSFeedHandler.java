/*
 * Collects Atom-style feed entries from an XML response into a list of RSSFeedEntry objects. An
 * entry element opens a fresh entry and turns on inEntry. Inside it, the start of id, published,
 * title or content sets a one-shot flag that doCharacters consumes to store the text, while link
 * and category take their values straight from attributes. The closing entry tag appends the
 * finished entry, and getResult returns the list built so far.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.RSSFeedEntry;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RSSFeedHandler extends BaseResponseHandler implements IResponseHandler<ArrayList<RSSFeedEntry>> {

    private ArrayList<RSSFeedEntry> entries = new ArrayList<RSSFeedEntry>();
    private RSSFeedEntry currentFeedEntry;
    private boolean inId;
    private boolean inPublished;
    private boolean inTitle;
    private boolean inContent;
    private boolean inEntry;
    /**
     * One calendar shared by all date parses in this handler and passed to DateUtil for each
     * published value.
     */
    private GregorianCalendar calendar = DateUtil.getCalendar();
    
    
    @Override
    protected void doStartElement(String namespaceURI, String localName,
            String qName, Attributes attributes) {
        super.doStartElement(namespaceURI, localName, qName, attributes);
        if (localName.equals("entry")){
            currentFeedEntry = new RSSFeedEntry();
            inEntry = true;
        } else if (inEntry) {
            if (localName.equals("id")) {
                inId = true;
            } else if (localName.equals("published")) {
                inPublished = true;
            } else if (localName.equals("title")) {
                inTitle = true;
            } else if (localName.equals("content")) {
                inContent = true;
            } else if (localName.equals("link")) {
                String rel = attributes.getValue("rel");
                // Only the link with rel="alternate" is kept; a link with no rel attribute or with
                // another rel is skipped.
                if (!TextUtils.isEmpty(rel) && rel.equals("alternate")) {
                    currentFeedEntry.setLink(attributes.getValue("href"));
                }
            } else if (localName.equals("category")) {
                String category = attributes.getValue("term");
                // A later category element overwrites an earlier one, so only the last term in
                // each entry remains.
                currentFeedEntry.setCategory(category);
            }
        }
    }

    @Override
    protected void doCharacters() {
        super.doCharacters();
        if (inEntry) {
            // The else-if chain fills at most one field per doCharacters call, and each flag is
            // reset after use.
            if (inId) {
                currentFeedEntry.setId(characters.toString());
                inId = false;
            } else if (inPublished) {
                currentFeedEntry.setPublished(DateUtil.parseDateStringToLong(characters.toString(), calendar, false, true));
                inPublished = false;
            } else if (inTitle) {
                currentFeedEntry.setTitle(characters.toString());
                inTitle = false;
            } else if (inContent) {
                currentFeedEntry.setContent(characters.toString());
                inContent = false;
            }
        }
    }

    @Override
    protected void doEndElement(String namespaceURI, String localName,
            String name) {
        super.doEndElement(namespaceURI, localName, name);
        if (localName.equals("entry") && inEntry) {
            entries.add(currentFeedEntry);
            inEntry = false;
        }
    }

    @Override
    public ArrayList<RSSFeedEntry> getResult() {
        return entries;
    }

}
