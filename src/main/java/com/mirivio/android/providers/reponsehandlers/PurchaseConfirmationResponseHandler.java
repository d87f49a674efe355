/*
 * Turns a purchase-confirmation XML reply into a Boolean result and also flags two specific
 * failure reasons. doStartElement marks when a PurchaseSuccess element opens, doCharacters reads
 * its text once and clears the mark, and endDocument scans the error list only after the base
 * class finishes and only when getSuccess reports failure. Callers read getResult for the parsed
 * flag and the two query methods for the reasons.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.ResponseError;
import com.mirivio.android.providers.responsehandlers.ResponseErrorCodes;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PurchaseConfirmationResponseHandler extends BaseResponseHandler implements IResponseHandler<Boolean> {
    private boolean purchaseSuccess = false;
    private boolean isItemAlreadyPurchased = false;
    private boolean hasInvalidBillingInformation = false;
    /**
     * Set only between the opening PurchaseSuccess tag and the next doCharacters call, so the
     * value is read at most once per element.
     */
    private boolean inPurchaseSuccess;
    @Override
    protected void doStartElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        super.doStartElement(namespaceURI, localName, qName, atts);
        if (localName.equals("PurchaseSuccess")) {
            inPurchaseSuccess = true;      
        }
    }

    @Override
    protected void doCharacters() {
        super.doCharacters();
        if (inPurchaseSuccess)
        {
            // Boolean.parseBoolean yields true only for the text "true" in any letter case;
            // anything else, including empty text, gives false.
            purchaseSuccess = Boolean.parseBoolean(characters.toString());
            inPurchaseSuccess = false;
        }
    }
    
    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        boolean success = getSuccess();
        if (!success) {
            List<ResponseError> errors = getErrors().getResponseErrors();
            // Every error is checked, so a reply carrying both codes sets both flags.
            for (ResponseError e : errors) {
                if (e.getErrorCode() == ResponseErrorCodes.ItemAlreadyPurchased.getCode()) {
                    isItemAlreadyPurchased = true;
                } else if (e.getErrorCode() == ResponseErrorCodes.InvalidBillingInformation.getCode()) {
                    hasInvalidBillingInformation = true;
                }
            }
        }
    }
    
    public boolean isItemAlreadyPurchased() {
        return isItemAlreadyPurchased;
    }
    
    public boolean hasInvalidBillingInformation() {
        return hasInvalidBillingInformation;
    }
    
    @Override
    public Boolean getResult() {
        return purchaseSuccess;
    }
}
