/*
 * SAX handler that turns a SMIL document into a list of SMILInfo entries, one per par element.
 * startElement creates the entry on par and fills it from the nested text and audio elements.
 * endElement appends the finished entry to the list and clears the current one.
 */
package com.mirivio.android.util;

import com.mirivio.android.Application;
import com.mirivio.android.content.SMILInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SMILHandler extends DefaultHandler {
    private SMILInfo currentInfo;
	private ArrayList infoList;
    private String parentFilePath;

	public SMILHandler(String parentFilePath) {
		infoList = new ArrayList();
		this.parentFilePath = parentFilePath;
	}
	
	public void startElement(String uri, String localName, String elementName, Attributes attributes) {
		if (elementName.equalsIgnoreCase("par")) {
			currentInfo = new SMILInfo();
		} else if (elementName.equalsIgnoreCase("text")) {
			String value = attributes.getValue("src");
			currentInfo.spanId = value;
			// Keeps only the part after the first hash as the span id, and keeps the whole src
			// when there is no hash. Example: a src of chapter1.xhtml#s12 gives s12.
			int indexOfHash = currentInfo.spanId.indexOf("#");
			if (indexOfHash >= 0) {
				currentInfo.spanId = currentInfo.spanId.substring(indexOfHash + 1);
			}
		} else if (elementName.equalsIgnoreCase("audio")) {
            ReaderDateUtil readerDateUtil = Application.getAppComponent().readerDateUtil();
			currentInfo.clipBeginMillis = readerDateUtil.getSMILTimeStringInMillisecond(attributes.getValue("clipBegin"));
			currentInfo.clipEndMillis = readerDateUtil.getSMILTimeStringInMillisecond(attributes.getValue("clipEnd"));
			// The audio path is the parent path joined with a slash. Example: a parent of a/b and
			// a src of clip.mp3 give a/b/clip.mp3.
			currentInfo.audioFilePath = parentFilePath + "/" + attributes.getValue("src");
		}
	}

	public void endElement(String uri, String localName, String element) {
		if (element.equalsIgnoreCase("par")) {
			infoList.add(currentInfo);
			currentInfo = null;
		}
	}

	public ArrayList getResult() {
		if (infoList.size() == 0) {
			// An empty parse returns null rather than an empty list, so callers must check for
			// null.
			return null;
		}
		return infoList;
	}

}
