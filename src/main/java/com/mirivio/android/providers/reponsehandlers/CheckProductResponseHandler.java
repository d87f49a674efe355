/*
 * Parses a product-check response into updatedPrice, filling its pre-tax amount, discount, taxes,
 * total price and currency code. It also compares the pre-tax amount and currency against the
 * caller's earlier price to raise change flags. Each start tag of interest raises one in-flag, and
 * doCharacters stores the text for whichever flag is up and then lowers it. Each Tax element is
 * built in currentTax between its start and end tags. After the document ends, a failed response
 * is scanned for the no-billing-information error code.
 */
package com.mirivio.android.providers.reponsehandlers;

import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.ResponseError;
import com.mirivio.android.providers.responsehandlers.ResponseErrorCodes;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.Price;
import com.garridex.readerlibrary.content.Tax;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CheckProductResponseHandler extends BaseResponseHandler implements IResponseHandler<Boolean> {

	private boolean inCurrencyCode;
	private boolean inDiscountApplied;
	private boolean inPriceBeforeTax;
	private boolean inTaxAmount;
	private boolean inTaxName;
	private boolean inTotalPrice;
	private Tax currentTax;

	/**
	 * price may be null, in which case no change flags are ever raised; updatedPrice is written on
	 * every value read, so it must not be null.
	 */
	private Price price;
	private Price updatedPrice;
	private boolean hasNoBillingInformation = false;
	private boolean hasPriceBeforeTaxChanged = false;
	private boolean hasCurrencyCodeChanged = false;

	public CheckProductResponseHandler(Price price, Price updatedPrice) {
		this.price = price;
		this.updatedPrice = updatedPrice;
	}

	@Override
	protected void doStartElement(String namespaceURI, String localName, String qName, Attributes atts) {
		super.doStartElement(namespaceURI, localName, qName, atts);

		if (localName.equals("PriceBeforeTax")) {
			inPriceBeforeTax = true;
		} else if (localName.equals("DiscountApplied")) {
			inDiscountApplied = true;
		} else if (localName.equals("Tax")) {
			// A fresh Tax is made for each Tax element so that each one added at its end tag is a
			// separate object.
			currentTax = new Tax();
		} else if (localName.equals("Name")) {
			inTaxName = true;
		} else if (localName.equals("Amount")) {
			inTaxAmount = true;
		} else if (localName.equals("TotalPrice")) {
			inTotalPrice = true;
		} else if (localName.equals("CurrencyCode")) {
			inCurrencyCode = true;
		}
	}

	@Override
	protected void doCharacters() {
		super.doCharacters();
		if (inPriceBeforeTax) {
			// Double.parseDouble throws an unchecked NumberFormatException on non-numeric text,
			// which propagates out of this handler.
			double newPriceBeforeTax = Double.parseDouble(characters.toString());			
			// A change is flagged only when an earlier price exists and isSameAmount reports a
			// difference; the new amount is stored in updatedPrice either way.
			if(price != null && !price.isSameAmount(newPriceBeforeTax)) {
				hasPriceBeforeTaxChanged = true;
			}
			updatedPrice.setAmount(newPriceBeforeTax);
			inPriceBeforeTax = false;
		} else if (inDiscountApplied) {
			updatedPrice.setDiscountApplied(Double.parseDouble(characters.toString()));
			inDiscountApplied = false;
		} else if (inTaxName) {
			currentTax.setName(characters.toString());
			inTaxName = false;
		} else if (inTaxAmount) {
			currentTax.setAmount(Double.parseDouble(characters.toString()));
			inTaxAmount = false;
		} else if (inTotalPrice) {
			updatedPrice.setAmountAfterTax(Double.parseDouble(characters.toString()));
			inTotalPrice = false;
		} else if(inCurrencyCode) {
			String newCurrencyCode = characters.toString();
			if(price != null) {
				final String currencyCode = price.getCurrencyCode();
				// A change is flagged only when the earlier code is non-empty and differs ignoring
				// case; for example, earlier "USD" with new "usd" is not a change, and earlier ""
				// with new "EUR" is not a change either.
				if(!TextUtils.isEmpty(currencyCode) && !newCurrencyCode.equalsIgnoreCase(currencyCode)) {
					hasCurrencyCodeChanged = true;
				}
			}
			updatedPrice.setCurrencyCode(newCurrencyCode);
			inCurrencyCode = false;
		}
	}

	@Override
	protected void doEndElement(String namespaceURI, String localName, String name) {
		super.doEndElement(namespaceURI, localName, name);

		if (localName.equals("Tax")) {
			// The tax is attached at the closing tag, after its Name and Amount have been read.
			updatedPrice.addTax(currentTax);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		final boolean success = getSuccess();
		if (!success) {
			List<ResponseError> errors = getErrors().getResponseErrors();
			for (ResponseError e : errors) {
				// Every error is checked, so the flag is set if any one of them carries the
				// no-billing code, wherever it sits in the list.
				if (e.getErrorCode() == ResponseErrorCodes.NoBillingInformation.getCode()) {
					hasNoBillingInformation = true;
				}
			}
		}
	}

	public boolean hasNoBillingInformation() {
		return hasNoBillingInformation;
	}
	
	public boolean hasPriceBeforeTaxChanged() {
		return hasPriceBeforeTaxChanged;
	}
	
	public boolean hasCurrencyCodeChanged() {
		return hasCurrencyCodeChanged;
	}

	@Override
	public Boolean getResult() {
		// The result is only overall success; the price details are read from updatedPrice and the
		// change flags.
		return getSuccess();
	}
}
