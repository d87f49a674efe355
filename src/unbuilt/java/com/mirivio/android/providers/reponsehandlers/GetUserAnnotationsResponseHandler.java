/*
 * Reads a user-annotations XML response into two Highlight lists, one for updated and one for
 * deleted, plus a sync time. Each Annotation start tag creates a fresh AnnotationHandler, which
 * then gets later start tags and text. At the Annotation end tag its highlight goes to the deleted
 * or the updated list, according to isDeleted. If the annotation handler returns false for a text
 * callback, the current annotation is marked invalid and dropped.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Highlight;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetUserAnnotationsResponseHandler extends BaseResponseHandler implements IResponseHandler<List<Highlight>> {

	private final ArrayList<Highlight> updatedList = new ArrayList<Highlight>();
	private final ArrayList<Highlight> deletedList = new ArrayList<Highlight>();
	private AnnotationHandler annotHandler;
	private boolean inSyncTime;
	
	/**
	 * Reset to true at each Annotation start; once false, no more text reaches the annotation
	 * handler until the next Annotation begins.
	 */
	private boolean isCurrentValid = true;
	private long syncTime;
	
	@Override
	public List<Highlight> getResult() {
		return updatedList;
	}
	
	public List<Highlight> getDeletedList() {
		return deletedList;
	}
	
	public long getSyncTime() {
		return syncTime;
	}

	@Override
	protected void doStartElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.doStartElement(uri, localName, name, attributes);
		if(localName.equals("SyncTime")){
			inSyncTime = true;
		} else if(localName.equals("Annotation")){
			isCurrentValid = true;
			annotHandler = new AnnotationHandler();
		} else if(annotHandler != null){
			annotHandler.doStartElement(uri, localName, name, attributes);
		}
		
	}

	@Override
	protected void doEndElement(String uri, String localName, String name) throws SAXException {
		super.doEndElement(uri, localName, name);
		
		if(localName.equals("Annotation") && isCurrentValid){
			if(annotHandler.isDeleted()){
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
        	// Only the first text callback after a SyncTime start tag is parsed, because the flag
        	// is cleared right away.
        	syncTime = DateUtil.parseDateStringToLong(characters.toString());
        	inSyncTime = false;
        } else if (isCurrentValid && annotHandler != null){
        	isCurrentValid = annotHandler.doCharacters(characters);
        }
	}
}
