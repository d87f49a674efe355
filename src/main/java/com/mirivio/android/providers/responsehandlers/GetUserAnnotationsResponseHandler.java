/*
 * Collects annotations from a SAX-parsed sync response into an updated list and a deleted list,
 * and records the response's sync time. Each Annotation start element creates a fresh
 * AnnotationHandler that receives the nested start elements and character data until the next
 * Annotation starts. On the Annotation end element, that handler's highlight goes to the deleted
 * or the updated list, according to its deleted flag. An annotation whose character callback
 * returned false is dropped rather than listed.
 */
package com.mirivio.android.providers.responsehandlers;

import com.garridex.readerlibrary.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class GetUserAnnotationsResponseHandler extends BaseResponseHandler implements IResponseHandler {
    private final ArrayList updatedList = new ArrayList();
    private final ArrayList deletedList = new ArrayList();
    private AnnotationHandler annotHandler;
    private boolean inSyncTime;
    private long syncTime;

    /**
     * Reset to true at each Annotation start; once a character callback turns it false, it stays
     * false until the next Annotation, so that annotation is skipped at its end and gets no
     * further text.
     */
    private boolean isCurrentValid = true;

    @Override
    public List getResult() {
        // Returns only the non-deleted annotations; the deleted ones come from getDeletedList.
        return updatedList;
    }

    public List getDeletedList() {
        return deletedList;
    }

    public long getSyncTime() {
        return syncTime;
    }

    @Override
    protected void doStartElement(String uri, String localName, String qName, Attributes attributes) {
        super.doStartElement(uri, localName, qName, attributes);
        if (localName.equals("SyncTime")) {
            inSyncTime = true;

        } else if (localName.equals("Annotation")) {
            isCurrentValid = true;
            // Elements before the first Annotation (other than SyncTime) reach no handler, since
            // annotHandler is still null.
            annotHandler = new AnnotationHandler();
        } else if (annotHandler != null) {
            annotHandler.doStartElement(uri, localName, qName, attributes);
        }
    }

    @Override
    protected void doEndElement(String uri, String localName, String qName) {
        super.doEndElement(uri, localName, qName);
        if (localName.equals("Annotation") && isCurrentValid) {
            if (annotHandler.isDeleted()) {
                deletedList.add(annotHandler.getHighlight());
            } else {
                updatedList.add(annotHandler.getHighlight());
            }
        }
    }


    @Override
    protected void doCharacters() {
        super.doCharacters();

        if (inSyncTime) {
            syncTime = DateUtil.parseDateStringToLong(characters.toString());
            // Cleared after the first character callback, so any later text is routed to the
            // annotation handler instead of being read as the sync time.
            inSyncTime = false;
        } else if (isCurrentValid && annotHandler != null) {
            isCurrentValid = annotHandler.doCharacters(characters);
        }
    }

}
