/*
 * Reports whether a display-options document has an option element named fixed-layout whose text
 * is true; isFixedLayout stays false otherwise. The start tag raises a flag, and doCharacters, run
 * by the base handler at each end tag, parses the buffered text and lowers the flag.
 */
package com.mirivio.android.providers.reponsehandlers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AppleDisplayOptionsHandler extends BaseResponseHandler {

	private boolean inOptionFixedLayout;
	private boolean isFixedLayout;

	@Override
	protected void doStartElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {
		super.doStartElement(namespaceURI, localName, name, atts);
		
		if(localName.equals("option")) {
			final String attribute = atts.getValue("name");
			if(attribute != null && attribute.equals("fixed-layout")) {
				inOptionFixedLayout = true;
			}
		}
	}

	@Override
	protected void doCharacters() {
		super.doCharacters();
		
		if(inOptionFixedLayout) {
			// Gives true only for "true" in any letter case; any other text gives false.
			isFixedLayout = Boolean.parseBoolean(characters.toString());
			inOptionFixedLayout = false;
		}
	}
	
	public boolean isFixedLayout() {
		return isFixedLayout;
	}
}
