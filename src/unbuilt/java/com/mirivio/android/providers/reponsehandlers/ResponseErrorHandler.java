/*
 * Static helpers that drive a ResponseErrorList from SAX events. Start tags for Error,
 * ErrorMessage, ErrorCode and ErrorData switch the list's current mode, text is routed by that
 * mode to the current error, and closing any of the three inner tags clears the mode.
 */
package com.mirivio.android.providers.reponsehandlers;

import org.xml.sax.Attributes;

public class ResponseErrorHandler 
{
    
    public static void handleErrorStartElement(String namespaceURI,
            String localName, String name, Attributes atts, ResponseErrorList errors) {
        
        if (localName.equals("Error")) 
        {
            // An Error tag starts a new ResponseError that the later inner tags fill.
            errors.setInError();
            return;
        }
        if (localName.equals("ErrorMessage"))
        {
            errors.setInErrorMessage();
            return;
        }
        
        if (localName.equals("ErrorCode"))
        {
            errors.setInErrorCode();
            return;
        }
        
        if (localName.equals("ErrorData"))
        {
            errors.setInErrorData();
            final String typeID = atts.getValue("TypeID");
            // The TypeID value is parsed with Integer.parseInt, so a missing or non-numeric
            // attribute makes this call throw.
            errors.setErrorDataTypeID(typeID);
            return;
        }
    }
    
    public static void handleErrorCharacter(String chars, ResponseErrorList errors) 
    {
        if (errors.isInErrorMessage()) 
        {
            errors.setErrorMessage(chars);
        } 
        else if (errors.isInErrorCode()) 
        {
            errors.setErrorCode(chars);
        } 
        else if (errors.isInErrorData())
        {
            errors.setErrorData(chars);
        }
    }
    
    public static void handleErrorEndElement(String namespaceURI,
            String localName, String name, ResponseErrorList errors) 
    {
        if (localName.equals("ErrorMessage") || localName.equals("ErrorCode") ||
                localName.equals("ErrorData")) {
            errors.clearIns();
        }
    }

    /**
     * Lets callers tell whether a tag belongs to error parsing; the string constant comes first so
     * a null localName returns false.
     */
    public static boolean isErrorTag(String localName) {
        return "Error".equals(localName) || "ErrorData".equals(localName) || "ErrorMessage".equals(localName) || "ErrorCode".equals(localName);
    }
}
