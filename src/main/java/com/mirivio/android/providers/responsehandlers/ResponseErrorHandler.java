/*
 * Static helpers that route SAX error elements into a ResponseErrorList, which keeps the current
 * error and the child element being read. An Error start adds a new entry, and ErrorMessage,
 * ErrorCode and ErrorData starts select which field the next text fills. The end elements of those
 * three clear the selection, so text outside them is ignored.
 */
package com.mirivio.android.providers.responsehandlers;

import org.xml.sax.Attributes;

public abstract class ResponseErrorHandler {
	public static void handleErrorStartElement(String uri, String localName, String qName, Attributes attributes, ResponseErrorList errors){

		if (localName.equals("Error")) {
			// Opens a node to store errors.
			errors.setInError();
		} else if (localName.equals("ErrorMessage")) {
			errors.setInErrorMessage();
		} else if (localName.equals("ErrorCode")) {
			errors.setInErrorCode();
		} else if (localName.equals("ErrorData")) {
			errors.setInErrorData();
			// TypeID must be numeric; if it is missing, getValue returns null and Integer.parseInt
			// throws NumberFormatException.
			errors.setErrorDataTypeID(attributes.getValue("TypeID"));
		}
	}
	
	public static void handleErrorCharacter(String temp, ResponseErrorList errors){
		// Text goes to whichever field is currently selected; with none selected, it is dropped.
		if (errors.isInErrorMessage()) {
			errors.setErrorMessage(temp);
		} else if (errors.isInErrorCode()) {
			errors.setErrorCode(temp);
		} else if (errors.isInErrorData()) {
			errors.setErrorData(temp);
		}
	}
	
	public static void handleErrorEndElement(String uri, String localName, String qName, ResponseErrorList errors){
		if (localName.equals("ErrorMessage") || localName.equals("ErrorCode") || localName.equals("ErrorData")){
			errors.clearIns();
		}
	}
	
	/**
	 * The Error end element is matched here but changes nothing in handleErrorEndElement.
	 */
	public static boolean isErrorTag(String localName) {
		return "Error".equals(localName) ||
				"ErrorData".equals(localName) ||
				"ErrorMessage".equals(localName) ||
				"ErrorCode".equals(localName);
	}
}
